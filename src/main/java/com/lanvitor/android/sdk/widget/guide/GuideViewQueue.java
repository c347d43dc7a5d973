package com.lanvitor.android.sdk.widget.guide;

import java.util.LinkedList;

/**
 * Shows guides one after another: the next appears when the current one is dismissed.
 */
public class GuideViewQueue {

    private final LinkedList<SCGuide> guides = new LinkedList<>();
    private OnCompleteListener completeListener;

    public void add(SCGuide guide) {
        guides.add(guide);
    }

    public void setCompleteListener(OnCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public void show() {
        SCGuide next = guides.poll();
        if (next == null) {
            if (completeListener != null) {
                completeListener.onComplete();
            }
            return;
        }
        next.show(new Runnable() {
            @Override
            public void run() {
                show();
            }
        });
    }
}

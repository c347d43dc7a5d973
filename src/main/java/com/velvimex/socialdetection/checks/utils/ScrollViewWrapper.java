package com.velvimex.socialdetection.checks.utils;

import android.widget.ScrollView;

public class ScrollViewWrapper extends ScrollView {

    private IonScrollChangedListener listener;
    private boolean isShown;
    private int accumulatedScroll;

    protected ScrollViewWrapper() {
        super(null);
    }

    //监听
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // At the top, the listener is always shown, at most once, because isShown guards it.
        if (t == 0){
            if (!isShown){
                if (listener != null) {
                    listener.onShow();
                }
                isShown = true;
            }
        } else if (accumulatedScroll > 20 && isShown){
            if (listener != null) {
                listener.onHide();
            }
            isShown = false;
            accumulatedScroll = 0;
        } else if (accumulatedScroll < -20 && !isShown){
            if (listener != null) {
                listener.onShow();
            }
            isShown = true;
            accumulatedScroll = 0;
        }

        // Adds the absolute offset t, not the change. For example, t of 8 then 15 adds up to 23,
        // so the next event hides.
        if ((isShown && t > 0) || (!isShown && t < 0)) {
            accumulatedScroll +=  t;

        }
    }

    /**
     *  滑动接口-显示/隐藏
     */
    public interface IonScrollChangedListener{
        void onHide();
        void onShow();
    }

    //注入
    public void setOnScrollChangedListener(IonScrollChangedListener l){
        this.listener = l;
    }
}

package com.lanvitor.android.sdk.widget.guide;

/**
 * Called when the last guide of a {@link GuideViewQueue} has been dismissed.
 */
public interface OnCompleteListener {
    void onComplete();
}

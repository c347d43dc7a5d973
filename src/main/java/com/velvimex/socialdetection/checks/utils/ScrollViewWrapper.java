/*
 * Tells a listener when to hide or show something as the view scrolls. Reaching the top always
 * shows it; otherwise a running total of movement in the direction that would change the state is
 * kept, and once it passes 20 px the state flips and the total resets. isShown starts false, so
 * the first show comes from reaching the top or scrolling up.
 */
package com.velvimex.socialdetection.checks.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewWrapper extends ScrollView {

    private IonScrollChangedListener listener;
    private boolean isShown;
    private int accumulatedScroll;

    public ScrollViewWrapper(Context context) {
        super(context);
    }

    public ScrollViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //监听
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // At offset 0 onShow fires once, whatever the total is.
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

        // Adds the change in offset, t - oldt, so scrolling back reduces the running total.
        int dy = t - oldt;
        // Movement that matches the current state, such as scrolling up while shown, is not
        // counted.
        if ((isShown && dy > 0) || (!isShown && dy < 0)) {
            accumulatedScroll +=  dy;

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

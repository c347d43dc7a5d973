/*
 * ViewPager whose swiping depends on one flag: while the flag is off it neither intercepts nor
 * handles touch events, so those events are left to child views.
 */
package com.velvimex.socialdetection.basecomponents.view.multiedit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可通过 setScanScroll 控制是否允许滑动的 ViewPager。
 */

public class CustomViewPager extends ViewPager {

    /**
     * Starts false, so a new pager ignores swipes until setScanScroll(true) is called.
     */
    private boolean scanScroll;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits: when scanScroll is false the superclass is never consulted, so the pager
        // never claims the gesture.
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScroll && super.onTouchEvent(ev);
    }

    //用于动态设置是否可以滑动
    public void setScanScroll(boolean isEnable) {
        this.scanScroll = isEnable;
    }

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

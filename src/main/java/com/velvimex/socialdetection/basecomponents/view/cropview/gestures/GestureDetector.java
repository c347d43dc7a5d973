package com.velvimex.socialdetection.basecomponents.view.cropview.gestures;

import android.view.MotionEvent;

/**
 * Turns touch events into drag, fling and pinch-scale calls.
 */
public interface GestureDetector {
    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();
}

package com.velvimex.socialdetection.cameras.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Review overlay of the licence camera: shown over the preview while a taken photo waits to be
 * confirmed or retaken, and it keeps the touches from reaching the camera preview below it.
 */
public class TouchEventLayout extends RelativeLayout {

    public TouchEventLayout(Context context) {
        super(context);
    }

    public TouchEventLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }
}

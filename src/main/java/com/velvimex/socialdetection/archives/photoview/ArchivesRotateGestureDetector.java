/*
 * Turns two-finger touch movement into rotation steps in degrees, passed to
 * ArchivesOnRotateListener together with the midpoint of the first two pointers.
 */
package com.velvimex.socialdetection.archives.photoview;

import android.view.MotionEvent;

/**
 * Describe: 检测双指旋转图片的角度
 * 旋转角度通过 ArchivesOnRotateListener::onRotate() 回调
 */
public class ArchivesRotateGestureDetector {
    private ArchivesOnRotateListener listener;
    private float firstX;
    private float firstY;
    private float secondX;
    private float secondY;
    private float currentAngle;
    private float lastAngle;

    public ArchivesRotateGestureDetector(ArchivesOnRotateListener mListener) {
        listener = mListener;
    }

    // 记录两指坐标并返回两指连线的斜率
    private float calculateSlope(MotionEvent event) {
        firstX = event.getX(0);
        firstY = event.getY(0);
        secondX = event.getX(1);
        secondY = event.getY(1);
        return (secondY - firstY) / (secondX - firstX);
    }


    public void onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                if (event.getPointerCount() > 1) {
                    currentAngle = calculateSlope(event);
                    // Each slope is turned into an angle in the range -90 to 90 degrees, and the
                    // step is their difference; going from slope 0 to slope 1 gives a step of 45
                    // degrees.
                    double rotateAngle = Math.toDegrees(Math.atan(currentAngle)) - Math.toDegrees(Math
                            .atan(lastAngle));
                    // Steps above 120 degrees, as when the finger line crosses vertical and the
                    // angle jumps from near 90 to near -90, are dropped, but the baseline slope
                    // still moves on.
                    if (Math.abs(rotateAngle) <= 120.0) {
                        listener.onRotate((float) rotateAngle, (secondX + firstX) / 2,
                                (secondY + firstY) / 2);
                    }
                    lastAngle = currentAngle;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                // The baseline is reset whenever the event reports exactly two pointers, so the
                // first move after a second finger lands yields only a small step.
                if (event.getPointerCount() == 2) {
                    lastAngle = calculateSlope(event);
                }
                break;
        }
    }
}

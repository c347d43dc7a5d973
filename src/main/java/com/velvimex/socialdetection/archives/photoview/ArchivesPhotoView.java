package com.velvimex.socialdetection.archives.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Photo of the big-picture pager. Once enable() has switched the gestures on, two fingers zoom the
 * photo (1x to 4x) and turn it; a single tap still reaches the click listener.
 */
public class ArchivesPhotoView extends ImageView {
    private static final float MAX_SCALE = 4f;

    private boolean gesturesEnabled;
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final ArchivesRotateGestureDetector rotateDetector;

    public ArchivesPhotoView(Context context) {
        this(context, null);
    }

    public ArchivesPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
        rotateDetector = new ArchivesRotateGestureDetector(new ArchivesOnRotateListener() {
            @Override
            public void onRotate(float degrees, float focusX, float focusY) {
                setRotation(getRotation() + degrees);
            }
        });
    }

    /**
     * Switches the zoom and turn gestures on.
     */
    public void enable() {
        gesturesEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gesturesEnabled && event.getPointerCount() > 1) {
            scaleDetector.onTouchEvent(event);
            rotateDetector.onTouchEvent(event);
            return true;
        }
        if (gesturesEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}

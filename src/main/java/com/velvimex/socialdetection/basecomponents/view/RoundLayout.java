/*
 * Clips a LinearLayout's own drawing and its children to a rounded rectangle that covers its
 * laid-out bounds, with a default radius of 150 px. onLayout rebuilds the path, draw clips to it,
 * and setRoundLayoutRadius changes the radius, each holding the path's lock.
 */
package com.velvimex.socialdetection.basecomponents.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundLayout extends LinearLayout {

    public RoundLayout(Context context) {
        this(context, null);
    }

    public RoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }


    private void initLayout() {
        // Without this, a view group with nothing to draw can be drawn by dispatchDraw alone,
        // skipping the draw override that applies the clip.
        setWillNotDraw(false);
        clipPath = new Path();
        rect = new RectF();
    }

    private Path clipPath;
    private RectF rect;
    /**
     * Corner radius in px; a value of 0 or less turns the clipping off in draw.
     */
    private float radius = 150.0f;

    private void updateClipPath(){
        synchronized (clipPath) {
            clipPath.reset();
            clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        synchronized (clipPath) {
            if(radius>0f){
                canvas.clipPath(clipPath);
            }
        }
        super.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        synchronized (clipPath) {
            // The path follows the measured size, so every layout pass rebuilds it.
            rect.set(0.0f, 0.0f, getMeasuredWidth(), getMeasuredHeight());
            updateClipPath();
        }
    }

    public void setRoundLayoutRadius(float radius){
        synchronized (clipPath) {
            this.radius = radius;
            updateClipPath();
        }
        // postInvalidate allows calls from any thread, and the lock stops draw from seeing a
        // half-rebuilt path.
        postInvalidate();
    }
}

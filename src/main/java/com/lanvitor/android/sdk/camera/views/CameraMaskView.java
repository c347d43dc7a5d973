package com.lanvitor.android.sdk.camera.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvitor.android.sdk.camera.R;

/**
 * Holds a plugin's mask, tips and views over the preview. The area outside the mask's frame
 * (the child with id camera_mask_frame, else the whole mask) is painted with the plugin's colour.
 */
public class CameraMaskView extends FrameLayout {

    private View mMaskView;
    private int mBgColor;
    private final Rect mFrame = new Rect();

    public CameraMaskView(Context context) {
        this(context, null);
    }

    public CameraMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void addMaskView(View maskView, int bgColor) {
        mMaskView = maskView;
        mBgColor = bgColor;
        addView(maskView);
        invalidate();
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        mMaskView = null;
        mBgColor = 0;
    }

    /**
     * The frame of the mask in this view's coordinates; the whole view without a mask.
     */
    public Rect getMaskViewRect() {
        if (mMaskView == null) {
            return new Rect(0, 0, getWidth(), getHeight());
        }
        View frame = mMaskView.findViewById(R.id.camera_mask_frame);
        View target = frame != null ? frame : mMaskView;
        Rect rect = new Rect(0, 0, target.getWidth(), target.getHeight());
        offsetDescendantRectToMyCoords(target, rect);
        return rect;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mMaskView != null && mBgColor != 0) {
            mFrame.set(getMaskViewRect());
            canvas.save();
            canvas.clipOutRect(mFrame);
            canvas.drawColor(mBgColor);
            canvas.restore();
        }
        super.dispatchDraw(canvas);
    }
}

package com.lanvitor.android.sdk.media.widget.camera.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanvitor.android.sdk.media.listener.LastOrNextStepListener;
import com.lanvitor.android.sdk.media.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Mosaic editor: in edit mode each finger stroke paints a pixelated copy of the picture over it.
 * Strokes can be undone (lastStep) and redone (nextStep).
 */
public class BlurView extends View {

    private static final int MOSAIC_BLOCK = 16;

    private Bitmap mBitmap;
    private Bitmap mMosaic;
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    private final Matrix mInverse = new Matrix();
    private final List<Path> mStrokes = new ArrayList<>();
    private final List<Path> mUndone = new ArrayList<>();
    private Path mCurrent;
    private boolean mEditMode = true;
    private LastOrNextStepListener mListener;

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        mStrokePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setImage(Bitmap bitmap) {
        mBitmap = bitmap;
        mStrokes.clear();
        mUndone.clear();
        if (bitmap != null) {
            int w = Math.max(1, bitmap.getWidth() / MOSAIC_BLOCK);
            int h = Math.max(1, bitmap.getHeight() / MOSAIC_BLOCK);
            Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, false);
            mMosaic = Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), false);
            mStrokePaint.setShader(new BitmapShader(mMosaic, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            mStrokePaint.setStrokeWidth(Math.max(bitmap.getWidth(), bitmap.getHeight()) / 20f);
        }
        updateMatrix();
        invalidate();
    }

    public void setLastOrNextStepListener(LastOrNextStepListener listener) {
        mListener = listener;
    }

    public void setEditMode(boolean editMode) {
        mEditMode = editMode;
    }

    /**
     * With doStep the last undone stroke comes back; returns whether one is left to redo.
     */
    public boolean nextStep(boolean doStep) {
        if (doStep && !mUndone.isEmpty()) {
            mStrokes.add(mUndone.remove(mUndone.size() - 1));
            invalidate();
        }
        return !mUndone.isEmpty();
    }

    /**
     * With doStep the last stroke is undone; returns whether one is left to undo.
     */
    public boolean lastStep(boolean doStep) {
        if (doStep && !mStrokes.isEmpty()) {
            mUndone.add(mStrokes.remove(mStrokes.size() - 1));
            invalidate();
        }
        return !mStrokes.isEmpty();
    }

    /**
     * The picture with its strokes at full size, saved by ImageUtils; null without a picture.
     */
    public Uri savePicture(Context context) {
        Bitmap result = render();
        return result == null ? null : ImageUtils.savePicture(context, result, false);
    }

    public Bitmap render() {
        if (mBitmap == null) {
            return null;
        }
        Bitmap result = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        for (Path stroke : mStrokes) {
            canvas.drawPath(stroke, mStrokePaint);
        }
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        mMatrix.reset();
        if (mBitmap != null && getWidth() > 0 && getHeight() > 0) {
            mMatrix.setRectToRect(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        mMatrix.invert(mInverse);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        canvas.save();
        canvas.concat(mMatrix);
        canvas.drawBitmap(mBitmap, 0, 0, null);
        for (Path stroke : mStrokes) {
            canvas.drawPath(stroke, mStrokePaint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEditMode || mBitmap == null) {
            return false;
        }
        float[] point = {event.getX(), event.getY()};
        mInverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mCurrent = new Path();
                mCurrent.moveTo(point[0], point[1]);
                mStrokes.add(mCurrent);
                mUndone.clear();
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mCurrent != null) {
                    mCurrent.lineTo(point[0], point[1]);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mCurrent != null) {
                    mCurrent.lineTo(point[0], point[1]);
                    mCurrent = null;
                    invalidate();
                    if (mListener != null) {
                        mListener.lastOrNext();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}

/*
 * Shows a decoded image under a fixed crop rectangle, lets the user pan, fling, pinch and
 * double-tap zoom the image beneath it, and maps the rectangle back to source-image pixels for a
 * region decode. Callers set the URI and aspect ratio, then call initialize, which decodes a
 * downsampled, rotated bitmap and hands it to setupLayout. setupLayout derives the crop rectangle,
 * the fitted baseMatrix and minScale. Gestures only edit suppMatrix, and the drawn matrix is
 * baseMatrix followed by suppMatrix. After each gesture step, translateIntoBounds shifts the image
 * so it keeps covering the crop rectangle. getOutput undoes the display scale and the sample size
 * to get the region to decode.
 */
package com.velvimex.socialdetection.basecomponents.view.cropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.basecomponents.view.cropview.gestures.GestureDetector;
import com.velvimex.socialdetection.basecomponents.view.cropview.gestures.OnGestureListener;
import com.velvimex.socialdetection.basecomponents.view.cropview.gestures.VersionedGestureDetector;
import com.velvimex.socialdetection.basecomponents.view.cropview.scrollerproxy.ScrollerProxy;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class CropView extends AppCompatImageView implements ViewTreeObserver.OnGlobalLayoutListener, OnGestureListener {
    /**
     * minScale is overwritten by setupLayout. All three limits are compared with getScale, which
     * reads only suppMatrix, so they are relative to the fitted layout.
     */
    private float minScale = 1.0f, mediumScale = 3.0f, maxScale = 6.0f;
    /**
     * baseMatrix holds the fit from setupLayout (rotation, scale, centering); suppMatrix holds
     * user pan and zoom and is reset on every layout; drawMatrix is scratch rebuilt by
     * getDrawMatrix.
     */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Reused by getDisplayRect, so a rect it returned is overwritten by the next call.
     */
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();
    /**
     * Last view bounds seen by onGlobalLayout, so layout is redone only when they change.
     */
    private int lastTop, lastBottom, lastLeft, lastRight;
    private FlingRunnable flingRunnable;
    /**
     * Starts as an empty holder so setupLayout returns early until a bitmap is set.
     */
    private RotateBitmap imageBitmap = new RotateBitmap(null, 0);
    private final Paint strokePaint = new Paint();
    private final Paint overlayPaint = new Paint();
    private int frameColor = Color.WHITE;
    /**
     * Null until setupLayout runs with a bitmap; drawing the frame, touch handling and getOutput
     * are skipped while it is null.
     */
    private RectF cropRect;
    private Path cropPath = new Path();
    private Rect drawingRect = new Rect();
    /**
     * Screen size from initialize, used when the view still measures zero.
     */
    private int fallbackWidth;
    private int fallbackHeight;
    private long animationDuration = 200;
    private int aspectX = 1;
    private int aspectY = 1;
    /**
     * After setImageRotateBitmap this is the same object as imageBitmap; in releaseResources the
     * second recycle finds the bitmap already null and does nothing.
     */
    private RotateBitmap rotateBitmap;
    /**
     * Decode downsample factor; getOutput multiplies bitmap-space offsets by it to reach source
     * pixels.
     */
    private int sampleSize;
    private Uri sourceUri;
    private int outputWidth;
    private int outputHeight;
    /**
     * Accumulated degrees from rotateBy270; RotateBitmap reduces it modulo 360.
     */
    int rotation = 0;
    public CropView(Context context) {
        this(context, null);
    }
    public CropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public CropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // MATRIX scale type makes setImageMatrix alone decide where the image is drawn.
        super.setScaleType(ImageView.ScaleType.MATRIX);

        scaleDetector = VersionedGestureDetector.newInstance(context, this);

        // The simple listener does nothing; this detector only feeds the double-tap listener.
        gestureDetector = new android.view.GestureDetector(context, new android.view.GestureDetector.SimpleOnGestureListener());

        gestureDetector.setOnDoubleTapListener(new DefaultOnDoubleTapListener());
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(frameColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(dpToPx(2));
        // Dark gray at alpha 125 of 255, about half transparent.
        overlayPaint.setARGB(125, 50, 50, 50);
        // The layout listener runs setupLayout once the view has real bounds.
        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
            observer.addOnGlobalLayoutListener(this);
        }
    }
    /**
     * Returns this for chaining; must be called before initialize, which reads it.
     */
    public CropView setSourceUri(Uri uri) {
        sourceUri = uri;
        return this;
    }
    /**
     * Read by setupLayout to shape the crop rectangle as width:height = x:y.
     */
    public CropView setAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
        return this;
    }
    /**
     * 初始化View
     */
    public void initialize(Context context, int type, boolean quareCut) {
        if (sourceUri != null) {
            File imageFile = CropUtil.getFileFromUri(context, sourceUri);
            fallbackHeight = SystemUtils.getScreenHeight(context);
            fallbackWidth = SystemUtils.getScreenWidth(context);
            InputStream is = null;
            try {
                sampleSize = CropUtil.calculateSampleSize(context, sourceUri);
                is = context.getContentResolver().openInputStream(sourceUri);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = sampleSize;
                //向右旋转
                if (Build.MODEL.contains("HTC E9w") && type == 1 && quareCut) {
                    rotateBitmap = new RotateBitmap(NBSBitmapFactoryInstrumentation.decodeStream(is, null, options), 90);
                } else if (Build.MODEL.contains("HTC E9w") && type == 0 && quareCut) {
                    rotateBitmap = new RotateBitmap(NBSBitmapFactoryInstrumentation.decodeStream(is, null, options), 270);
                } else {
                    rotateBitmap = new RotateBitmap(NBSBitmapFactoryInstrumentation.decodeStream(is, null, options), CropUtil.getExifRotation(imageFile));
                }

                if (rotateBitmap != null) {
                    // Recycles the previous bitmap and rebuilds the layout.
                    setImageRotateBitmap(rotateBitmap);
                    LogComUtil.logInfoChunked("cropview","initialize:   RotateBitmap"+rotateBitmap.getRotatedHeight()+" width"+ rotateBitmap.getRotatedWidth());
                } else {
                    LogComUtil.logInfoChunked("cropview","initialize:    失败");
                }
            } catch (IOException e) {
                LogComUtil.logInfoChunked("cropview","initialize:    IOException " + e.getMessage());
            } catch (OutOfMemoryError e) {
                LogComUtil.logInfoChunked("cropview","initialize:    OOM");
            } finally {
                CropUtil.closeSilently(is);
            }
        }
    }
    /**
     * Each call adds 270 degrees (clockwise on Android), which is a quarter turn counterclockwise;
     * stored rotation cycles 270, 180, 90, 0. Rebuilding the layout also discards the user's zoom
     * and pan.
     */
    public void rotateBy270() {
        rotation += 270;
        imageBitmap.setRotation(rotation);
        setupLayout();
    }
    /**
     * 确定展示空间视图
     */
    private int getCropViewHeight() {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        return height == 0 ? fallbackHeight : height;
    }
    private int getCropViewWidth() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        return width == 0 ? fallbackWidth : width;
    }
    /**
     * Offsets of the crop rectangle from the image's displayed top-left are divided by the display
     * scale and multiplied by sampleSize. Example: crop left 100, image left 40, scale 0.5,
     * sampleSize 2 gives (60 / 0.5) * 2 = 240 source pixels. Returns null with no drawable or crop
     * rectangle.
     */
    public Bitmap getOutput() {
        if (getDrawable() == null || cropRect == null) {
            return null;
        }
        Matrix m = getDrawMatrix();
        RectF imageRect = getDisplayRect(m);
        float currentX = cropRect.right;
        float currentY = cropRect.bottom;
        float imageX = imageRect.right;
        float imageY = imageRect.bottom;
        float deltaX = cropRect.left - imageRect.left;
        float deltaY = cropRect.top - imageRect.top;
        LogComUtil.logInfoChunked("CROP","getOutput    mCropRect: LEFT"+imageRect.left + " top "+imageRect.top+"  right"+imageRect.right+"   bottom"+imageRect.bottom);
        LogComUtil.logInfoChunked("CROP","getOutput    mCropRect: LEFT"+cropRect.left + " top "+cropRect.top+"  right"+cropRect.right+"   bottom"+cropRect.bottom);
        // Length of the matrix's first column, so the scale is correct even when the matrix
        // contains a quarter-turn rotation.
        float scale = (float) Math.sqrt((float) Math.pow(getMatrixValue(m, Matrix.MSCALE_X), 2) + (float) Math.pow(getMatrixValue(m, Matrix.MSKEW_Y), 2));
        Rect skewing = new Rect((int) ((deltaX / scale) * sampleSize),
                (int) ((deltaY / scale) * sampleSize),
                (int) (((deltaX + cropRect.width()) / scale) * sampleSize),
                (int) (((deltaY + cropRect.height()) / scale) * sampleSize));

        return CropUtil.decodeRegionCrop(getContext(), sourceUri, skewing, outputWidth, outputHeight, imageBitmap.getRotation());
    }
    /**
     * Maps the drawable's intrinsic bounds through the matrix into the shared displayRect; null
     * without a drawable.
     */
    private RectF getDisplayRect(Matrix matrix) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(displayRect);
            return displayRect;
        }
        return null;
    }
    private float getMatrixValue(Matrix matrix, int whichValue) {
        matrix.getValues(matrixValues);
        return matrixValues[whichValue];
    }
    private void setImageRotateBitmap(RotateBitmap rotatedBitmap) {
        // The old bitmap is recycled only after the view shows the new one, so a recycled bitmap
        // is never drawn.
        Bitmap oldBitmap = imageBitmap.getBitmap();
        imageBitmap = rotatedBitmap;
        setImageBitmap(imageBitmap.getBitmap());
        if (oldBitmap != null) {
            oldBitmap.recycle();
        }
        setupLayout();
    }
    /**
     * Applies baseMatrix first, then suppMatrix in view coordinates; returns the shared
     * drawMatrix.
     */
    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }
    /**
     * 获得视图缩放比例
     */
    private float getScale() {
        return (float) Math.sqrt((float) Math.pow(getMatrixValue(suppMatrix, Matrix.MSCALE_X), 2) + (float) Math.pow(getMatrixValue(suppMatrix, Matrix.MSKEW_Y), 2));
    }
    @Override
    protected void onDetachedFromWindow() {
        releaseResources();
        super.onDetachedFromWindow();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect == null) {
            return;
        }
        cropPath.reset();
        cropPath.addRect(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom, Path.Direction.CW);
        if (canClipPath(canvas)) {
            getDrawingRect(drawingRect);
            // DIFFERENCE removes the crop rectangle from the clip, so the full-view overlay only
            // darkens the outside.
            canvas.clipPath(cropPath, Region.Op.DIFFERENCE);
            canvas.drawRect(drawingRect, overlayPaint);
        } else {
            dimOutsideCrop(canvas);
        }

        canvas.drawPath(cropPath, strokePaint);
    }
    private boolean canClipPath(Canvas canvas) {
        // False on API 17; on API 14 and 15 true only without hardware acceleration; true
        // otherwise.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1 ? false : Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 ? !canvas.isHardwareAccelerated() : true;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable d = getDrawable();
        boolean handled = false;
        if (d != null && cropRect != null) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // A new touch stops a running fling so the finger takes over.
                    cancelFling();
                    break;
            }
            if (scaleDetector != null && scaleDetector.onTouchEvent(event)) {
                handled = true;
            }
            if (gestureDetector != null && gestureDetector.onTouchEvent(event)) {
                handled = true;
            }
        }
        return handled;
    }
    /**
     * Cancel any fling animation
     */
    private void cancelFling() {
        if (flingRunnable != null) {
            flingRunnable.cancel();
            flingRunnable = null;
        }
    }
    /**
     * The scroller tracks the crop rectangle's offset inside the image, between 0 and maxX / maxY.
     * Each frame moves the image by the opposite of the offset change: offset 50 to 60 shifts the
     * image 10 px left.
     */
    private class FlingRunnable implements Runnable {
        private final ScrollerProxy scroller;
        private int lastX;
        private int lastY;
        public FlingRunnable(Context context) {
            scroller = ScrollerProxy.getScroller(context);
        }
        public void cancel() {
            scroller.forceFinished(true);
        }
        @Override
        public void run() {
            if (scroller.isFinished()) {
                return;
            }
            if (scroller.computeScrollOffset()) {
                int newX = scroller.getCurrX();
                int newY = scroller.getCurrY();
                suppMatrix.postTranslate(lastX - newX, lastY - newY);
                setImageMatrix(getDrawMatrix());
                lastX = newX;
                lastY = newY;
                // Reposts itself every frame until the scroll ends or cancel is called.
                Compat.postOnAnimation(CropView.this, this);
            }
        }
        @SuppressWarnings("deprecation")
        public void fling(int velocityX, int velocityY) {
            RectF rect = getDisplayRect(getDrawMatrix());
            if (rect == null) {
                return;
            }
            final int startX = Math.round(cropRect.left - rect.left);
            final int startY = Math.round(cropRect.top - rect.top);
            // Example: image displayed 800 wide, crop 400 wide, so the offset can range from 0 to
            // 400.
            final int maxX = Math.round(rect.width() - cropRect.width());
            final int maxY = Math.round(rect.height() - cropRect.height());
            lastX = startX;
            lastY = startY;
            scroller.fling(startX, startY, velocityX, velocityY, 0, maxX, 0, maxY, 0, 0);
        }
    }
    /**
     * Interpolates the absolute target scale over animationDuration. Each frame passes onScale the
     * ratio of the desired scale to the current one, so clamping and bounds still apply. Example:
     * start 1, target 3, t = 0.5 gives desired 2; at current 1.5 the factor is about 1.33.
     */
    private class AnimatedZoomRunnable implements Runnable {
        private final float startScale;
        private final float targetScale;
        private final float focalX;
        private final float focalY;
        private final long startTime;

        public AnimatedZoomRunnable(final float startScale, final float targetScale, final float focalX, final float focalY) {
            this.startScale = startScale;
            this.targetScale = targetScale;
            this.focalX = focalX;
            this.focalY = focalY;
            this.startTime = System.currentTimeMillis();
        }

        private float getInterpolatedProgress() {
            // Clamping at 1 makes the last frame land on the target and stop reposting.
            float t = Math.min(1f, ((float) (System.currentTimeMillis() - startTime) * 1.0f) / animationDuration);
            return interpolator.getInterpolation(t);
        }

        @Override
        public void run() {
            float t = getInterpolatedProgress();
            float deltaScale = (startScale + (t * (targetScale - startScale))) / getScale();
            onScale(deltaScale, focalX, focalY);
            if (t < 1f) {
                Compat.postOnAnimation(CropView.this, this);
            }
        }
    }
    /**
     * Stops the fling, detaches both listeners, and clears the drawable before recycling so the
     * view holds no recycled bitmap.
     */
    private void releaseResources() {
        LogComUtil.logInfoChunked("cropview","清理内存");
        cancelFling();
        if (gestureDetector != null) {
            gestureDetector.setOnDoubleTapListener(null);
        }
        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null && observer.isAlive()) {
            observer.removeGlobalOnLayoutListener(this);
        }
        setImageBitmap(null);
        imageBitmap.recycle();
        if (rotateBitmap != null) {
            rotateBitmap.recycle();
        }
    }
    /**
     * Fits the rotated bitmap into the view, whose height is reduced by 100 px, with scale capped
     * at 3x. The crop takes the displayed shorter side and the aspect ratio. Both are then
     * enlarged so the crop fills 60% of the limiting view side. Example: view 1080x1600, bitmap
     * 2000x1000, aspect 1:1 gives scale 0.54 and crop 540; scale_r = min(1.2, 1.78) = 1.2, so
     * scale 0.648 and crop 648x648 at (216, 476).
     */
    private void setupLayout() {
        if (imageBitmap.getBitmap() == null) {
            return;
        }
        int viewWidth = getCropViewWidth();
        int viewHeight = getCropViewHeight()-100;
        float bitmapWidth = imageBitmap.getRotatedWidth();
        float bitmapHeight = imageBitmap.getRotatedHeight();
        baseMatrix.reset();

        float widthScale = Math.min((float) viewWidth / bitmapWidth, 3.0f);
        float heightScale = Math.min((float) viewHeight / bitmapHeight, 3.0f);
        float scale = Math.min(widthScale, heightScale);
        float scaleSize = Math.min(bitmapWidth, bitmapHeight);
        float cropWidth;
        float cropHeight;
        if (bitmapWidth > bitmapHeight) {
            cropHeight = scale * bitmapHeight;
            cropWidth = (float)aspectX*cropHeight/(float)aspectY;
        }else {
            cropWidth = scale * bitmapWidth;
            cropHeight = (float)aspectY*cropWidth/(float)aspectX;
        }
        //判断用哪个比例
        float scale_r = Math.min((float) viewWidth / cropWidth*0.6f, (float) viewHeight / cropHeight*0.6f);
        //缩放
        if (scale_r > 1.0f) {
            scale = scale_r * scale;
            cropWidth = cropWidth * scale_r;
            cropHeight = cropHeight * scale_r;

        }
        float cropX = ((float) viewWidth - cropWidth) / 2F;
        float cropY = ((float) viewHeight - cropHeight) / 2F;
        // Only the horizontal position is clamped; a crop taller than the view may start above the
        // top.
        if (cropX < 0) {
            cropX = 0;
        }
        cropRect = new RectF(cropX, cropY, cropX + cropWidth, cropY + cropHeight);
        LogComUtil.logInfoChunked("CROP","mCropRect: LEFT"+cropRect.left + " top "+cropRect.top+"  right"+cropRect.right+"   bottom"+cropRect.bottom);
        float tw = (viewWidth - bitmapWidth * scale) / 2.0f;
        float th = (viewHeight - bitmapHeight * scale) / 2.0f;
        // Rotation comes first because bitmapWidth and bitmapHeight are already the rotated sizes;
        // then scale, then centering.
        baseMatrix.postConcat(imageBitmap.getRotationMatrix());
        baseMatrix.postScale(scale, scale);
        baseMatrix.postTranslate(tw, th);
        // Resetting suppMatrix drops any user zoom and pan.
        suppMatrix.reset();
        setImageMatrix(getDrawMatrix());
        RectF displayRect = getDisplayRect(baseMatrix);
        LogComUtil.logInfoChunked("CROP","displayRect: LEFT"+displayRect.left + " top "+displayRect.top+"  right"+displayRect.right+"   bottom"+displayRect.bottom);
        // Smallest user scale at which the image still covers the crop. In the example the image
        // shows at 1296x648 for a 648 crop, so max(0.5, 1.0) = 1.
        minScale = Math.max(cropRect.width() / displayRect.width(), cropRect.height() / displayRect.height());
    }
    private GestureDetector scaleDetector;
    private android.view.GestureDetector gestureDetector;
    @Override
    public void onGlobalLayout() {
        int top = getTop();
        int bottom = getBottom();
        int left = getLeft();
        int right = getRight();

        if (top != lastTop || bottom != lastBottom || left != lastLeft
                || right != lastRight) {
            setupLayout();
            lastTop = top;
            lastBottom = bottom;
            lastLeft = left;
            lastRight = right;
        }
    }
    @Override
    public void onDrag(float dx, float dy) {
        if (scaleDetector.isScaling()) {
            return;
        }
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
    }
    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        flingRunnable = new FlingRunnable(getContext());
        flingRunnable.fling((int) velocityX, (int) velocityY);
        post(flingRunnable);
    }
    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = CropView.this.getScale();
        float newScale = scaleFactor;
        if (scaleFactor > 1f) {
            float maxScale = (CropView.this.maxScale / scale);
            newScale = scaleFactor >= maxScale ? maxScale : scaleFactor;
        } else if (scaleFactor < 1f) {
            float minScale = (CropView.this.minScale / scale);
            newScale = scaleFactor <= minScale ? minScale : scaleFactor;
        }
        suppMatrix.postScale(newScale, newScale, focusX, focusY);
        applyMatrix();
    }
    /**
     * The matrix is applied whenever a drawable exists, the only case where translateIntoBounds
     * returns true.
     */
    private void applyMatrix() {
        if (translateIntoBounds()) {
            setImageMatrix(getDrawMatrix());
        }
    }
    /**
     * Shifts suppMatrix so the displayed image reaches past the crop edges. Example: image top
     * 120, crop top 100 gives h = -20, moving it up. If both edges need moving, the top or left
     * wins. Returns false only without a drawable.
     */
    private boolean translateIntoBounds() {
        Matrix m = getDrawMatrix();
        RectF rect = getDisplayRect(m);
        if (rect == null) return false;
        float h = 0;
        float w = 0;
        if (rect.top >= cropRect.top) {
            h = -rect.top + cropRect.top;
        } else if (rect.bottom <= cropRect.bottom) {
            h = cropRect.bottom - rect.bottom;
        }
        if (rect.left >= cropRect.left) {
            w = -rect.left + cropRect.left;
        } else if (rect.right <= cropRect.right) {
            w = cropRect.right - rect.right;
        }
        suppMatrix.postTranslate(w, h);
        return true;
    }
    /**
     * Cycles zoom levels by the current scale: below medium goes to medium, medium up to max goes
     * to max, otherwise back to minScale, centered on the tap.
     */
    private class DefaultOnDoubleTapListener
            implements android.view.GestureDetector.OnDoubleTapListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            try {
                float scale = getScale();
                float x = e.getX();
                float y = e.getY();
                if (scale < mediumScale) {
                    zoomTo(mediumScale, x, y, true);
                } else if (scale >= mediumScale && scale < maxScale) {
                    zoomTo(maxScale, x, y, true);
                } else {
                    zoomTo(minScale, x, y, true);
                }
            } catch (ArrayIndexOutOfBoundsException e2) {}
            return true;
        }
        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }
    }
    /**
     * Ignores targets outside minScale..maxScale. The immediate path replaces suppMatrix entirely,
     * dropping its translation, before bounds correction.
     */
    private void zoomTo(float scale, float focalX, float focalY, boolean animate) {
        if (scale < minScale || scale > maxScale) {
            return;
        }
        if (animate) {
            post(new AnimatedZoomRunnable(getScale(), scale, focalX, focalY));
        } else {
            suppMatrix.setScale(scale, scale, focalX, focalY);
            applyMatrix();
        }
    }
    /**
     * Four bands: full width above and below, then left and right strips between top and bottom,
     * so no region is dimmed twice.
     */
    private void dimOutsideCrop(Canvas canvas) {

        canvas.drawRect(0, 0, canvas.getWidth(), cropRect.top,   overlayPaint);
        canvas.drawRect(0, cropRect.bottom,  canvas.getWidth(),  canvas.getHeight(),  overlayPaint);
        canvas.drawRect(0, cropRect.top, cropRect.left,  cropRect.bottom,  overlayPaint);
        canvas.drawRect(cropRect.right,  cropRect.top, canvas.getWidth(), cropRect.bottom,  overlayPaint);
    }
    /**
     * Treats its argument as dp: 2 at density 3 gives 6 px.
     */
    private float dpToPx(float px) {
        return px * getContext().getResources().getDisplayMetrics().density;
    }
}

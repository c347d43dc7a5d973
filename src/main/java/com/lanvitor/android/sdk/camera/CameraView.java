/*
 * A FrameLayout that builds a Camera1 controller with a texture preview and routes every preview
 * frame to one of two listeners. A sync listener takes priority and gets each frame inline on the
 * camera callback. Otherwise an async listener is fed one frame at a time on a HandlerThread:
 * frames arriving while it is busy go straight back to the camera, and a handed-off frame is
 * replaced in the pool by a new buffer. Setting a sync listener or calling destroy stops that
 * thread; start and stop only delegate to the controller.
 */
package com.lanvitor.android.sdk.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvitor.android.sdk.camera.interfaces.ICameraCallback;
import com.lanvitor.android.sdk.camera.views.CameraPreview;
import com.lanvitor.android.sdk.camera.views.TextureCameraPreview;

public class CameraView extends FrameLayout {

    private CameraController mCameraController;
    private CameraPreview mCameraPreview;

    private ICameraCallback mCameraCallback;
    private PreviewListener mAsyncPreviewListener;
    private PreviewListener mSyncPreviewListener;

    private HandlerThread mDetectThread;
    private Handler mDetectHandler;

    //异步方法检测结果是否检测结束
    private volatile boolean mIsAsycnComputing = false;
    /**
     * When false, the async path returns every frame to the camera unprocessed; the sync path
     * ignores it.
     */
    private boolean mNeedPreviewCallback = true;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        initCameraControllerAndPreview();
    }

    private void initCameraControllerAndPreview() {
        // The context must be an Activity, or this cast throws.
        mCameraController = new Camera1((Activity) getContext());
        mCameraPreview = new TextureCameraPreview(getContext(), this, mCameraController);
        // Preview and controller reference each other, so both exist before the callback is
        // attached.
        mCameraController.setPreview(mCameraPreview);

        mCameraCallback = new CameraCallback();
        mCameraController.setCameraCallback(mCameraCallback);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        View.MeasureSpec.getSize(widthMeasureSpec);
        View.MeasureSpec.getSize(heightMeasureSpec);
    }

    public CameraController getCameraController() {
        return mCameraController;
    }

    public void stop() {
        if (mCameraController != null) {
            mCameraController.stopCamera();
        }
    }

    public void start() {
        if (mCameraController != null) {
            mCameraController.startCamera();
        }
    }

    public void destroy() {
        stopThread();
    }

    public void setSyncPreviewListener(PreviewListener syncPreviewListener) {
        // Switching to sync mode stops the worker first; stopThread joins it, so this call waits
        // for any posted frame to finish.
        if (mAsyncPreviewListener != null) {
            stopThread();
            mAsyncPreviewListener = null;
        }
        mSyncPreviewListener = syncPreviewListener;
    }

    public void setNeedPreviewCallback(boolean needPreviewCallback) {
        mNeedPreviewCallback = needPreviewCallback;
    }

    /**
     * The thread is created only when none is running; replacing a listener reuses the
     * running thread.
     */
    public void setAsyncPreviewListener(PreviewListener asyncPreviewListener) {
        if (mDetectThread == null) {
            mDetectThread = new HandlerThread("InferenceThread");
            mDetectThread.start();
            // The handler runs posts on the worker thread in order.
            mDetectHandler = new Handler(mDetectThread.getLooper());
        }
        mAsyncPreviewListener = asyncPreviewListener;
    }

    private void stopThread() {
        if (mDetectThread != null) {
            // quitSafely lets an already-posted frame finish; on older releases quit is used on
            // the looper instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mDetectThread.quitSafely();
            } else {
                Looper looper = mDetectThread.getLooper();
                if (looper != null) {
                    looper.quit();
                }
            }
            try {
                // If the join is interrupted, the fields stay set, so setAsyncPreviewListener will
                // not create a new thread.
                mDetectThread.join();
                mDetectThread = null;
                mDetectHandler = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private class CameraCallback implements ICameraCallback {

        @Override
        public void onPreviewFrame(Camera camera, final byte[] data, final int previewWidth, final int previewHeight, final int cameraId) {
            // A sync listener wins; an async listener is ignored while one is set.
            if (mSyncPreviewListener != null) {
                mSyncPreviewListener.onPreviewFrame(data, previewWidth, previewHeight, cameraId);
            } else if (mAsyncPreviewListener != null) {
                // Busy or disabled: the buffer goes straight back so the camera keeps streaming
                // and the frame is dropped.
                if (!mNeedPreviewCallback || mIsAsycnComputing) {
                    camera.addCallbackBuffer(data);
                    return;
                }
                // Set before posting so the next frame sees the worker busy; it is volatile
                // because the worker thread clears it.
                mIsAsycnComputing = true;
                mDetectHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mAsyncPreviewListener.onPreviewFrame(data, previewWidth, previewHeight, cameraId);
                        mIsAsycnComputing = false;
                    }
                });
                // The posted array now belongs to the listener, so a fresh array of the same
                // length takes its place in the camera's queue.
                camera.addCallbackBuffer(new byte[data.length]);
            }
        }

        @Override
        public void onCameraError() {

        }
    }

    public interface PreviewListener {
        void onPreviewFrame(byte[] data, int previewWidth, int previewHeight, int cameraId);
    }
}

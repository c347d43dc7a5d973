/*
 * Shared recording machinery for the camera classes: it stores the requested video size and its
 * height/width ratio, owns one background HandlerThread that runs frame work in the order it is
 * posted, and counts frame tasks still pending. A subclass calls startRecording to create the
 * thread, then posts a FrameTask for each accepted frame; each task raises the shared counter when
 * built and lowers it after transforming its frame through the view's video processor.
 * stopRecording snapshots that counter for progress reporting, then queues camera shutdown, the
 * stop callback and the manager's processing step behind the frame tasks already waiting.
 */
package com.lanvitor.android.sdk.panoramiccamera.camera;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.lanvitor.android.sdk.panoramiccamera.manager.PanoramicManager;

import java.nio.ByteBuffer;

abstract class BaseCamera implements ICamera {

    final CameraTextureView mCameraView;

    protected double aspectRatio;
    protected int mExpectWidth;
    protected int mExpectHeight;
    /**
     * Camera1 uses this as the minimum number of milliseconds between accepted preview frames.
     */
    protected long fps = 100;
    protected ICamera.OnRecordingCallback onRecordingCallback;
    Handler mCameraHandler;
    HandlerThread mCameraThread;
    /**
     * Count of FrameTasks built but not yet finished; changed only inside synchronized blocks on
     * this instance.
     */
    volatile int cout;

    public BaseCamera(Context context, CameraTextureView cameraTextureView) {
        mCameraView = cameraTextureView;
    }

    protected void createCaptureThread() {
        mCameraThread = new HandlerThread("CameraProcess");
        mCameraThread.start();
        mCameraHandler = new Handler(mCameraThread.getLooper());
    }

    protected void closeCaptureThread() {
        if (mCameraThread != null) {
            mCameraThread.quit();
            mCameraThread = null;
        }
        if (mCameraHandler != null) {
            mCameraHandler = null;
        }
    }

    @Override
    public void setVideoSize(final int width, final int height) {
        mExpectWidth = width;
        mExpectHeight = height;
        // Height over width, e.g. setVideoSize(1920, 1080) gives 1080 / 1920 = 0.5625, which
        // Camera1 compares against each supported size.
        aspectRatio = (double) mExpectHeight / mExpectWidth;
    }

    /**
     * Pending-task count captured at stop time, used as the denominator for progress.
     */
    double remainCount;

    @Override
    public void startRecording() {
        createCaptureThread();
    }

    @Override
    public void stopRecording() {
        remainCount = cout;
        // The Handler's looper runs messages in order, so this runs only after every FrameTask
        // queued before it.
        mCameraHandler.post(new Runnable() {
            @Override
            public void run() {
                closeCamera();
                if (onRecordingCallback != null) {
                    onRecordingCallback.onRecordStop();
                }
                //拍摄结束，转
                PanoramicManager.getInstance().getProcesser().process();
            }
        });
    }

    @Override
    public void setOnRecordingCallback(OnRecordingCallback onRecordingCallback) {
        this.onRecordingCallback = onRecordingCallback;
    }

    class FrameTask implements Runnable {

        private int width, height;
        private byte[] dataBuffer;
        private long mat;
        ByteBuffer y_plane;
        ByteBuffer uv_plane;

        FrameTask(byte[] dataBuffer, int height, int width) {
            this.dataBuffer = dataBuffer;
            this.width = width;
            this.height = height;
        }

        public FrameTask(ByteBuffer y_plane, ByteBuffer uv_plane, int width, int height) {
            this.width = width;
            this.height = height;
            this.y_plane = y_plane;
            this.uv_plane = uv_plane;
            synchronized (BaseCamera.this) {
                cout++;
            }
        }

        public FrameTask(long mat) {
            this.mat = mat;
            synchronized (BaseCamera.this) {
                cout++;
            }
        }

        @Override
        public void run() {
            // Only the native handle passed to FrameTask(long) is transformed here.
            mCameraView.getVideoProc().transformFrame(mat);
            synchronized (BaseCamera.this) {
                cout--;
            }
            if (PanoramicManager.getInstance().getPanoramicState().isProcessing()){
                // Maps finished tasks onto 0 to 30 percent, e.g. remainCount 10 and cout 4 gives
                // (10 - 4) / 10 * 30 = 18.
                int percent = (int) ((remainCount-cout)/remainCount*30);
                PanoramicManager.getInstance().getPanoramicState().onProgressChange(percent);
            }
            Log.e("witgao", "剩余任务 " + cout);
        }
    }
}

/*
 * Drives a legacy android.hardware.Camera as the recording source. openCamera opens camera 0 on
 * the view's surface texture with NV21 preview and with sizes matched to the stored aspect ratio.
 * startRecording installs a preview callback that throttles frames, converts each one to a native
 * image handle, halves it and posts it as a FrameTask to the base class's worker thread. Start and
 * stop are gated by compare-and-set on the manager's shared state (0 to 1, then 1 to 2), so
 * repeated calls return early. setVideoSize must be called before openCamera, because size choice
 * filters against the stored expected size and ratio.
 */
package com.lanvitor.android.sdk.panoramiccamera.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;

import com.lanvitor.android.sdk.gray.imgproc.ImgProc;
import com.lanvitor.android.sdk.panoramiccamera.manager.PanoramicManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Camera1 extends BaseCamera {

    private int mCameraId;
    private Camera mCamera;
    private Camera.Size mPreViewSize;
    private Camera.Size mVideoSize;
    private long mLastFrameTime;

    public Camera1(Context context, CameraTextureView cameraTextureView) {
        super(context, cameraTextureView);
    }

    @Override
    public void openCamera(int width, int height) {
        // Camera 0 is always used.
        mCameraId = 0;
        mCamera = Camera.open(mCameraId);
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, cameraInfo);
        int previewCallbackOrientation = cameraInfo.orientation;
        try {
            mCamera.setPreviewTexture(mCameraView.getSurfaceTexture());
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            // Either chosen size is null when no supported size passes the filter; the lines below
            // read its width and height directly.
            mPreViewSize = choosePreviewSize(parameters.getSupportedPreviewSizes(), width, height);
            mVideoSize = chooseVideoSize(parameters.getSupportedPictureSizes());
            parameters.setPreviewSize(mPreViewSize.width, mPreViewSize.height);
            parameters.setPictureSize(mVideoSize.width, mVideoSize.height);
            parameters.setPreviewFormat(ImageFormat.NV21);
            mCamera.setParameters(parameters);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps picture sizes no larger than the expected size in both dimensions whose height/width
     * ratio equals aspectRatio exactly, and returns the first in the camera's list order, or null
     * if none. With 1920x1080 expected, 1280x720 (0.5625) passes and 1600x1200 (0.75) does not.
     */
    private Camera.Size chooseVideoSize(List<Camera.Size> sizes) {
        List<Camera.Size> sizes1 = new ArrayList<>();
        for (Camera.Size s : sizes) {
            if (s.width <= mExpectWidth && s.height <= mExpectHeight) {
                double r = (double) s.height / s.width;
                if (r == aspectRatio) {
                    sizes1.add(s);
                }
            }
        }
        if (sizes1.size() != 0) {
            return sizes1.get(0);
        }
        return null;
    }

    /**
     * Uses the same filter as chooseVideoSize, against the expected size and aspectRatio.
     */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes, int width, int height) {
        List<Camera.Size> sizes1 = new ArrayList<>();
        for (Camera.Size s : sizes) {
            if (s.width <= mExpectWidth && s.height <= mExpectHeight) {
                double r = (double) s.height / s.width;
                if (r == aspectRatio) {
                    sizes1.add(s);
                }
            }
        }
        if (sizes1.size() != 0) {
            return sizes1.get(0);
        }
        return null;
    }
    /**
     * Reached from the runnable that the base stopRecording posts, so it runs on the worker thread
     * it quits.
     */
    @Override
    public void closeCamera() {
        closeCaptureThread();
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    @Override
    public void startRecording() {
        // Recording needs an open camera, an available view and a chosen preview size; otherwise
        // the call does nothing.
        if (mCamera == null || !mCameraView.isAvailable() || mPreViewSize == null) {
            return;
        }
        // Only a caller that moves the shared state from 0 to 1 proceeds.
        if (!PanoramicManager.getInstance().getPanoramicState().compareAndSet(0, 1)) {
            return;
        }
        super.startRecording();
        mCamera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                Log.e("witgao", "setPreviewCallbackWithBuffer");
                // The interval is measured against the last accepted frame, not the last delivered
                // one.
                long now = System.currentTimeMillis();
                long interval = now - mLastFrameTime;
                if (!PanoramicManager.getInstance().getPanoramicState().isFilming()) {
                    return;
                }
                // Drops frames that arrive too soon, e.g. last accepted at 1000 ms and now 1080 ms
                // gives 80 < 100, so the frame is skipped.
                if (interval < Camera1.super.fps) {
                    return;
                }
                mLastFrameTime = System.currentTimeMillis();
                if (Camera1.super.onRecordingCallback != null) {
                    Camera1.super.onRecordingCallback.onFrameAvailable();
                }
                // Height is passed before width.
                long mat = mCameraView.getVideoProc().yuv420ToMat(data, data.length, mPreViewSize.height, mPreViewSize.width, 2);
                // Halves the expected size, e.g. 1920x1080 becomes 960x540.
                mat = ImgProc.resize(mat, mExpectWidth / 2, mExpectHeight / 2);
                // Building the task raises the pending counter before it is queued.
                mCameraHandler.post(new FrameTask(mat));
            }
        });
        if (super.onRecordingCallback != null) {
            super.onRecordingCallback.onRecordStart();
        }
        PanoramicManager.getInstance().getPanoramicState().onStarting();
    }

    @Override
    public void stopRecording() {
        // Only a caller that moves the shared state from 1 to 2 proceeds, so stop is ignored
        // unless recording started.
        if (!PanoramicManager.getInstance().getPanoramicState().compareAndSet(1, 2)) {
            return;
        }
        // Clearing the callback first stops new FrameTasks, so the counter snapshot taken in the
        // base stopRecording cannot grow afterwards.
        mCamera.setPreviewCallback(null);
        super.stopRecording();
    }

    @Override
    public void switchFlashlight() {
        Camera.Parameters parameters = mCamera.getParameters();
        String flashMode = parameters.getFlashMode();
        // Toggles only between off and torch; any other mode, or null, becomes off.
        if (flashMode != null && flashMode.equals(Camera.Parameters.FLASH_MODE_OFF)) {
            // 闪光灯打开
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        } else {
            // 闪光灯关闭
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
        mCamera.setParameters(parameters);
    }

    @Override
    public void sizeChanged(int width, int height) {
    }



}

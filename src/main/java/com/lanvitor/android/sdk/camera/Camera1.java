/*
 * Drives a legacy android.hardware.Camera device behind a TextureView preview. openCamera picks
 * preview and picture sizes from the supported lists, fixes the NV21 preview format and sets
 * flash, focus and display orientation. startPreview queues frame buffers, attaches the view's
 * surface texture and starts streaming, and onPreviewFrame forwards each filled buffer to the
 * controller callback. toggleCamera and setPreviewParameters change facing or target size and then
 * stop and restart, because those settings only take effect in openCamera. takePicture captures a
 * JPEG, downsamples it, turns landscape images upright and restarts the preview, guarded by the
 * inherited mIsTaking flag.
 */
package com.lanvitor.android.sdk.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.lanvitor.android.sdk.camera.views.TextureCameraPreview;

import java.util.List;

public class Camera1 extends CameraController implements Camera.PreviewCallback, Camera.ErrorCallback, Camera.AutoFocusCallback {

    /**
     * The facing constant is also passed straight to Camera.open as the camera index, so toggling
     * switches between indices 0 and 1.
     */
    private int mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private Camera mCamera;
    /**
     * Requested flash mode, kept across reopens and only pushed to the device when its supported
     * list contains it.
     */
    private String mFlashMode = Camera.Parameters.FLASH_MODE_OFF;
    private int mPreviewWidth;
    private int mPreviewHeight;
    /**
     * Picture size chosen in openCamera; decodeBitmap uses it to pick a sample size before the
     * JPEG is decoded.
     */
    private int mPictureWidth;
    private int mPictureHeight;

    public Camera1(Activity activity) {
        super(activity);
    }

    @Override
    void openCamera() {
        // Any failure here, including Camera.open on a busy device, is reported through
        // onCameraError and may leave mCamera null, which startPreview checks.
        try {
            if (mCamera == null) {
                // An already open camera is reused, so calling this twice only reapplies the
                // parameters.
                mCamera = Camera.open(mCameraId);
            }
            mCamera.setErrorCallback(this);
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters != null) {
                // If no supported size shares the target's aspect ratio, the helper returns null
                // and the next line throws, which the catch below reports as a camera error.
                Size preferredSize = getCameraPreferredResolution(parameters.getSupportedPreviewSizes(), mTargetSize);
                mPreviewWidth = preferredSize.width;
                mPreviewHeight = preferredSize.height;

                // NV21 uses 12 bits per pixel, which is why every frame buffer is sized width *
                // height * 3 / 2.
                parameters.setPreviewFormat(ImageFormat.NV21);
                parameters.setPreviewSize(mPreviewWidth, mPreviewHeight);

                // The front camera gets flash forced off and no focus mode; only the back camera
                // is put in FOCUS_MODE_AUTO, which the autoFocus call in startPreview relies on.
                if (mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                } else {
                    List<String> supportedModes = parameters.getSupportedFlashModes();
                    if (supportedModes != null && supportedModes.contains(mFlashMode)) {
                        parameters.setFlashMode(mFlashMode);
                    }
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }

                // The picture size is searched with the chosen preview size as target, so the
                // still keeps the preview's aspect ratio.
                Size pictureSize = getCameraPreferredResolution(
                        parameters.getSupportedPictureSizes(),
                        new Size(mPreviewWidth, mPreviewHeight));
                mPictureWidth = pictureSize.width;
                mPictureHeight = pictureSize.height;
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
                mCamera.setParameters(parameters);
            }
            // Orientation is applied even when getParameters returned null.
            mCamera.setDisplayOrientation(getOrientation());
        } catch (Exception e) {
            if (mCameraCallback != null) {
                mCameraCallback.onCameraError();
            }
            e.printStackTrace();
        }
    }

    // Exact match first, then the closest larger size with the same aspect ratio, then any size with that ratio.
    private Size getCameraPreferredResolution(List<Camera.Size> sizes, Size targetResolution) {
        int targetWidth = targetResolution.width;
        int targetHeight = targetResolution.height;

        Size preferredSize = null;

        for (Camera.Size size : sizes) {
            if (size.width == targetWidth && size.height == targetHeight) {
                preferredSize = new Size(size.width, size.height);
                break;
            }
        }

        if (preferredSize == null) {
            int extraArea = 0;

            // Ratios must match exactly under Float.compare: 1920x1080 and 1280x720 both give
            // 1.7777778 and match, but a size that is only close does not. Example: target
            // 1280x720 with supported 1920x1080, 1440x1080 and 2560x1440 has no exact hit;
            // 1920x1080 and 2560x1440 share the ratio with area surplus 1152000 and 2764800, so
            // 1920x1080 wins.
            float targetRatio = 1.0f * targetWidth / targetHeight;
            for (Camera.Size size : sizes) {
                if (Float.compare(targetRatio, 1.0f * size.width / size.height) == 0) {
                    // Only strictly wider sizes qualify here; since the ratio is equal, wider also
                    // means larger area, so the abs value is the surplus area. This unbraced if
                    // governs the whole if/else below.
                    if (size.width > targetWidth)
                        if (preferredSize == null) {
                            preferredSize = new Size(size.width, size.height);
                            extraArea = Math.abs(size.width * size.height - targetWidth * targetHeight);
                        } else {
                            int _extraArea = Math.abs(size.width * size.height - targetWidth * targetHeight);
                            if (_extraArea < extraArea) {
                                preferredSize = new Size(size.width, size.height);
                                extraArea = _extraArea;
                            }
                        }
                }
            }

            // Fallback: the first same-ratio size in list order, which can only be smaller than
            // the target; if none exists the method returns null.
            if (preferredSize == null) {
                for (Camera.Size size : sizes) {
                    if (Float.compare(targetRatio, 1.0f * size.width / size.height) == 0) {
                        preferredSize = new Size(size.width, size.height);
                        break;
                    }
                }
            }
        }

        return preferredSize;
    }

    @Override
    public void toggleCamera() {
        // Only the id flips when the camera is closed; the new facing is picked up by the next
        // openCamera.
        mCameraId = mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        if (mCamera != null) {
            stopCamera();
            startCamera();
        }
    }

    @Override
    public void setPreviewParameters(boolean isFacingFront, Size size) {
        // mTargetSize drives both preview size selection in openCamera and the scale computed in
        // resetPreviewMatrix.
        mTargetSize = size;
        mCameraId = isFacingFront ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        if (mCamera != null) {
            stopCamera();
            startCamera();
        }
    }

    @Override
    public void startPreview(TextureView textureView) {
        if (mCamera == null) {
            openCamera();
        }
        // openCamera may have failed and left mCamera null.
        if (mCamera != null && textureView != null) {
            try {
                // Three buffers sized for NV21, e.g. 1280x720 gives 1382400 bytes each. With
                // setPreviewCallbackWithBuffer, frames are only delivered into queued buffers, so
                // each one handed out must be queued again or the stream stalls once all three are
                // in use.
                mCamera.addCallbackBuffer(new byte[mPreviewWidth * mPreviewHeight * 3 / 2]);
                mCamera.addCallbackBuffer(new byte[mPreviewWidth * mPreviewHeight * 3 / 2]);
                mCamera.addCallbackBuffer(new byte[mPreviewWidth * mPreviewHeight * 3 / 2]);
                mCamera.setPreviewCallbackWithBuffer(this);

                mCamera.setPreviewTexture(textureView.getSurfaceTexture());
                mCamera.setDisplayOrientation(getOrientation());
                mCamera.startPreview();
                // Autofocus is started only for the back camera, matching the FOCUS_MODE_AUTO set
                // in openCamera.
                if (mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    mCamera.autoFocus(this);
                }
            } catch (Exception e) {
                if (mCameraCallback != null) {
                    mCameraCallback.onCameraError();
                }
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stopCamera() {
        // Flags are cleared before the null check, so stopping always drops a pending capture or
        // focus state.
        mIsAutoFocusing = false;
        mIsTaking = false;
        if (mCamera == null) {
            return;
        }
        try {
            // The callback is removed before release so no frame is delivered for a released
            // camera; mCamera is only cleared if release succeeds.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startCamera() {
        // Nothing happens until the preview surface is ready.
        if (mPreview.isReady() && mPreview instanceof TextureCameraPreview) {
            TextureView view = ((TextureCameraPreview) mPreview).getView();
            startPreview(((TextureCameraPreview) mPreview).getView());
            // The matrix is reset after startPreview because openCamera may have changed
            // mPreviewWidth and mPreviewHeight.
            resetPreviewMatrix(view);
        }
    }

    @Override
    public void restartCamera() {
        // Reopens only a camera that was stopped; an open camera is left running.
        if (mCamera == null) {
            startCamera();
        }
    }

    @Override
    public void takePicture(final CameraTakePictureListener cameraTakePictureListener) {
        // mIsTaking rejects a second capture until the callback below clears it.
        if (mCamera != null && !mIsTaking) {
            mCamera.cancelAutoFocus();
            mIsTaking = true;
            try {
            // Shutter and raw callbacks are null, so only the JPEG callback fires; the preview
            // stops after capture, which is why each branch calls startPreview.
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] bytes, Camera camera) {
                    if (cameraTakePictureListener != null) {
                        Bitmap bitmap = decodeBitmap(bytes);
                        // A landscape image is rotated 90 degrees; for the front camera it is then
                        // flipped vertically to undo the mirror.
                        if (bitmap.getWidth() > bitmap.getHeight()) {
                            Matrix matrix = new Matrix();
                            matrix.setRotate(90);
                            if (Camera1.this.mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                                matrix.postScale(1, -1);
                            }
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                        }
                        cameraTakePictureListener.onPictureTaken(bitmap);
                        mCamera.startPreview();

                        Camera1.this.mIsTaking = false;
                    } else {
                        mCamera.startPreview();
                        Camera1.this.mIsTaking = false;
                    }
                }
            });
            } catch (RuntimeException e) {
                // If takePicture throws, the flag is reset so later captures are not blocked, and
                // the exception is rethrown to the caller.
                mIsTaking = false;
                throw e;
            }
        }
    }

    private Bitmap decodeBitmap(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The sample size comes from the configured picture size, not from the JPEG header, with
        // 960x1280 as the bound.
        options.inSampleSize = calculateInSampleSize(mPictureWidth, mPictureHeight, 960, 1280);
        return NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length, options);
    }

    private static int calculateInSampleSize(int rawWidth, int rawHeight,
                                             int reqWidth, int reqHeight) {
        // Doubles the factor while both halved sides stay above the bounds. Example: raw 4000x3000
        // with bounds 960x1280 gives halves 2000x1500; at 1, 1500 > 1280 and 2000 > 960, so it
        // becomes 2; at 2, 750 > 1280 fails, so the result is 2.
        int inSampleSize = 1;
        if (rawHeight > reqHeight || rawWidth > reqWidth) {
            final int halfHeight = rawHeight / 2;
            final int halfWidth = rawWidth / 2;

            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    @Override
    public void onSurfaceChanged() {
        // Surface size may have changed, so the scale is recomputed.
        super.onSurfaceChanged();
        if (mPreview instanceof TextureCameraPreview) {
            resetPreviewMatrix(((TextureCameraPreview) mPreview).getView());
        }
    }

    private void resetPreviewMatrix(TextureView view) {
        Size size = mPreview.getSurfaceSize();
        // resultScale is the surface aspect (w/h) times the target aspect (w/h). Example: surface
        // 1080x2160 with target 1920x1080 gives 1080*1920/1080/2160 = 0.889; surface 1080x1920
        // gives exactly 1 and no transform is set.
        float resultScale = 1.0f * size.width * mTargetSize.width / mTargetSize.height / size.height;
        int compareResult = Float.compare(resultScale, 1.0f);

        if (compareResult == 0) {
            return;
        }

        Matrix matrix = new Matrix();
        // Integer 16:9 test, e.g. 1920/16 = 120 and 1080/9 = 120. A 16:9 preview with scale below
        // 1 is enlarged uniformly about the centre, 0.889 giving 1.125. All other cases stretch
        // only vertically, pinned at the top edge.
        if (mPreviewWidth / 16 == mPreviewHeight / 9) {
            if (compareResult == 1) {
                matrix.setScale(1f, resultScale, size.width / 2, 0f);
            } else {
                matrix.setScale(1 / resultScale, 1 / resultScale, size.width / 2, size.height / 2);
            }
        } else {
            matrix.setScale(1f, resultScale, size.width / 2, 0f);
        }
        view.setTransform(matrix);
    }

    public void autoFocus() {
        try {
            // An in-flight focus is cancelled before a new one; onAutoFocus clears the flag, and
            // any exception from the camera is ignored.
            if (mIsAutoFocusing) {
                mCamera.cancelAutoFocus();
            }
            if (mCamera != null) {
                mIsAutoFocusing = true;
                mCamera.autoFocus(this);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void handleFocus(View view, MotionEvent event) {
        // The tap position is not used; the whole frame is refocused.
        autoFocus();
    }

    /**
     * Maps a view point to the camera's -1000..1000 area space. Example: x = 540 in width 1080
     * gives 0, and ratio 1 gives a 200 side, so -100..100. Clamping shrinks rather than shifts the
     * box near an edge.
     */
    private static Rect calculateCameraTapArea(float x, float y, float ratio, int width, int height) {
        int areaSize = Float.valueOf(ratio * 200).intValue();
        int left = (int) (x / width * 2000 - 1000);
        int top = (int) (y / height * 2000 - 1000);
        RectF rectF = new RectF(clamp(left - areaSize / 2, -1000, 1000), clamp(top - areaSize / 2, -1000, 1000), clamp(left + areaSize / 2, -1000, 1000), clamp(top + areaSize / 2, -1000, 1000));
        return new Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
    }

    @Override
    public Size getPreviewSize() {
        return new Size(mPreviewWidth, mPreviewHeight);
    }

    @Override
    public Size getSurfaceSize() {
        return mPreview.getSurfaceSize();
    }

    @Override
    public boolean isFacingFront() {
        return mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public String getFlashMode() {
        return mFlashMode;
    }

    @Override
    public void setFlashMode(String flashMode) {
        mFlashMode = flashMode;
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            // Applied immediately to an open camera that supports the mode and also stored for the
            // next open, where the front camera still forces flash off.
            List<String> supportedModes = parameters.getSupportedFlashModes();
            if (supportedModes != null && supportedModes.contains(flashMode)) {
                parameters.setFlashMode(flashMode);
                mCamera.setParameters(parameters);
            }
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        mIsAutoFocusing = false;
    }

    @Override
    public void onError(int error, Camera camera) {

    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // A null frame still puts a fresh buffer in the queue, so the pool keeps its size.
        if (data == null) {
            camera.addCallbackBuffer(new byte[mPreviewWidth * mPreviewHeight * 3 / 2]);
            return;
        }
        if (mCameraCallback != null) {
            // The callback receives the buffer and is responsible for queueing a buffer back.
            mCameraCallback.onPreviewFrame(camera, data, mPreviewWidth, mPreviewHeight, mCameraId);
        }
    }

    private int getOrientation() {
        // Display rotation in degrees, combined below with the sensor mounting angle from
        // CameraInfo.
        int rotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90://1
                degrees = 90;
                break;
            case Surface.ROTATION_180://2
                degrees = 180;
                break;
            case Surface.ROTATION_270://3
                degrees = 270;
                break;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);

        int result;
        // The front camera compensation is mirrored. Example: sensor 270 at rotation 0 gives 270,
        // then (360 - 270) % 360 = 90; a back sensor at 90 with rotation 0 gives 90.
        if (mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (info.orientation + 360 - degrees) % 360;
        }

        return result;
    }

    private static int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }

        if (x < min) {
            return min;
        }
        return x;
    }
}

package com.lanvitor.android.sdk.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import com.lanvitor.android.sdk.camera.interfaces.ICameraCallback;
import com.lanvitor.android.sdk.camera.views.CameraPreview;

/**
 * Drives one camera for CameraView: opening, preview, capture, focus, flash and facing.
 */
public abstract class CameraController {

    protected final Activity mActivity;
    /**
     * Wanted preview size (landscape); set by setPreviewParameters.
     */
    protected Size mTargetSize = new Size(1280, 960);
    protected CameraPreview mPreview;
    protected ICameraCallback mCameraCallback;
    protected boolean mIsAutoFocusing;
    protected boolean mIsTaking;

    public CameraController(Activity activity) {
        mActivity = activity;
    }

    abstract void openCamera();

    public abstract void toggleCamera();

    public abstract void setPreviewParameters(boolean isFacingFront, Size size);

    public abstract void startPreview(TextureView textureView);

    public abstract void stopCamera();

    public abstract void startCamera();

    public abstract void restartCamera();

    public abstract void takePicture(CameraTakePictureListener cameraTakePictureListener);

    public abstract void handleFocus(View view, MotionEvent event);

    public abstract Size getPreviewSize();

    public abstract Size getSurfaceSize();

    public abstract boolean isFacingFront();

    public abstract String getFlashMode();

    public abstract void setFlashMode(String flashMode);

    /**
     * The preview surface changed size; subclasses adjust their transform.
     */
    public void onSurfaceChanged() {
    }

    public void setPreview(CameraPreview preview) {
        mPreview = preview;
    }

    public void setCameraCallback(ICameraCallback cameraCallback) {
        mCameraCallback = cameraCallback;
    }

    public interface CameraTakePictureListener {
        void onPictureTaken(Bitmap bitmap);
    }
}

package com.lanvitor.android.sdk.camera.views;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.ViewGroup;

import com.lanvitor.android.sdk.camera.CameraController;
import com.lanvitor.android.sdk.camera.CameraView;
import com.lanvitor.android.sdk.camera.Size;

/**
 * A TextureView filling the CameraView. The camera starts when the surface becomes available and
 * stops when it is destroyed.
 */
public class TextureCameraPreview extends CameraPreview implements TextureView.SurfaceTextureListener {

    private final TextureView mTextureView;
    private final CameraController mController;
    private boolean mReady;

    public TextureCameraPreview(Context context, CameraView parent, CameraController controller) {
        mController = controller;
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        parent.addView(mTextureView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public TextureView getView() {
        return mTextureView;
    }

    @Override
    public boolean isReady() {
        return mReady && mTextureView.getSurfaceTexture() != null;
    }

    @Override
    public Size getSurfaceSize() {
        return new Size(mTextureView.getWidth(), mTextureView.getHeight());
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mReady = true;
        mController.startCamera();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        mController.onSurfaceChanged();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        mReady = false;
        mController.stopCamera();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}

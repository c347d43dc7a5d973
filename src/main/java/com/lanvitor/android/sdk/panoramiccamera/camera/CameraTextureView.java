package com.lanvitor.android.sdk.panoramiccamera.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import com.lanvitor.android.sdk.gray.videostab.JavaVideoStab;
import com.lanvitor.android.sdk.gray.videostab.VideoStab;

/**
 * Preview of the panoramic camera. Opens its Camera1 (1280x720 video) when the surface is ready
 * and owns the video stabiliser the frames go to.
 */
public class CameraTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    public static final int VIDEO_WIDTH = 1280;
    public static final int VIDEO_HEIGHT = 720;

    private final ICamera mCamera;
    private final VideoStab mVideoProc;

    public CameraTextureView(Context context) {
        this(context, null);
    }

    public CameraTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCamera = new Camera1(context, this);
        mCamera.setVideoSize(VIDEO_WIDTH, VIDEO_HEIGHT);
        mVideoProc = createVideoStab();
        setSurfaceTextureListener(this);
    }

    /**
     * The native stabiliser when its library loads, else the Java stand-in.
     */
    private static VideoStab createVideoStab() {
        try {
            System.loadLibrary("videostab");
            return new VideoStab();
        } catch (UnsatisfiedLinkError e) {
            return new JavaVideoStab();
        }
    }

    public ICamera getCamera() {
        return mCamera;
    }

    public VideoStab getVideoProc() {
        return mVideoProc;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mCamera.openCamera(width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        mCamera.sizeChanged(width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        mCamera.closeCamera();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}

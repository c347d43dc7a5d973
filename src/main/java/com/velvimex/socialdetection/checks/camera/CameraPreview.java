package com.velvimex.socialdetection.checks.camera;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;

import java.util.List;

/**
 * 相机预览：Surface 创建时打开后置摄像头并预览，支持自动对焦与拍照，
 * 拍照完成后停止预览并把 JPEG 数据交给 {@link OnCameraStatusListener}。
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = CameraPreview.class.getSimpleName();

    private Camera camera;
    private FocusView focusView;
    private OnCameraStatusListener listener;
    private boolean previewing = false;
    private boolean taking = false;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setFocusView(FocusView focusView) {
        this.focusView = focusView;
    }

    public void setOnCameraStatusListener(OnCameraStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            if (camera != null) {
                camera.setPreviewDisplay(holder);
            }
        } catch (Exception e) {
            LogComUtil.logErrorChunked(TAG, "open camera failed: " + e.getMessage());
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPictureFormat(PixelFormat.JPEG);
            Camera.Size size = chooseSize(parameters.getSupportedPictureSizes(), 1600);
            if (size != null) {
                parameters.setPictureSize(size.width, size.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            camera.setParameters(parameters);
        } catch (Exception e) {
            LogComUtil.logErrorChunked(TAG, "set parameters failed: " + e.getMessage());
        }
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * 开始（或重新开始）预览。
     */
    public void startPreview() {
        if (camera == null) {
            return;
        }
        try {
            camera.startPreview();
            previewing = true;
            taking = false;
        } catch (Exception e) {
            LogComUtil.logErrorChunked(TAG, "start preview failed: " + e.getMessage());
        }
    }

    /**
     * 预览中触发一次自动对焦，并显示对焦框。
     */
    public void autoFocus() {
        if (camera == null || !previewing || taking) {
            return;
        }
        if (focusView != null) {
            focusView.startFocus();
        }
        try {
            camera.autoFocus(null);
        } catch (Exception e) {
            LogComUtil.logErrorChunked(TAG, "auto focus failed: " + e.getMessage());
        }
    }

    /**
     * 拍照；成功后预览停止，回调 onCameraStopped(jpeg)。
     */
    public void takePicture() {
        if (camera == null || !previewing || taking) {
            return;
        }
        taking = true;
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera c) {
                    previewing = false;
                    taking = false;
                    if (listener != null) {
                        listener.onCameraStopped(data);
                    }
                }
            });
        } catch (Exception e) {
            taking = false;
            LogComUtil.logErrorChunked(TAG, "take picture failed: " + e.getMessage());
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception ignored) {
            }
            camera.release();
            camera = null;
        }
        previewing = false;
        taking = false;
    }

    /**
     * 选宽度最接近 target 的尺寸。
     */
    private Camera.Size chooseSize(List<Camera.Size> sizes, int target) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = sizes.get(0);
        for (Camera.Size s : sizes) {
            if (Math.abs(s.width - target) < Math.abs(best.width - target)) {
                best = s;
            }
        }
        return best;
    }

    public interface OnCameraStatusListener {
        void onCameraStopped(byte[] data);
    }
}

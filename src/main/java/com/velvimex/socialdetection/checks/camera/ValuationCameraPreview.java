package com.velvimex.socialdetection.checks.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;

/**
 * 评估拍照的预览面：把外部打开的相机输出到本 Surface，Surface 尺寸变化时重新开始预览。
 * 相机的打开与释放由持有它的页面负责。
 */
public class ValuationCameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = ValuationCameraPreview.class.getSimpleName();

    private final Camera camera;

    public ValuationCameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            LogComUtil.logErrorChunked(TAG, "set preview display failed: " + e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera == null || holder.getSurface() == null) {
            return;
        }
        try {
            camera.stopPreview();
        } catch (Exception ignored) {
            // 预览尚未开始
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            LogComUtil.logErrorChunked(TAG, "restart preview failed: " + e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // 相机由页面在 onDestroy 中释放
    }
}

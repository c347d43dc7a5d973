/*
 * Shows a full-screen camera preview with the torch on and continuous picture focus, driven by a
 * SurfaceHolder callback. surfaceCreated opens and configures the camera, surfaceChanged starts an
 * autofocus that reconfigures on success, and surfaceDestroyed stops and releases the camera. The
 * camera field is shared by these callbacks and configureCamera; null means no camera is open, so
 * the callbacks check it first and every release path sets it back to null.
 */
package com.velvimex.socialdetection.checks.activity;

import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.IOException;
import java.lang.reflect.Method;

public class AutoFoucsCameraActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    private Camera.Parameters cameraParams;

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_auto_foucs_camera;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Views are looked up by id here instead of through a binding class.
        setContentView(R.layout.check_activity_auto_foucs_camera);
        surfaceView = (SurfaceView) findViewById(R.id.auto_foucs_camera_sfv);
        ImageView imageView = (ImageView) findViewById(R.id.auto_foucs_camera_take_photo_iv);
        surfaceHolder = surfaceView.getHolder();
        // Push buffers were required for camera preview surfaces on early Android releases; later
        // releases ignore this setting.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.setKeepScreenOn(true);
        surfaceView.setFocusable(true);
        surfaceView.setBackgroundColor(40);

        surfaceHolder.addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // Size changes can arrive before the camera is open or after opening failed, and
                // then there is nothing to focus.
                if (camera == null) {
                    return;
                }
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        // Only a successful focus reapplies the parameters; cancelAutoFocus then
                        // ends the focus run so the continuous focus mode can resume.
                        if (success) {
                            configureCamera();
                            camera.cancelAutoFocus();
                        }
                    }
                });
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (camera == null) {
                    // Opened once per surface lifetime: Camera.open() takes the first back-facing
                    // camera, and the preview is attached to this holder before parameters are
                    // applied and the preview starts.
                    camera = Camera.open();
                    try {
                        camera.setPreviewDisplay(surfaceHolder);
                        configureCamera();
                        camera.startPreview();
                    } catch (IOException e) {
                        // When the preview cannot be attached, the camera is released and the
                        // field cleared, so the other callbacks skip it and the next
                        // surfaceCreated tries again.
                        e.printStackTrace();
                        camera.release();
                        camera = null;
                    }
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (camera == null) {
                    return;
                }
                // Preview is stopped before release, and the field is cleared so a recreated
                // surface opens the camera anew.
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void configureCamera() {
        // Requires an open camera. Parameters are read, changed and written back as one set, and
        // setParameters comes before startPreview so the preview uses them. It runs both at
        // creation and after each successful autofocus.
        cameraParams = camera.getParameters();
        cameraParams.setPictureFormat(PixelFormat.JPEG);
        // 闪光灯常亮设置
        cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        // 自动聚焦设置
        cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        applyRotation(cameraParams, camera);
        // 设置相机参数
        camera.setParameters(cameraParams);
        camera.startPreview();
        camera.cancelAutoFocus();
    }

    private void applyRotation(Camera.Parameters parameters, Camera camera) {
        // Build.VERSION.SDK holds the API level as a string. For example, "21" parses to 21 and
        // takes the reflective path that rotates the on-screen preview; below 8, only the rotation
        // stored with captured pictures is set.
        if (Integer.parseInt(Build.VERSION.SDK) >= 8) {
            rotateDisplay(camera, 90); // 将预览旋转90度

        } else {
            parameters.setRotation(90); // 设置相机参数
        }
    }

    /**
     * 通过反射设置预览图像的显示角度
     *
     */
    private void rotateDisplay(Camera camera, int degrees) {
        try {
            // getMethod throws rather than returning null when the method is missing, so that case
            // and any invocation failure end in the catch, which logs and leaves the preview
            // unrotated.
            Method method = camera.getClass().getMethod("setDisplayOrientation", int.class);
            if (method != null) {
                method.invoke(camera, degrees);
            }
        } catch (Exception e) {
            LogComUtil.logErrorChunked("Came_e", "图像出错");
        }
    }

    /**
     * All setup happens in onCreate and the surface callbacks.
     */
    @Override
    protected void init() {

    }

    /**
     * The remaining overrides only bracket the superclass calls with performance-tracing hooks.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}

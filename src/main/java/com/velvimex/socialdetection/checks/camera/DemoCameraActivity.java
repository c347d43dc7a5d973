/*
 * Runs a full-screen camera screen that shows a live preview and saves each shot taken with the
 * picture button. Every resume rebuilds the preview: it opens the camera if needed and adds a new
 * SurfaceView whose callbacks attach, restart and release the camera. The camera field is shared
 * by the lifecycle methods, the surface callbacks and the click handler, and is null whenever the
 * camera is released. Each JPEG is decoded on a pool thread, inserted into the system gallery, and
 * saved as a scaled copy to a fixed file under basePath. A toast reports the result on the UI
 * thread.
 */
package com.velvimex.socialdetection.checks.camera;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;

//demo, 解析相机用功能
public class DemoCameraActivity extends Activity {
    public NBSTraceUnit _nbs_trace;
    private final String basePath = PathManagerBase.cloudCheckDir;//存储路径
    private String cameraDirName = "demoCamera";//拍照处理路径，生成拍照文件的文件夹名
    private String photoFileName = "demoPhoto";//生成拍照文件的文件名
    /**
     * Holds the decoded shot only while the pool thread inserts, scales and saves it; it is
     * recycled and reset to null at the end of that run.
     */
    private Bitmap bitmap = null;

    private FrameLayout previewContainer;
    private ImageView takePictureView;
    private Camera camera;
    private SurfaceView previewSurfaceView;
    /**
     * Receives only the JPEG data, because the click handler passes null for the shutter and raw
     * callbacks.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // The camera stops its preview after takePicture, so it is restarted here to let the
            // user keep shooting.
            camera.startPreview();
            // The folder is created on the calling thread, before the pool thread writes the file
            // into it.
            final String saveDir = basePath + cameraDirName + "/";
            File cacheFolder = new File(saveDir);
            if (!cacheFolder.exists()) {
                cacheFolder.mkdirs();
            }
            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {
                    // The name never changes, so each new shot overwrites the file saved by the
                    // previous one.
                    String picFilePath = basePath + cameraDirName + "/" + photoFileName + ".jpg";
                    //保存图片到指定目录
                    bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length);
                    if (bitmap == null) {
                        return;
                    }
                    // The gallery copy is separate from the file saved below; the returned URI is
                    // only logged and can be null if the insert fails.
                    String urlDP = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", "");
                    LogComUtil.logInfoChunked("insertImage->", urlDP);
                    // With iMaxSize 0 the file is always written at 1600x1200 and JPEG quality 80,
                    // whatever the camera's size.
                    if (saveScaledBitmap(bitmap, 80, 0, picFilePath)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.showToast(DemoCameraActivity.this, "图片生成成功!");
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed save closes the screen as well as showing the failure
                                // toast.
                                finish();
                                DialogUtils.showToast(DemoCameraActivity.this, "图片生成失败!");
                            }
                        });
                    }
                    // Frees the full-size decoded bitmap whether the save succeeded or not; the
                    // scaled copy is recycled inside saveScaledBitmap.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                        bitmap = null;
                    }
                }
            });

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The NBS calls here and in the other lifecycle methods wrap the super calls with trace
        // hooks and do not change camera handling.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏顶部状态栏
        setContentView(R.layout.check_activity_demo_camera);
        bindViews();
        setupListeners();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // Clears the preview callback and stops the preview before release, so the camera is free
        // for other apps; the field is nulled so no later handler uses it.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // The preview is rebuilt on every resume, because surfaceDestroyed releases the camera
        // when the activity leaves the screen. Each call replaces the previous SurfaceView in the
        // container.
        setupPreview();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Camera.open opens the first back-facing camera; any exception is printed and null is
     * returned, so callers must check the result.
     */
    public static Camera openCamera() {
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return camera;
    }

    /**
     * Called from onResume; it leaves no preview, and no camera field set, when the device lacks a
     * camera or the camera cannot be opened.
     */
    private void setupPreview() {
        if (!hasCamera(this)) {
            Toast.makeText(this, "相机不支持", Toast.LENGTH_SHORT).show();
            return;
        }
        // The old surface is removed so that repeated resumes do not stack preview views in the
        // container.
        if (previewSurfaceView != null) {
            previewContainer.removeView(previewSurfaceView);
            previewSurfaceView = null;
        }
        // An open camera is reused; surfaceDestroyed nulls the field, which makes this reopen the
        // camera after the screen was hidden.
        if (camera == null) {
            camera = openCamera();
        }
        if (camera == null) {
            return;
        }
        SurfaceView sv = new SurfaceView(this);
        SurfaceHolder sh = sv.getHolder();
        // Push buffers is the surface type that older platform versions need for a camera preview.
        sh.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        sh.setKeepScreenOn(true);
        sh.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    camera.setPreviewDisplay(holder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                camera.startPreview();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // With no surface there is nothing to attach the preview to.
                if (holder.getSurface() == null) {
                    return;
                }
                if (camera == null) {
                    return;
                }
                // stopPreview may throw if no preview is running yet, so its failure is only
                // printed and the reattach still runs.
                try {
                    camera.stopPreview();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    camera.setPreviewDisplay(holder);
                    camera.startPreview();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Releasing here ties the camera's lifetime to the surface; the next onResume
                // opens it again.
                if (camera != null) {
                    camera.setPreviewCallback(null);
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
            }
        });

        // The preview only starts once this view is attached and its surface is created.
        previewContainer.addView(sv);
        previewSurfaceView = sv;
    }

    private void setupListeners() {
        takePictureView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Taps while the camera is released, or never opened, are ignored.
                if (camera == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                camera.takePicture(null, null, pictureCallback);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void bindViews() {
        previewContainer = (FrameLayout) findViewById(R.id.camera_fl);
        takePictureView = (ImageView) findViewById(R.id.camera_take_picture_iv);
    }

    private boolean hasCamera(Context context) {
        // Checks the system feature for a back-facing camera; a device with only a front camera
        // fails this check.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 按尺寸和质量保存图片
     *
     * @param srcBitmap 原图
     * @param quality   1-100
     * @param iMaxSize  宽或高超过时按比例缩小到指定大小，0时固定为1600x1200
     * @param saveName  保存的文件路径
     * @return 是否保存成功
     */
    public boolean saveScaledBitmap(Bitmap srcBitmap, int quality, int iMaxSize, String saveName) {
        float fWidth, fHeight;
        int w = srcBitmap.getWidth(), h = srcBitmap.getHeight();
        if (iMaxSize == 0) {
            fWidth = 1600;
            fHeight = 1200;
        } else {
            // Only one side is compared at a time, and the width check wins: for w=4000, h=3000
            // and iMaxSize=1000, fWidth becomes 1000 and fHeight becomes 3000/(4000/1000.0)=750.
            if (w > iMaxSize) {
                fWidth = iMaxSize;
                fHeight = h / (w / fWidth);
            } else if (h > iMaxSize) {
                fHeight = iMaxSize;
                fWidth = w / (h / fHeight);
            } else {
                fWidth = w;
                fHeight = h;
            }
        }

        // The scaled bitmap is created here, used to write the file and recycled in the finally
        // block.
        Bitmap mbmp = (new SoftReference<Bitmap>(Bitmap.createScaledBitmap(srcBitmap, (int) fWidth, (int) fHeight, true))).get();

        File file = new File(saveName);
        boolean bSuccess = true;
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // The compress result is not checked; only exceptions from writing, flushing or
            // closing turn bSuccess to false.
            mbmp.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            bSuccess = false;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    bSuccess = false;
                }
            }
            // Runs even after a failed write, so the scaled bitmap is always freed.
            mbmp.recycle();
        }

        return bSuccess;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a trace hook is added; key handling is left to the default Activity behaviour.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        // Reports the start and stop of this screen to the NBS state monitor before the super
        // calls.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }


}

/*
 * Shows a live camera preview on a SurfaceView, focuses where the user touches, and captures,
 * saves and publishes photos. The constructor runs init, which registers this view as its own
 * SurfaceHolder callback. surfaceCreated opens the camera. surfaceChanged configures parameters,
 * binds the holder, starts the preview, and then creates an orientation listener and a
 * SensorControl if they are absent. surfaceDestroyed releases the camera, both listeners and the
 * click-sound player. takePicture checks free memory and shows a loading dialog; shutterCallback
 * then plays a click, and pictureCallback decodes, scales, saves and registers the JPEG before
 * passing its path to the photo listener.
 */
package com.velvimex.socialdetection.cameras;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.cameras.utils.InsertImageUtils;
import com.velvimex.socialdetection.cameras.utils.MemoryUtils;
import com.velvimex.socialdetection.checks.camera.SensorControl;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback,
        GestureDetector.OnGestureListener,
        View.OnTouchListener {
    private static final String TAG = CameraSurfaceView.class.getSimpleName();
    /**
     * The open hardware camera. It is null before surfaceCreated and after releaseCamera, so every
     * method here that uses it checks for null or opens it first.
     */
    private Camera camera;
    private GestureDetector gestureDetector;
    private Context context;
    private ICameraFocusCallBack focusCallBack;
    private ICameraTakePhotoCallBack takePhotoCallBack;// 拍摄完成以后回调

    /**
     * Display size in pixels, read once by loadScreenSize during init. Zero means unknown, and the
     * sensor-driven focus does nothing while either value is zero.
     */
    private int screenWidth;
    private int screenHeight;

    // 标识摄像头前置或者后置，默认后置
    public int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private MediaPlayer mediaPlayer;// 用来播放拍照的声音
    /**
     * Created by takePicture and closed on every save outcome. While it is showing, takePicture
     * refuses a new capture.
     */
    private Dialog loadingDialog;// 加载弹框

    /**
     * Last device rotation rounded to 0, 90, 180 or 270. It starts as ORIENTATION_UNKNOWN (-1), so
     * the first valid reading always counts as a change. saveBitmap reads it to decide on a
     * 180-degree turn.
     */
    private int deviceOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;
    /**
     * Set when the landscape hint toast appears and never cleared, so the hint shows at most once
     * per view.
     */
    private boolean orientationTipShown = false;
    private AlbumOrientationEventListener orientationListener;

    /**
     * Created in surfaceChanged, then stopped and dropped in surfaceDestroyed. Its focus-lock flag
     * is set both by touch focusing and by its own focus callback.
     */
    private SensorControl sensorControl;

    /**
     * Built in the three-argument constructor. takePicture passes it as the JPEG callback.
     */
    private Camera.PictureCallback pictureCallback;

    /**
     * Delegates to the attribute constructor, which runs init, and then forces the given pixel
     * size through new layout params.
     */
    public CameraSurfaceView(Context context, int width, int height) {
        this(context, null);
        setSize(width, height);
    }

    /**
     * Formats the current time as month, day, hour, minute, second and millisecond, with no year,
     * for use as the photo file name.
     */
    private String getFolderName() {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmssSSS");
        return dateFormat.format(date);
    }

    /**
     * 设置摄像头配置参数
     *
     * @param camera
     */
    private void setCameraParams(Camera camera) {
        if (camera == null) {
            return;
        }
        // Applies, in order, JPEG output, a 4:3 preview size and picture size at least 800 pixels
        // wide, full JPEG quality, zero exposure compensation, display rotation and auto focus
        // where supported. All of these are written back in the final setParameters call.
        Camera.Parameters parameters = camera.getParameters();
        if (parameters == null) {
            return;
        }
        // Steps in this try run in sequence, and any exception skips the rest, including
        // setParameters. One example is the ClassCastException raised when the context is not an
        // Activity.
        try {
            parameters.setPictureFormat(PixelFormat.JPEG);
            // 方式1-----先设置预览大小，再设置预览图片大小
            // 设置预览照片时每帧刷新的大小(否侧会被拉伸)
            Camera.Size preSize = chooseSize(parameters.getSupportedPreviewSizes(), 800, 0.75f);
            // chooseSize returns null when no supported size is exactly 3:4 (height to width) with
            // a width of 800 or more. In that case the driver's current preview size stays.
            if (preSize != null) {
                System.out.println("预览：" + preSize.width + "x" + preSize.height);
                parameters.setPreviewSize(preSize.width, preSize.height);
            }

            // Same rule for the still picture, so the saved photo shares the preview's aspect
            // ratio.
            Camera.Size picSize = chooseSize(parameters.getSupportedPictureSizes(), 800, 0.75f);
            if (picSize != null) {
                parameters.setPictureSize(picSize.width, picSize.height);
                System.out.println("输出：" + picSize.width + "x" + picSize.height);
            }

            // 设置照相质量   照相的质量的范围是1-100
            parameters.setJpegQuality(100);

            // 设置曝光强度 0 表示正常
            parameters.setExposureCompensation(0);

            // 根据屏幕方向设置预览的旋转角度
            setCameraDisplayOrientation((Activity) context, cameraId, camera);
            // Any running focus sweep is cancelled before the focus mode is changed.
            camera.cancelAutoFocus();
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }

            // 设置完camera  参数以后，必须set
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the camera selected by cameraId. It returns null when opening throws, for example
     * because another client holds the camera, so callers must check the result.
     */
    public Camera getCameraInstance() {
        Camera c = null;
        try {
            c = Camera.open(cameraId);// 获取摄像机

        } catch (Exception e) {
            e.printStackTrace();// 捕获异常
        }
        return c;
    }

    /**
     * Each finger-down first passes the raw event to the focus listener and then focuses on the
     * touched point. A successful focus locks SensorControl's focus and a failed one unlocks it.
     * The method always reports the event as unhandled.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        if (focusCallBack != null) {
            focusCallBack.onCameraFocusCallBack(e);
        }
        focusAt(new Point((int) e.getX(), (int) e.getY()), this, new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                LogComUtil.logInfoChunked("cloudCheck", " -> onAutoFocus ：" + success);
                if (success) {// 对焦成功
                    if (sensorControl != null) {
                        sensorControl.setFocusLocked(true);
                    }
                } else if (sensorControl != null) {
                    sensorControl.setFocusLocked(false);
                }

            }
        });
        return false;
    }

    /**
     * The remaining gesture callbacks do nothing and report their events as unhandled.
     */
    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Every touch goes to the GestureDetector, whose result becomes the return value. This
     * listener is attached only in init, right after the detector is created, so the detector is
     * never null here.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);//将事件交给手势监听处理
    }


    /**
     * 触摸回调事件
     */
    public interface ICameraFocusCallBack {
        /**
         * Called from onDown with the raw down event, before focusing starts.
         */
        void onCameraFocusCallBack(MotionEvent event);
    }

    public void setCameraFocusCallBack(ICameraFocusCallBack callBack) {
        this.focusCallBack = callBack;
    }

    /**
     * 拍照完成
     */
    public interface ICameraTakePhotoCallBack {
        /**
         * Receives the saved JPEG's path, only after the file is written and registered with the
         * gallery.
         */
        void onCameraTakePhotoCallBack(String path);
    }

    public void setCameraTakePhotoCallBack(ICameraTakePhotoCallBack callBack) {
        this.takePhotoCallBack = callBack;
    }

    /**
     * Runs on every size or format change. It opens the camera if surfaceCreated could not, then
     * restarts the preview so that new parameters and the holder take effect. The orientation
     * listener and sensor control are created only when absent, so repeated calls do not stack
     * them.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogComUtil.logInfoChunked("cloudCheck", "-> surfaceChanged");
        if (holder.getSurface() == null) {
            return;
        }

        if (camera == null) {
            camera = getCameraInstance();
        }

        // Preview is stopped before parameters and the display holder change, then restarted
        // afterwards; startPreview and stopPreview are no-ops without a camera.
        try {
            // 在使用startPreview之前调用此函数进行停止预览。
            stopPreview();
            if (camera != null) {
                setCameraParams(camera);
                // 设置将要预览摄像头的界面 即SurfaceHolder
                camera.setPreviewDisplay(holder);
            }
            // 开始预览。如果预览已经启动，则此方法无效
            startPreview();
        } catch (IOException exception) {
            exception.printStackTrace();
        }

        initAlbumOrientation2();
        initSensorControl2();
    }

    /**
     * Only opens the camera here. Configuration waits for surfaceChanged, which the SurfaceHolder
     * contract calls after creation with the surface size.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogComUtil.logInfoChunked("cloudCheck", "-> surfaceCreated");
        if (camera == null) {
            camera = getCameraInstance();
        }
    }

    /**
     * Nulling each field lets a later surfaceChanged recreate the listener and sensor control, and
     * the next shutter recreate the sound player.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogComUtil.logInfoChunked("cloudCheck", "-> surfaceDestroyed");
        releaseCamera();

        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }

        if (sensorControl != null) {
            sensorControl.stopListening();
            sensorControl = null;
        }

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 保存失败
     */
    private void showSaveFailedToast() {
        // The dialog is closed before the toast, so a failed capture never leaves the dialog
        // showing, which would block later takePicture calls.
        DialogUtils.closeDialog(loadingDialog);
        if (context != null) {
            DialogUtils.showToast(context, context.getString(R.string.check_photo_save_failed));
        }
    }

    /**
     * 关闭加载dialog
     */
    private void closeLoadingDialog() {
        DialogUtils.closeDialog(loadingDialog);
    }

    /**
     * Tracks device rotation for the front-camera turn in saveBitmap and for the one-time
     * landscape hint.
     */
    private class AlbumOrientationEventListener extends OrientationEventListener {

        AlbumOrientationEventListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                return;
            }
            // 设备相对于自然方向的旋转角度，取整到90度
            int degree = (orientation + 45) / 90 * 90;
            // Adding 45 before the integer division rounds to the nearest quarter turn, and the
            // modulo folds 360 back to 0. A reading of 350 gives 395/90*90 = 360, then 0; a
            // reading of 130 gives 175/90*90 = 90.
            degree = degree % 360;
            // Only a change of quarter is logged and checked, so small tilts within one quarter do
            // nothing.
            if (degree != deviceOrientation) {
                deviceOrientation = degree;
                LogComUtil.logInfoChunked(TAG, "DevicesDisplayOrientation->" + deviceOrientation);
                if (!orientationTipShown) {
                    // 0 and 180 mean the device is at, or upside down from, its natural
                    // orientation, which triggers the landscape request.
                    if (deviceOrientation == 0 || deviceOrientation == 180) {
                        DialogUtils.showLongToast(context, "请横屏拍照！");
                        orientationTipShown = true;
                    }
                }
            }
        }
    }

    /**
     * Creates and enables the listener once. Where orientation cannot be detected, the listener
     * stays created but disabled, so deviceOrientation remains -1 and saveBitmap applies no
     * rotation.
     */
    private void initAlbumOrientation2() {
        if (orientationListener == null) {
            LogComUtil.logDebugChunked("cloudCheck", "-> initAlbumOrientation()");
            orientationListener = new AlbumOrientationEventListener(context,
                    SensorManager.SENSOR_DELAY_NORMAL);
            if (orientationListener.canDetectOrientation()) {
                orientationListener.enable();
            } else {
                LogComUtil.logDebugChunked(TAG, "albumOrientationEventListener->Can't Detect "
                        + "Orientation");
            }
        }
    }

    /**
     * 初始化传感器控制，回调时对预览中心区域对焦
     */
    private void initSensorControl2() {
        // Creates the SensorControl once and gives it a focus callback that requests focus at a
        // fixed point. The focus lock is then set from whether that request was issued.
        if (sensorControl == null) {
            LogComUtil.logDebugChunked("cloudCheck", "-> initSensorControl()");

            sensorControl = new SensorControl();
            sensorControl.setFocusListener(new SensorControl.ICameraFocusListener() {
                @Override
                public void onCameraFocus() {

                    // Aims at the centre of a 4:3 area as wide as the screen height allows: with a
                    // screen height of 1080, w = 1440 and the point is (720, 540). focusResult is
                    // true when the autoFocus call was issued without an exception, not when focus
                    // actually succeeded.
                    if (screenWidth != 0 && screenHeight != 0) {
                        int w = screenHeight * 4 / 3;
                        int sensorX = w / 2;
                        int sensorY = screenHeight / 2;
                        Point point = new Point(sensorX, sensorY);

                        boolean focusResult = focusAt(point, CameraSurfaceView.this,
                                new Camera.AutoFocusCallback() {
                                    @Override
                                    public void onAutoFocus(boolean success, Camera camera) {
                                        LogComUtil.logInfoChunked("cloudCheck", " -> onAutoFocus " +
                                                "：" + success);
                                    }
                                });
                        if (focusResult) {
                            sensorControl.setFocusLocked(true);
                        } else {
                            sensorControl.setFocusLocked(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * 释放相机资源
     */
    private void releaseCamera() {
        // The preview callback is cleared and the preview stopped before release. Nulling the
        // field makes later calls see no camera and lets surfaceCreated open a fresh one.
        if (camera != null) {
            camera.setPreviewCallback(null);
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Both preview helpers do nothing when no camera is open.
     */
    private void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    private void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    // 配置SurfaceView
    public void configureHolder() {
        // Without this callback registration, no surface event arrives and the camera is never
        // opened. SURFACE_TYPE_PUSH_BUFFERS is deprecated and ignored from API 11 on;
        // keep-screen-on stops the display from sleeping while the preview runs.
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.setKeepScreenOn(true);
    }

    /**
     * Refuses to shoot when there is no camera or context, when free memory stays under 50 MB
     * after clearing the image cache, or while an earlier capture's dialog is still showing.
     * Otherwise it shows the dialog and starts the capture, which continues in shutterCallback and
     * then pictureCallback.
     */
    public void takePicture() {
        if (camera == null) {
            return;
        }
        if (context == null) {
            return;
        }
        // 检测内存 是否小于50M
        boolean increaseResult = checkMemoryAvailable(context, 50);
        // checkMemoryAvailable returns true when memory is short, so true here means stop.
        if (increaseResult) {
            return;
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = DialogUtils.showLoadingDialog(context);

        // 开始拍摄
        camera.takePicture(shutterCallback, null, pictureCallback);

    }

    /**
     * 快门回调
     */
    private Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {

        /** 快门按下的回调(此处仅仅模拟拍照声音播放) */
        @Override
        public void onShutter() {
            // Plays the system camera click through a MediaPlayer that is created on first use and
            // reused across shots. The sound is skipped when the notification volume is zero. Any
            // failure is swallowed so the capture itself goes on.
            try {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context
                        .AUDIO_SERVICE);
                if (audioManager == null) {
                    return;
                }
                int volume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
                if (volume == 0) {
                    return;
                }

                if (mediaPlayer == null) {
                    // MediaPlayer.create returns null when the file cannot be played, hence the
                    // null check below.
                    mediaPlayer = MediaPlayer.create(context, Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
                }
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    };

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The picture callback is created before context is assigned, but it reads context only when a
     * photo arrives.
     */
    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 标准的相片拍摄回调
        pictureCallback = new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                Bitmap bitmap = null;
                try {
                    // The preview is restarted first, since taking a picture stops it. Memory is
                    // checked both before and after decoding, because decoding the full-size JPEG
                    // is the largest allocation in the save.
                    startPreview();
                    String dirPath = PathManagerBase.attachmentDir + "/";
                    File dir = new File(dirPath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    String filePath = dirPath + getFolderName() + ".jpg";
                    if (checkMemoryAvailable(CameraSurfaceView.this.context, 50)) {
                        showSaveFailedToast();
                        return;
                    }
                    // Returns null for data that cannot be decoded; the decoding goes through the
                    // instrumented bitmap factory.
                    bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length);
                    if (bitmap == null) {
                        showSaveFailedToast();
                        return;
                    }
                    if (checkMemoryAvailable(CameraSurfaceView.this.context, 50)) {
                        showSaveFailedToast();
                        return;
                    }
                    // Quality 85 with maxWidth 0 makes saveBitmap write exactly 1600x1200. The
                    // dialog closes only after the file is written. The file is then added to the
                    // gallery through the path matching the API level, and finally its path goes
                    // to the listener.
                    if (saveBitmap(bitmap, 85, 0, filePath)) {
                        closeLoadingDialog();
                        // 将照片写入系统相册
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            InsertImageUtils.saveImageToMediaStore(
                                    CameraSurfaceView.this.context.getContentResolver(), filePath,
                                    System.currentTimeMillis(), filePath);
                        } else {
                            InsertImageUtils.insertImageToGallery(filePath);
                        }
                        if (takePhotoCallBack != null) {
                            takePhotoCallBack.onCameraTakePhotoCallBack(filePath);
                        }
                    } else {
                        showSaveFailedToast();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showSaveFailedToast();
                } finally {
                    // The decoded bitmap is recycled on every exit. saveBitmap may already have
                    // recycled it when no scaling was needed, and the isRecycled check keeps this
                    // from acting twice.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        };
        // context must be set before init, which returns early when it is null.
        this.context = context;
        init();
    }

    /**
     * When the device reports no camera feature, init stops early and leaves no gesture detector,
     * touch listener or surface callback. Otherwise it wires touch handling, reads the screen size
     * and registers for surface events.
     */
    public void init() {
        if (context == null) {
            return;
        }
        boolean cameraFeature = checkCameraFeature(context);
        if (cameraFeature == false) {
            DialogUtils.showLongToast(context, "已被禁止使用照相机权限,请在设置中开启!");
            return;
        }
        gestureDetector = new GestureDetector((GestureDetector.OnGestureListener) this); //创建
        setOnTouchListener(this);//为SurfaceView设置监听
        loadScreenSize(context);
        configureHolder();
    }

    private void loadScreenSize(Context context) {
        // 获取窗口管理器
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager, the screen size stays at zero and sensor-driven focus is
        // skipped.
        if (wm == null) {
            return;
        }
        // 获取窗口对象
        DisplayMetrics dm = new DisplayMetrics();
        // 获取显示器信息
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    // 将触摸点换算为对焦区域
    private void setFocusArea(int x, int y) {
        // 以触摸点为中心创建一个200*200的矩形进行区间计算
        Rect touchRect = new Rect(x - 100, y - 100, x + 100, y + 100);
        // 屏幕宽高不是2000，而是设置对焦区域为2000，转换比例
        final int left = 2000 * touchRect.left / getWidth() - 1000;
        // The camera's focus space runs from -1000 to 1000 on each axis across the view. Example:
        // a 1000x2000 view touched at (500, 1000) gives a rect of 400..600 by 900..1100, so left =
        // 2000*400/1000-1000 = -200, right = 200, top = 2000*900/2000-1000 = -100, bottom = 100. A
        // zero view size throws ArithmeticException, which focusAt catches.
        final int top = 2000 * touchRect.top / getHeight() - 1000;
        final int right = 2000 * touchRect.right / getWidth() - 1000;
        final int bottom = 2000 * touchRect.bottom / getHeight() - 1000;

        // 规定区间  不能超越这个区间
        int clampedLeft = left < -1000 ? -1000 : left;
        // For a touch inside the view, only left and top can fall below -1000 and only right and
        // bottom can exceed 1000. For example, a touch at (0, 0) in a 1000-wide view gives left =
        // 2000*(-100)/1000-1000 = -1200, which is clamped to -1000.
        int clampedTop = top < -1000 ? -1000 : top;
        int clampedRight = right > 1000 ? 1000 : right;
        int clampedBottom = bottom > 1000 ? 1000 : bottom;

        // Rect 矩形的意思。
        Rect rect = new Rect(clampedLeft, clampedTop, clampedRight, clampedBottom);
        // 根据左上角和右下角建立一个矩形
        setFocusAreas(rect);
    }

    /**
     * Checks whether the device declares a back-facing camera; this is a hardware feature check,
     * not a permission check.
     */
    protected boolean checkCameraFeature(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        }
        return false;
    }


    public void setSize(int width, int height) {
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }


    /**
     * Walks the list from its last entry to its first and returns the first size whose height
     * divided by width equals ratio exactly and whose width is at least minWidth, or null if none
     * does. With ratio 0.75 and minWidth 800, 1280x960 gives 0.75 and qualifies, 1920x1080 gives
     * 0.5625 and fails, and 640x480 is too narrow.
     */
    public Camera.Size chooseSize(List<Camera.Size> sizes, int minWidth, float ratio) {
        for (int i = sizes.size() - 1; i >= 0; i--) {
            Camera.Size size = sizes.get(i);

            LogComUtil.logInfoChunked("cloudCheck", " -> w:" + size.width + " h:" + size.height);
            System.out.println("w:" + size.width + " h:" + size.height);
            if (size.height / (size.width * 1.0f) == ratio && size.width >= minWidth) {
                return size;
            }
        }
        return null;
    }


    /**
     * 设置摄像头预览的显示方向
     *
     * @param activity 主页面
     * @param cameraId 打开摄像头的id
     * @param camera   相机对象
     */
    public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // The display rotation constant is mapped to degrees below; any other value leaves 0.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();//获取设备
        // 当前旋转角度
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result;
        // For a front camera, the sum of sensor and display rotation is mirrored: sensor 270 with
        // display 90 gives (270+90)%360 = 0, then (360-0)%360 = 0. For a back camera, the display
        // rotation is subtracted: sensor 90 gives 90 with display 0, and (90-90+360)%360 = 0 with
        // display 90.
        int degrees1 = (info.orientation +
                degrees) % 360;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (360 - degrees1) % 360;// compensate the mirror
        } else {  // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        LogComUtil.logInfoChunked(TAG, "CameraDisplayOrientation->" + result);
        if (camera != null) {
            camera.setDisplayOrientation(result);// 根据不同手机旋转不同角度
        }
    }

    /**
     * 打开闪光灯
     */
    public void turnOnFlash(ImageView img) {
        // Shows the open-flash icon first, then sets torch mode and restarts the preview. If no
        // camera is held, it opens the default one with Camera.open(). Failures are only logged.
        img.setImageResource(R.mipmap.shanguangdeng_open_img);
        try {
            if (camera == null) {
                camera = Camera.open();
            }
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                if (parameters != null) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);//开
                    camera.setParameters(parameters);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        startPreview();
    }


    /**
     * 聚焦
     *
     * @return
     */
    protected boolean focusAt(Point point, SurfaceView surfaceView, Camera.AutoFocusCallback
            callback) {
        // Returns false when there is no camera, view or point, or when reading parameters or
        // mapping the point fails; otherwise it returns autoFocus's result. Focus areas are set
        // only from API 19 on and when the camera supports at least one; otherwise the driver's
        // default area is used. surfaceView is only null-checked, and mapping uses this view's own
        // size.
        if (camera == null) {
            return false;
        }
        if (surfaceView == null) {
            return false;
        }
        if (point == null) {
            return false;
        }
        Camera.Parameters parameters = null;
        try {
            parameters = camera.getParameters();
        } catch (Exception exception) {
            LogComUtil.logInfoChunked("cloudCheck", " -> onCameraFocus: exception");
            exception.printStackTrace();
            return false;
        }
        if (null == parameters) {
            return autoFocus(callback);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return autoFocus(callback);
        }
        if (parameters.getMaxNumFocusAreas() <= 0) {
            return autoFocus(callback);
        }
        LogComUtil.logInfoChunked(TAG, "onCameraFocus:" + point.x + "," + point.y);

        // 将需要聚焦的位置换算到（-1000,-1000到1000,1000）范围内
        try {
            setFocusArea(point.x, point.y);
        } catch (Exception exception) {
            exception.printStackTrace();
            LogComUtil.logInfoChunked("cloudCheck", " -> onCameraFocus: exception");
            return false;
        }

        return autoFocus(callback);
    }

    /**
     * Returns true even when there is no camera, because only an exception from autoFocus yields
     * false. The callback reports the actual focus outcome later.
     */
    private boolean autoFocus(Camera.AutoFocusCallback callback) {
        try {
            if (camera != null) {
                camera.autoFocus(callback);
            }
            return true;
        } catch (Exception exception) {
            LogComUtil.logDebugChunked("cloudCheck", " -> cameraFocus：" + exception);
            exception.printStackTrace();
            return false;
        }
    }

    /**
     * Installs rect as the single focus area, with weight 100, when areas are supported. It then
     * cancels any running focus so the following autoFocus starts with the new area.
     */
    private void setFocusAreas(Rect rect) {
        if (camera != null) {
            final Camera.Parameters parameters = camera.getParameters();
            if (parameters != null) {
                parameters.setFocusMode(parameters.getFocusMode());
                LogComUtil.logDebugChunked("cloudCheck", " -> parameters.getMaxNumFocusAreas() :" +
                        " " + parameters.getMaxNumFocusAreas());
                LogComUtil.logDebugChunked("cloudCheck", " -> parameters.getFocusMode() : " +
                        parameters.getFocusMode());
                if (parameters.getMaxNumFocusAreas() > 0) {
                    List<Camera.Area> mylist = new ArrayList<Camera.Area>();
                    mylist.add(new Camera.Area(rect, 100));
                    parameters.setFocusAreas(mylist);
                    camera.setParameters(parameters);
                }
            }
            camera.cancelAutoFocus();
        }
    }

    /**
     * 关闭闪光灯
     */
    public void turnOffFlash(ImageView img) {
        // Same sequence as turnOnFlash, but shows the closed-flash icon and sets FLASH_MODE_OFF.
        img.setImageResource(R.mipmap.shanguangdeng_close_img);
        try {
            if (camera == null) {
                camera = Camera.open();
            }
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                if (parameters != null) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);//关
                    camera.setParameters(parameters);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        startPreview();


    }


    /**
     * 检查内存
     *
     * @param context
     */
    public boolean checkMemoryAvailable(Context context, int miniValue) {
        // Returns true when memory is too low, not when it is available. If the reading, converted
        // to megabytes, is under miniValue, it clears the Glide cache and measures again; if
        // memory is still short, it toasts the remaining megabytes. With miniValue 50, a reading
        // of 30 before and 60 after clearing returns false.
        boolean result = false;
        // 检测内存 是否小于指定值(MB)
        long availMemory1 = MemoryUtils.getAvailableMemory() / (1024 * 1024);
        if (availMemory1 < miniValue) {
            GlideUtils.getInstance().clearCache(context);
            long availMemory2 = MemoryUtils.getAvailableMemory() / (1024 * 1024);
            if (availMemory2 < miniValue) {
                result = true;
                DialogUtils.showToast(context, "手机可用内存不足，无法使用相机功能，可用内存剩余：" + availMemory2 + "MB");
            }
        }
        return result;
    }

    /**
     * 保存图片
     *
     * @param bitmap
     * @param quality
     * @param maxWidth
     * @param filePath
     * @return
     */
    // save image to sdcard
    public boolean saveBitmap(Bitmap bitmap, int quality, int maxWidth, String filePath) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int w = maxWidth;
        float scaledWidth;
        float scaledHeight;
        // maxWidth 0 forces exactly 1600x1200 whatever the source shape. Otherwise, a side longer
        // than maxWidth is scaled down to it with the aspect ratio kept, checking width first. For
        // maxWidth 1000, 4000x3000 gives nw = 4 and so 1000x750, and 1000x2000 gives nh = 2 and so
        // 500x1000.
        if (maxWidth == 0) {// 默认输出1600x1200
            scaledWidth = 1600f;
            scaledHeight = 1200f;
        } else if (width > maxWidth) {// 原图片太大的话
            scaledWidth = w;
            float nw = width / scaledWidth;
            scaledHeight = height / nw;
        } else if (height > maxWidth) {
            scaledHeight = w;
            float nh = height / scaledHeight;
            scaledWidth = width / nh;
        } else {
            scaledWidth = width;
            scaledHeight = height;
        }
        // 设置输出的照片大小
        if (width != scaledWidth || height != scaledHeight) {
            // Scaling runs only when the size changes, so bitmap may still be the caller's own
            // object.
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) scaledWidth, (int) scaledHeight,
                    true);
        }
        if (bitmap == null) {
            return false;
        }
        // The soft reference is read immediately, while bitmap still holds the same object, so myB
        // starts as that bitmap.
        SoftReference<Bitmap> bRef = new SoftReference<Bitmap>(bitmap);
        Bitmap myB = bRef.get();
        File file = new File(filePath);
        boolean result = false;

        try {
            // Front camera shots taken with the device at 0 or 180 degrees are turned 180 degrees
            // before compressing.
            if ((deviceOrientation == 0 || deviceOrientation == 180) && cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // rotateBitmap recycles its input when it makes a new bitmap, so bitmap may
                // already be recycled afterwards; the isRecycled checks below allow for this.
                myB = rotateBitmap(myB, 180);
            }
            // The stream is closed in finally even when compress throws. Any exception makes the
            // method return false, and in that case the recycle calls below do not run.
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            try {
                myB.compress(Bitmap.CompressFormat.JPEG, quality, bufferedOutputStream);
                bufferedOutputStream.flush();
            } finally {
                bufferedOutputStream.close();
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (myB != null && !myB.isRecycled()) {
                myB.recycle();
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();

        }

        return result;
    }

    /**
     * Returns a new rotated bitmap and recycles origin. It returns origin untouched when
     * createBitmap runs out of memory or returns the same object. A 180-degree turn keeps width
     * and height, while 90 or 270 swaps them.
     */
    public static Bitmap rotateBitmap(Bitmap origin, int degrees) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // 围绕原地进行旋转
        Bitmap newBM = null;
        try {
            newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        }
        if (newBM == null) {
            newBM = origin;
        } else if (origin != newBM) {
            origin.recycle();
        }
        return newBM;
    }
}

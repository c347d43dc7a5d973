/*
 * Captures or picks one image of a licence document, saves it as a JPEG and reports the saved path
 * on RxBus2. onCreate reads the photo_position extra, the screen size, the guide text and the
 * click listeners. onResume builds a CameraSurfaceView once and sizes the controls around it.
 * After a shutter press, the take-photo callback stores the path and shows a review layer, and the
 * confirm button compresses that file on a pool thread. Alternatively, the album button opens the
 * system picker, and onActivityResult compresses the chosen image. Both paths post code 31010 for
 * position "0" and 31030 for "1".
 */
package com.velvimex.socialdetection.cameras;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.MediaView;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.socialdetection.basecomponents.utils.UriUtil;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.cameras.utils.InsertImageUtils;
import com.velvimex.socialdetection.cameras.view.TouchEventLayout;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.checks.camera.FocusView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * Reached through the ARouter path /camera/ocr/licence. Callers must supply the String extra
 * photo_position, because initData calls equals on it and a missing extra throws
 * NullPointerException.
 */
@Route(path = "/camera/ocr/licence")
public class CameraLicenceActivity extends BaseActivity {
    private static final String TAG = CameraLicenceActivity.class.getSimpleName();
    /**
     * Trace unit slot for the NBS instrumentation; nothing in this class assigns it.
     */
    public NBSTraceUnit _nbs_trace;
    /**
     * cameraBtnLayout and reTakeLayout are dereferenced in initCameraView, so they must be
     * non-null by the first onResume.
     */
    RelativeLayout cameraBtnLayout;
    RelativeLayout reTakeLayout;

    ImageView mCameraLicenceUpIv;
    TextView mCameraLicenceAlbumTv;
    FrameLayout mCameraLicenceAlbumFl;
    ImageView mCameraTakePictureIv;
    TextView mCameraLicenceRetakeTv;
    FrameLayout mCameraLicenceRetakeFl;
    ImageView mCameraEnsurePictureIv;
    TextView mCameraLicenceBackTv;
    FrameLayout mCameraLicenceBackFl;
    FrameLayout mCameraLicencePreview;
    FocusView mCameraLicenceFv;
    TouchEventLayout mTouchEventLayout;
    ImageView mLicenceImgPreview;
    ImageView mCameraLicenceGuideIv;
    TextView camera_licence_guide_info_tv;
    /**
     * Flash state for the toggle, changed only by openFlash and closeFlash and only while
     * cameraSurface exists.
     */
    protected boolean flashOn = false;
    /**
     * Created once in initCameraView and null until the first onResume; the shutter and flash
     * handlers check it before use.
     */
    protected CameraSurfaceView cameraSurface;

    /**
     * Pixel sizes from readScreenSize; both stay 0 if no WindowManager is returned.
     */
    protected int screenWidth;
    protected int screenHeight;
    private MediaView mediaView;
    /**
     * Path from the take-photo callback; null means there is nothing to review, and onResume uses
     * that to hide the review layer.
     */
    private String photoPath;
    /**
     * Only "0" and "1" map to an event code; any other value saves the image but posts nothing.
     */
    private String photoPosition;

    private String licenceFolderName = "drivingLicenseFolder";

    /**
     * Set by formatTimestamp on each album click and used as the JPEG name in onActivityResult.
     */
    private String photoName;

    /**
     * Base directory with a trailing slash. Album imports go into its drivingLicenseFolder
     * subfolder, while confirmed captures go straight into imagesDir.
     */
    private final String folderPath = PathManagerBase.imagesDir + "/";


    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_camera_licence;
    }

    @Override
    protected void init() {
        setToolBarStatus(View.INVISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only the picker's request code 10062, and only when the result carries a Uri.
        // Any other result, including a cancelled pick with null data, is ignored.
        if (requestCode == 10062 && data != null && data.getData() != null) {
            if (data == null) {
                return;
            } else {
                // Creates the import folder if it is absent; the output name comes from photoName,
                // which was set when the picker launched.
                File file = new File(folderPath + licenceFolderName + "/");
                if (!file.exists()) {
                    file.mkdirs();
                }
                final Uri imgPath = data.getData();
                final String outputPath = folderPath + licenceFolderName + "/" + photoName + ".jpg";

                Bitmap realBitmap;
                // From Android Q (API 29) the image is decoded straight from the Uri by
                // InsertImageUtils. Older versions resolve the Uri to a file path with UriUtil and
                // decode that file.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Bitmap bitmap1 = InsertImageUtils.loadBitmapFromUri(this, imgPath);
                    realBitmap = bitmap1;
                }else {
                    final String imgPath1 = UriUtil.getPathFromUri(this, imgPath);
                    Bitmap bitmap3 = NBSBitmapFactoryInstrumentation.decodeFile(imgPath1);
                    realBitmap = bitmap3;
                }

                // If the bitmap is null because the image could not be resolved or decoded, a
                // toast asks for another choice and the activity stays open.
                if (realBitmap != null && !TextUtils.isEmpty(outputPath)) {
                    // 采用压缩转档方法
                    boolean compress = mediaView.compressAndSaveJpeg(realBitmap, 80, 0, outputPath);
                    // Compression uses quality 80. If compressAndSaveJpeg reports failure, no
                    // event, no toast and no finish follow.
                    if (compress) {
                        NBSBitmapFactoryInstrumentation.decodeFile(outputPath);
                        // Position "0" posts 31010 and "1" posts 31030 with the saved path. finish
                        // runs after every successful save, even when no event is posted.
                        if ("0".equals(photoPosition)) {
                            RxBusLicenceEvent rxBusLicenceEvent = new RxBusLicenceEvent(31010, outputPath);
                            RxBus2.get().post(rxBusLicenceEvent);
                        } else if ("1".equals(photoPosition)) {
                            RxBusLicenceEvent rxBusLicenceEvent = new RxBusLicenceEvent(31030, outputPath);
                            RxBus2.get().post(rxBusLicenceEvent);
                        }
                        finish();
                    }
                } else {
                    Toast.makeText(CameraLicenceActivity.this, "选择的文件异常，请重新选择!", Toast.LENGTH_SHORT).show();
                }
            }


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts first and activityCreateEndIns closes it at the end of onCreate.
        NBSTraceEngine.startTracing(this.getClass().getName());
        //去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The no-title feature and fullscreen flag are set before super.onCreate, because Android
        // rejects requestWindowFeature once content has been added.
        super.onCreate(savedInstanceState);

        // photo_position is read before initData, which depends on it.
        photoPosition = getIntent().getStringExtra("photo_position");
        //获取屏幕宽高
        readScreenSize(this);

        // readScreenSize must run before initCameraView uses the sizes. initData's RxBus2
        // registration is paired with the unregister in onDestroy.
        initData();
        initClickListeners();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // Drops the bus registration from initData and clears Glide's cache before the base
        // teardown runs.
        RxBus2.get().unregister(this);
        GlideUtils.getInstance().clearCache(this);
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Builds the camera only on the first resume, because initCameraView does nothing once
        // cameraSurface exists.
        initCameraView();
        // With no captured photo the review layer is hidden; otherwise the preview image is
        // reloaded from photoPath.
        if (photoPath == null) {
            mTouchEventLayout.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(photoPath).into(mLicenceImgPreview);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void initData() {
        RxBus2.get().register(this
        );
        mediaView = MediaView.getInstance();
        // "0" gets the first guide text and every other value gets the second.
        if (photoPosition.equals("0")) {
            camera_licence_guide_info_tv.setText("将行驶证正面置于此区域");
        } else {
            camera_licence_guide_info_tv.setText("将登记证正面置于此区域");
        }
    }

    private void initCameraView() {
        if (cameraSurface == null) {
            // The surface is a 4:3 box as tall as the screen. Integer math runs left to right, so
            // on a 2340x1080 screen the width is 1080*4 = 4320, then 4320/3 = 1440.
            cameraSurface = new CameraSurfaceView(this, screenHeight * 4 / 3, screenHeight);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cameraBtnLayout.getLayoutParams();
            // Both button strips take the width left beside the preview, minus 44 pixels. For the
            // screen above that is 2340-1440-44 = 856. The result is negative on a screen narrower
            // than 4/3 of its height plus 44.
            lp.width = this.screenWidth - screenHeight * 4 / 3 - 44;
            cameraBtnLayout.setLayoutParams(lp);
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) reTakeLayout.getLayoutParams();
            lp2.width = this.screenWidth - screenHeight * 4 / 3 - 44;
            reTakeLayout.setLayoutParams(lp2);

            // The review ImageView gets the same 1440x1080 box as the surface, so a captured photo
            // is shown at the preview's size.
            RelativeLayout.LayoutParams TouchLayout = (RelativeLayout.LayoutParams) mLicenceImgPreview.getLayoutParams();
            TouchLayout.width = screenHeight * 4 / 3;
            TouchLayout.height = screenHeight;
            mLicenceImgPreview.setLayoutParams(TouchLayout);


            // Touches reported by the surface move the focus ring via focusAt.
            cameraSurface.setCameraFocusCallBack(new CameraSurfaceView.ICameraFocusCallBack() {
                @Override
                public void onCameraFocusCallBack(MotionEvent event) {
                    focusAt(event, mCameraLicenceFv);
                }
            });

            // takePicture delivers the saved path here, which starts the review flow in showPhoto.
            cameraSurface.setCameraTakePhotoCallBack(new CameraSurfaceView.ICameraTakePhotoCallBack() {
                @Override
                public void onCameraTakePhotoCallBack(String path) {

                    showPhoto(path);
                }
            });
            // The surface is attached only if the container exists. cameraSurface stays set either
            // way, so later resumes do not retry.
            if (mCameraLicencePreview != null) {
                mCameraLicencePreview.addView(cameraSurface);
            }
        }
    }

    /**
     * Centres the focus view on the touch point, so a 100x100 view touched at (300, 200) is placed
     * at (250, 150). Width and height are halved with integer division, so odd sizes round down.
     */
    protected void focusAt(MotionEvent motionEvent, FocusView fv) {
        int fvWidth = fv.getWidth();
        int fvHeight = fv.getHeight();
        fv.setX(motionEvent.getX() - (fvWidth / 2));
        fv.setY(motionEvent.getY() - (fvHeight / 2));
        fv.startFocus();
    }

    private void readScreenSize(Context context) {

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager the method returns early and both sizes stay 0.
        if (wm == null) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm); //屏幕的详细信息
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * Produces 13 digits (month, day, hour, minute, second and milliseconds) with no year. A new
     * SimpleDateFormat is made on each call, since that class is not thread-safe.
     */
    public String formatTimestamp() {
        Date date = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("MMddHHmmssSSS");
        return sf.format(date);
    }

    private void initClickListeners() {

        // Each tap writes the flashStatus preference and then calls openFlash or closeFlash. Both
        // of those leave flashOn unchanged when there is no surface.
        mCameraLicenceUpIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Every listener ignores taps that isFastDoubleClick reports, while still pairing
                // the NBS enter and exit calls around them.
                if (DisplayUtil.isFastDoubleClick()) {

                } else {
                    if (!flashOn) {
                        SharedPrefersUtils.putValue(CameraLicenceActivity.this, "flashStatus", true);
                        openFlash();
                    } else {
                        SharedPrefersUtils.putValue(CameraLicenceActivity.this, "flashStatus", false);
                        closeFlash();
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mCameraLicenceBackFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (DisplayUtil.isFastDoubleClick()) {

                } else {
                    finish();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mCameraLicenceRetakeFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (DisplayUtil.isFastDoubleClick()) {

                } else {
                    // Retake only hides the review layer; photoPath keeps the old path until the
                    // next capture replaces it.
                    mTouchEventLayout.setVisibility(View.GONE);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mCameraTakePictureIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (DisplayUtil.isFastDoubleClick()) {

                } else {
                    // The shutter does nothing until initCameraView has created the surface.
                    if (null != cameraSurface) {
                        cameraSurface.takePicture();
                    }

                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mCameraEnsurePictureIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (DisplayUtil.isFastDoubleClick()) {

                } else {
                    // With no captured photo nothing is saved, yet the activity still finishes
                    // below.
                    if (photoPath != null) {
                        ThreadPoolUtils.execute(new Runnable() {
                            @Override
                            public void run() {
                                // Decoding and compressing run on a pool thread, and each
                                // confirmation writes a new file with a random UUID name in
                                // imagesDir.
                                final String filePath = UUID.randomUUID().toString() + ".jpg";
                                String cachePath = PathManagerBase.imagesDir + "/" + filePath; //压缩图路径
                                if (!new File(PathManagerBase.imagesDir + "/").exists()) {
                                    new File(PathManagerBase.imagesDir + "/").mkdirs();
                                }
                                Bitmap atBitmap = NBSBitmapFactoryInstrumentation.decodeFile(photoPath);
                                boolean compressResult = mediaView.compressAndSaveJpeg(atBitmap, 80, 0, cachePath);
                                if (compressResult) {
                                    // The event is posted back on the UI thread, using the same
                                    // mapping as the album path: "0" to 31010 and "1" to 31030.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if ("0".equals(photoPosition)) {
                                                RxBusLicenceEvent rxBusLicenceEvent = new RxBusLicenceEvent(31010, cachePath);
                                                RxBus2.get().post(rxBusLicenceEvent);
                                            } else if ("1".equals(photoPosition)) {
                                                RxBusLicenceEvent rxBusLicenceEvent = new RxBusLicenceEvent(31030, cachePath);
                                                RxBus2.get().post(rxBusLicenceEvent);
                                            }
                                        }
                                    });
                                }
                            }
                        });

                    }
                    // finish is called at once without waiting; the event is posted later, once
                    // the background save succeeds.
                    finish();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        mCameraLicenceAlbumFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (DisplayUtil.isFastDoubleClick()) {

                } else {
                    // A fresh timestamp name is taken before the picker starts, so
                    // onActivityResult writes under that name.
                    photoName = formatTimestamp();
                    Intent intent = new Intent();
                    /* 开启Pictures画面Type设定为image */
                    intent.setType("image/*");
                    /* 使用Intent.ACTION_PICK这个Action */
                    intent.setAction(Intent.ACTION_PICK);
                    intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    /* 取得相片后返回本画面 */
                    startActivityForResult(intent, 10062);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }


    /**
     * Returns without touching flashOn when there is no surface. Otherwise it sets the flag and
     * hands the flash icon view to the surface.
     */
    private void openFlash() {

        if (null == cameraSurface) {
            return;
        }
        flashOn = true;
        cameraSurface.turnOnFlash(mCameraLicenceUpIv);
    }

    private void closeFlash() {
        if (null == this.cameraSurface) {
            return;
        }
        flashOn = false;
        this.cameraSurface.turnOffFlash(mCameraLicenceUpIv);
    }

    /**
     * photoPath is stored at once. Showing the review layer and loading the image are posted with
     * runOnUiThread, so the view changes run on the UI thread whatever thread the callback uses.
     */
    private void showPhoto(final String path) {
        photoPath = path;
        LogComUtil.logErrorChunked(TAG, photoPath);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTouchEventLayout.setVisibility(View.VISIBLE);
                Glide.with(CameraLicenceActivity.this).load(photoPath).into(mLicenceImgPreview);
            }
        });
    }


    /**
     * This and the remaining lifecycle and key overrides only wrap their super calls with NBS
     * instrumentation hooks.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
}

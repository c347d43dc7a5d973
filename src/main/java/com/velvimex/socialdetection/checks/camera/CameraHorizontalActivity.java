/*
 * Runs a full-screen camera screen for one photo slot of a valuation. It captures a picture,
 * rotates it upright, writes it as a JPEG under the photo directory and to the system gallery,
 * then records the file path on the slot's image-info entry. Intent extras choose the slot (group
 * and photo index), an already taken local or remote photo, and a flag that decides how the path
 * is stored and which bus event is posted on leaving. The savingPicture field ties the flow
 * together: prepareCapture sets it, the pool-thread save clears it through a UI-thread post or the
 * failure reset, and Back, exit, next and onPause all check it. The camera is opened in init and
 * onResume, released in onPause and onDestroy, and rebuilt with a fresh preview view on each
 * camera switch.
 */
package com.velvimex.socialdetection.checks.camera;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.BitmapUtil;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.checks.bean.RxBusTradingHallEvent;
import com.velvimex.socialdetection.checks.bean.ValuationInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 评估拍照界面
 */
public class CameraHorizontalActivity extends BaseActivity {
    /**
     * Deserialized from the "valuationInfo" extra; its image categories are indexed by groupIndex
     * and that group's image infos by photoIndex, and saved paths are written into it before it is
     * posted on the bus.
     */
    private ValuationInfoBean.DataBean valuationInfo;
    private int groupIndex;
    /**
     * Starts from the "valuationPos" extra and is advanced by showNextPhoto, so later saves land
     * on the following slot of the same group.
     */
    private int photoIndex;
    /**
     * Null before init, after a failed open and after releaseCamera; onResume and initCamera
     * reopen only when it is null.
     */
    private Camera camera;
    /**
     * Camera id handed to Camera.open and getCameraInfo; switchCamera flips it between the back
     * and front constants, and the save task reads it to choose the rotation direction.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * True from prepareCapture until the saved path is recorded or a failure resets the UI; while
     * true, Back, exit and next only show a wait toast and onPause keeps the camera open.
     */
    private boolean savingPicture = false;
    /**
     * Kept across pause so onResume can turn the torch back on for a newly opened camera.
     */
    private boolean flashOn = false;
    private FrameLayout previewLayout;
    /**
     * A new preview view is built for every opened camera in initCamera and removed from
     * previewLayout before each release.
     */
    private ValuationCameraPreview cameraPreview;
    /**
     * Local file from the "valuationPicPath" extra; when it names an image file, refreshViews
     * shows it in place of the live preview.
     */
    private String valuationPicPath;
    /**
     * Only 40012 and 40013 are handled by postValuationEvent and saveLocalPhotoPath; any other
     * value posts no event and stores no path.
     */
    private int valuationFlag;//评估拍照标识
    /**
     * Remote path from the "valuationPhotoPath" extra, shown through ImageHelper only when the
     * local path does not qualify.
     */
    private String valuationPhotoPath;

    //拍照最顶部的功能
    private ImageView flashView;//闪光灯
    private TextView carryOutView;//退出
    private TextView switchView;//切换相机

    //最重拍
    private RelativeLayout remakeLayout;
    private TextView remakeReasonView;//重拍原因
    private TextView remakeView;//重拍

    //拍照最下面的功能
    private ImageView takePictureView;// 拍照
    private TextView nextView;//继续
    private ImageView previewView;//预览图片
    private TextView photoDescView;

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_valuation_camera_horizontal_screen;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the down event of Back is intercepted; during a pending save it is consumed so the
        // screen stays open, otherwise the event is posted and Back continues to the default
        // handling.
        if (KeyEvent.ACTION_DOWN == event.getAction() && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {// 按下的是返回键
            if (savingPicture) {
                Toast.makeText(this, "图片保存中...请稍候!", Toast.LENGTH_SHORT).show();
                return true;
            } else
                postValuationEvent();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void init() {
        // Bundle.getInt yields 0 for a missing index or flag, and a flag of 0 means no event and
        // no saved path.
        Bundle bundle = getIntent().getExtras();
        valuationInfo = (ValuationInfoBean.DataBean) bundle.getSerializable("valuationInfo");
        groupIndex = bundle.getInt("valuationGroupPos");
        photoIndex = bundle.getInt("valuationPos");
        valuationPicPath = bundle.getString("valuationPicPath");
        valuationPhotoPath = bundle.getString("valuationPhotoPath");
        valuationFlag = bundle.getInt("valuationFlag");
        // BaseActivity.onCreate runs init() right after setting the layout, so the views are
        // looked up here, before initCamera and the listeners use them.
        findViews();
        // Without a camera feature no camera is opened and no click listener is attached, so every
        // button stays inert; refreshViews still runs from onCreate.
        if (!this.isCameraSupported(this)) {
            Toast.makeText(this, "相机不支持", Toast.LENGTH_SHORT).show();
        } else {
            // 初始化相机
            initCamera();
            // 绑定点击事件
            bindClickListeners();

            // Sets the preview rotation to match the screen from the first frame;
            // setCameraDisplayOrientation skips a null camera when initCamera failed to open one.
            setCameraDisplayOrientation(this, cameraFacing, camera);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // super.onCreate has already run init(), which found the views, opened the camera and
        // attached the listeners; refreshViews then reads previewLayout and those views.
        refreshViews();
    }

    @Override
    protected void onPause() {
        // Kept while a shot is pending, since a released camera never calls back and the screen
        // would stay locked.
        if (null != camera && !savingPicture) {
            // The preview view is detached first so that initCamera in onResume adds its new view
            // to an empty frame.
            previewLayout.removeView(cameraPreview);
            this.releaseCamera();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens only what onPause released; a camera kept open during a pending save is reused
        // unchanged.
        if (null == camera && this.isCameraSupported(this)) {
            initCamera();
            if (null != camera) {
                setCameraDisplayOrientation(this, cameraFacing, camera);
                // The torch is applied again because a freshly opened camera starts from its
                // default parameters.
                if (flashOn) {
                    turnFlashOn();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Safe to reach after onPause already released, since releaseCamera returns at once on a
        // null camera.
        this.releaseCamera();
        super.onDestroy();
    }

    /**
     * Posts the whole valuationInfo, including every local path saved so far, under the flag value
     * as the event code.
     */
    private void postValuationEvent() {
        switch (valuationFlag) {
            case 40012:
                RxBusTradingHallEvent reportEvent = new RxBusTradingHallEvent(40012, valuationInfo);
                RxBus2.get().post(reportEvent);
                break;
            case 40013:
                RxBusTradingHallEvent netEvent = new RxBusTradingHallEvent(40013, valuationInfo);
                RxBus2.get().post(netEvent);
                break;
        }
    }

    private void bindClickListeners() {
        // Shutter: prepareCapture hides and disables this view before takePicture, so no second
        // capture starts while one is saving; the JPEG bytes arrive in pictureCallback.
        takePictureView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each click body is wrapped in the instrumentation enter and exit calls.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (null != camera) {
                    prepareCapture();
                    camera.takePicture(null, null, pictureCallback);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Switching tears down the current camera and preview view and opens the other facing.
        switchView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                switchCamera();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Next is refused during a save; otherwise it moves to the following slot and restarts the
        // preview, which takePicture leaves stopped.
        nextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (savingPicture) {
                    Toast.makeText(CameraHorizontalActivity.this, "图片保存中...请稍候!", Toast.LENGTH_SHORT).show();
                } else {
                    showNextPhoto();
                    if (null != camera) {
                        camera.startPreview();
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Toggles on the flashOn field rather than on the camera's current parameters.
        flashView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (!flashOn) {
                    turnFlashOn();
                } else {
                    turnFlashOff();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Exit posts the event before finishing so the receiver gets any path saved on this
        // screen.
        carryOutView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (savingPicture) {
                    Toast.makeText(CameraHorizontalActivity.this, "图片保存中...请稍候!", Toast.LENGTH_SHORT).show();
                } else {
                    postValuationEvent();
                    finish();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Leaves the view of an existing photo for the live preview so the slot can be shot again.
        remakeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                showRemake();
                if (null != camera) {
                    camera.startPreview();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Locks the capture UI and shows Next only when another slot follows in the group; with 3
     * image infos, photoIndex 1 gives 2 < 3 so Next appears, while photoIndex 2 gives 3 < 3,
     * false, so it stays hidden.
     */
    private void prepareCapture() {
        savingPicture = true;
        takePictureView.setEnabled(false);
        takePictureView.setVisibility(View.GONE);
        photoDescView.setVisibility(View.GONE);
        if (valuationInfo.getImageCategories() != null && valuationInfo.getImageCategories().size() > 0
                && valuationInfo.getImageCategories().get(groupIndex).getImageInfos() != null
                && valuationInfo.getImageCategories().get(groupIndex).getImageInfos().size() > 0
                && (photoIndex + 1) < valuationInfo.getImageCategories().get(groupIndex).getImageInfos().size()) {
            nextView.setVisibility(View.VISIBLE);
        } else {
            nextView.setVisibility(View.GONE);
        }
    }


    /**
     * Undoes prepareCapture after a failed save: it unlocks the shutter, hides Next and restarts
     * the preview so another shot can be taken.
     */
    private void restoreCaptureAfterFailure() {
        savingPicture = false;
        takePictureView.setEnabled(true);
        takePictureView.setVisibility(View.VISIBLE);
        nextView.setVisibility(View.GONE);
        photoDescView.setVisibility(View.VISIBLE);
        if (null != camera) {
            camera.startPreview();
        }
    }

    /**
     * Called from the pool thread; the toast and UI reset are posted to the UI thread because
     * views may only be changed there.
     */
    private void notifySaveFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CameraHorizontalActivity.this, "图片保存失败!", Toast.LENGTH_SHORT).show();
                restoreCaptureAfterFailure();
            }
        });
    }

    /**
     * Decodes a downsampled bitmap of the local file into the preview image; an empty or non-image
     * path leaves the image unchanged.
     */
    private void showLocalImage(String valuationPicPath) {
        if (!TextUtils.isEmpty(valuationPicPath) && CheckImageUtils.isImageFile(valuationPicPath)) {
            Bitmap bitmap = BitmapUtil.decodeSampledFile(valuationPicPath);
            previewView.setImageBitmap(bitmap);
        }
    }

    /**
     * Receives the JPEG bytes from takePicture; the storage check and directory creation run here,
     * and decoding, rotating and writing run on a pool thread.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {
            // 获取sdcard目录
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // No file can be written without mounted external storage, so the shutter is
                // restored at once.
                Toast.makeText(CameraHorizontalActivity.this, "SDCard不存在!", Toast.LENGTH_SHORT).show();
                restoreCaptureAfterFailure();
                return;
            }
            // 保存图片的目录
            final String attachmentDirPath = PathManagerBase.photoDir + "attachment/";
            final File dir = new File(attachmentDirPath);
            if (!dir.exists()) { // 如果dir目录不存在
                dir.mkdirs(); // 则创建
            }
            // The facing is copied now so that a camera switch during the save does not change the
            // rotation applied.
            final int facing = cameraFacing;
            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {

                    // The name follows the MMddHHmmssSSS pattern, 13 digits from month down to
                    // millisecond, plus ".jpg".
                    final String path = attachmentDirPath + createTimeStamp() + ".jpg";

                    File file = new File(path); // 文件
                    BufferedOutputStream bos = null;
                    try {
                        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length);
                        Bitmap bitmapResult = null;
                        // Back-camera frames turn 90 degrees clockwise and front-camera frames 90
                        // degrees counter-clockwise to make the sensor's landscape frame upright.
                        if (facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                            // 直接保存的图片是横向的，需要先旋转90度
                            bitmapResult = rotateBitmap(bitmap, 90);
                        } else {
                            bitmapResult = rotateBitmap(bitmap, -90);
                        }
                        // Quality 100 keeps the JPEG as close to the rotated bitmap as the format
                        // allows.
                        bos = new BufferedOutputStream(new FileOutputStream(file));

                        // 将图片压缩
                        bitmapResult.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        // A second copy goes into the gallery through MediaStore; the returned uri
                        // string only appears in the success toast.
                        final String uri = MediaStore.Images.Media.insertImage(getContentResolver(), bitmapResult, "", "");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // savingPicture is cleared on the UI thread only after the JPEG
                                // file is written and the MediaStore copy is inserted. Back, exit
                                // and next stay blocked until then.
                                //保存图片路径
                                saveLocalPhotoPath(path);
                                savingPicture = false;
                                Toast.makeText(CameraHorizontalActivity.this, "图片保存成功!\n" + uri, Toast.LENGTH_SHORT).show();
                            }
                        });
                        // Flush and close run after the UI post; the finally block closes the
                        // stream again so it is also closed on the exception paths.
                        bos.flush();
                        bos.close();
                        // Only the rotated bitmap is left to free; rotateBitmap already recycled
                        // the decoded one unless the rotation failed and handed it back.
                        bitmapResult.recycle();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        notifySaveFailed();
                    } catch (IOException e) {
                        e.printStackTrace();
                        notifySaveFailed();
                    } finally {
                        if (null != bos) {
                            try {
                                bos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * Captures only after focus succeeds, using the activity's camera field rather than the
     * callback argument; a failed focus changes nothing.
     */
    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // 对焦成功则拍照
            if (success) {
                prepareCapture();
                CameraHorizontalActivity.this.camera.takePicture(null, null, pictureCallback);
            }
        }
    };

    /**
     * Resets the capture UI, advances photoIndex by one and shows that slot's description, so the
     * next saved picture is stored at the new index.
     */
    private void showNextPhoto() {
        // 恢复UI初始状态
        takePictureView.setEnabled(true);
        takePictureView.setVisibility(View.VISIBLE);
        nextView.setVisibility(View.GONE);
        photoDescView.setVisibility(View.VISIBLE);

        photoIndex += 1;
        //显示数据
        if (valuationInfo.getImageCategories().get(groupIndex).getImageInfos() != null
                && valuationInfo.getImageCategories().get(groupIndex).getImageInfos().size() > 0) {
            ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean imageInfosBean = valuationInfo.getImageCategories().get(groupIndex).getImageInfos().get(photoIndex);
            photoDescView.setText(imageInfosBean.getPhotoDesc());
        }

    }


    ///////////////////////////////////////////////////////////////////////////
    // 与相机操作相关的方法
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 开启闪光灯
     */
    private void turnFlashOn() {
        // Torch mode keeps the light on during preview instead of firing only at capture; without
        // torch support only the icon and the flag change.
        flashView.setImageResource(R.mipmap.check_open_plat_form_flash_on_icon);
        flashOn = true;
        // 打开闪光灯
        if (null == camera) {
            // Camera.open() with no id opens the first back-facing camera, independent of
            // cameraFacing.
            camera = Camera.open();
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (null != flashModes && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
        }
        // 再次对焦拍照
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                // 此处暂不做任何处理
            }
        });
        camera.startPreview();
    }

    /**
     * 关闭闪光灯
     */
    private void turnFlashOff() {
        // Mirrors turnFlashOn: the icon and flag always flip, and the mode is set only when the
        // device lists FLASH_MODE_OFF.
        flashView.setImageResource(R.mipmap.check_open_plat_form_flash_off_icon);
        flashOn = false;
        // 关闭闪光灯
        if (null == camera) {
            camera = Camera.open();
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (null != flashModes && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
        camera.startPreview();
    }

    /**
     * Must run before initCamera and bindClickListeners, which dereference these views.
     */
    private void findViews() {
        //拍照最顶部的功能
        flashView = (ImageView) findViewById(R.id.camera_flash_iv);//闪光灯
        carryOutView = (TextView) findViewById(R.id.camera_carry_out_iv);//退出
        switchView = (TextView) findViewById(R.id.camera_switch_tv);//切换相机

        //最重拍
        remakeLayout = (RelativeLayout) findViewById(R.id.camera_remake_layout);
        remakeReasonView = (TextView) findViewById(R.id.camera_remake_reason_tv);//重拍原因
        remakeView = (TextView) findViewById(R.id.camera_remake_tv);//重拍

        //拍照最下面的功能
        takePictureView = (ImageView) findViewById(R.id.camera_take_picture_iv);// 拍照
        nextView = (TextView) findViewById(R.id.camera_next_tv);//继续
        previewView = (ImageView) findViewById(R.id.camera_preview_iv);//预览图片
        photoDescView = (TextView) findViewById(R.id.camera_photo_desc_tv);
        previewLayout = (FrameLayout) findViewById(R.id.camera_preview);
    }


    /**
     * Chooses the start mode: a local image file wins, then a remote one, both showing the photo
     * with the remake bar in place of the preview; otherwise the live preview and an enabled
     * shutter appear.
     */
    private void refreshViews() {

        if (!TextUtils.isEmpty(valuationPicPath) && CheckImageUtils.isImageFile(valuationPicPath)) {
            remakeLayout.setVisibility(View.VISIBLE);
            takePictureView.setVisibility(View.GONE);
            nextView.setVisibility(View.GONE);
            previewView.setVisibility(View.VISIBLE);
            previewLayout.setVisibility(View.GONE);
            showLocalImage(valuationPicPath);
        } else if (!TextUtils.isEmpty(valuationPhotoPath) && CheckImageUtils.isImageFile(valuationPhotoPath)) {
            remakeLayout.setVisibility(View.VISIBLE);
            takePictureView.setVisibility(View.GONE);
            nextView.setVisibility(View.GONE);
            previewView.setVisibility(View.VISIBLE);
            previewLayout.setVisibility(View.GONE);
            loadRemoteImage(valuationPhotoPath);
        } else {
            remakeLayout.setVisibility(View.GONE);
            takePictureView.setVisibility(View.VISIBLE);
            takePictureView.setEnabled(true);
            nextView.setVisibility(View.GONE);
            previewView.setVisibility(View.GONE);
            previewLayout.setVisibility(View.VISIBLE);
        }
        // Description and remarks are taken from the slot at groupIndex and photoIndex.
        List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> imageInfos = valuationInfo.getImageCategories().get(groupIndex).getImageInfos();
        if (imageInfos != null && imageInfos.size() > 0) {
            ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean imageInfosBean = imageInfos.get(photoIndex);
            photoDescView.setText(imageInfosBean.getPhotoDesc());
            List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean.ImageRemarksBean> imageRemarks = imageInfosBean.getImageRemarks();
            // Remarks are joined with commas and the trailing comma is cut; remarks "A" and "B"
            // give "A,B," trimmed to "A,B".
            String string = "";
            if (imageRemarks != null && imageRemarks.size() > 0) {
                for (int j = 0; j < imageRemarks.size(); j++) {
                    string += imageRemarks.get(j).getRemark() + ",";
                }
                //去掉最后一位分隔符
                string = string.substring(0, string.length() - 1);
                remakeReasonView.setText(string);
            }
            // Without remarks the string stays empty and the reason view is hidden.
            if (TextUtils.isEmpty(string)) {
                remakeReasonView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same layout as the no-photo branch of refreshViews: live preview and shutter visible, the
     * photo and remake bar hidden.
     */
    private void showRemake() {
        remakeLayout.setVisibility(View.GONE);
        takePictureView.setVisibility(View.VISIBLE);
        takePictureView.setEnabled(true);
        nextView.setVisibility(View.GONE);
        previewView.setVisibility(View.GONE);
        previewLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化相机
     */
    public void initCamera() {
        // Does nothing when a camera is already open, so repeat calls do not stack preview views.
        if (null == camera) {
            // 获取到相机对象
            camera = this.openCamera();
            // On failure the field stays null, no preview view is added, and later
            // camera-dependent steps skip on their null checks.
            if (null == camera) {
                Toast.makeText(this, "打开相机失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // 创建照相机预览画面界面
            cameraPreview = new ValuationCameraPreview(this, camera);
            // 设置点击屏幕触发自动对焦
            cameraPreview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 自动对焦
                    camera.autoFocus(null);
                    return false;
                }
            });
            // 将照相机预览画面加进frameLayout中
            previewLayout = (FrameLayout) findViewById(R.id.camera_preview);
            previewLayout.addView(cameraPreview);
            camera.startPreview();
        }
    }

    /**
     * 卸载照相机预览相关资源
     */
    public void releaseCamera() {
        // Clears the preview callback, stops the preview and releases it in that order, then nulls
        // the field so later null checks treat the camera as gone.
        if (null != camera) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * 切换相机
     */
    public void switchCamera() {
        // Reads the facing of the current id and switches to the other constant before reopening.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraFacing, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        } else {
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        }

        // 重新绑定相机
        previewLayout.removeView(cameraPreview);
        this.releaseCamera();
        this.initCamera();

        // 重新设置正确的方向
        setCameraDisplayOrientation(this, cameraFacing, camera);
    }

    /**
     * 判断手机是否有摄像头
     *
     * @param context
     * @return 有摄像头返回true，反正返回false
     */
    private boolean isCameraSupported(Context context) {
        // FEATURE_CAMERA reports a back-facing camera; a front-only device makes init skip camera
        // setup.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // 这台设备有相机
            return true;
        } else {
            // 这台设备没有相机
            return false;
        }

    }

    /**
     * 获取相机对象
     *
     * @return
     */
    public Camera openCamera() {
        Camera camera = null;
        try {
            // Camera.open throws when the camera is in use or unavailable; the exception is logged
            // and null returned, which initCamera reports with a toast.
            camera = Camera.open(cameraFacing);
        } catch (Exception e) {
            // 打开相机失败
            e.printStackTrace();
        }
        return camera;
    }

    /**
     * 获取以当前时间戳
     *
     * @return
     */
    public String createTimeStamp() {
        Date date = new Date();
        // A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe,
        // between the pool thread and the UI.
        DateFormat format = new SimpleDateFormat("MMddHHmmssSSS");
        return format.format(date);
    }

    /**
     * 旋转图片
     *
     * @param bitmap
     * @param rotateDegree
     * @return
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotateDegree) {
        // A ±90 degree matrix swaps the sides, so a 4000x3000 bitmap becomes 3000x4000; filtering
        // is on for smoother pixels.
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateDegree);
        Bitmap result = null;
        try {
            result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
        } catch (OutOfMemoryError e) {
            // 创建失败不做任何处理
        }
        // 创建失败时，把原始图片赋给result；创建成功时回收原始图片
        if (result == null)
            result = bitmap;
        // On OutOfMemoryError the unrotated original is returned and left unrecycled, because the
        // caller still uses it.
        if (bitmap != result)
            bitmap.recycle();

        return result;
    }

    /**
     * 设置相机的呈现方向
     *
     * @param activity
     * @param cameraId
     * @param camera
     */
    public void setCameraDisplayOrientation(Activity activity, int cameraId, android.hardware.Camera camera) {
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        int result;
        android.hardware.Camera.getCameraInfo(cameraId, info);
        // Maps the display rotation constant to degrees, from 0 for ROTATION_0 to 270 for
        // ROTATION_270.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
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

        // Front camera with sensor orientation 270 at screen rotation 90: (270+90)%360 = 0, then
        // (360-0)%360 = 0; back camera with orientation 90 at rotation 0: (90-0+360)%360 = 90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360; // compensate the mirror
        } else { // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        // A failed open leaves the camera null, so the computed value is then dropped.
        if (null != camera) {
            camera.setDisplayOrientation(result);
        }
    }

    /**
     * Loads the remote image into the preview view only when the path names an image file.
     */
    private void loadRemoteImage(String remoteUrl) {
        if (!TextUtils.isEmpty(remoteUrl) && CheckImageUtils.isImageFile(remoteUrl)) {
            ImageHelper.getInstance(
            ).
                    load(remoteUrl, previewView

                    );

        }
    }

    /**
     * Flag 40013 only fills an existing slot; flag 40012 also appends a new entry when photoIndex
     * is past the end, so with 2 entries a photoIndex of 2 adds a third entry holding the path.
     */
    private void saveLocalPhotoPath(String localPhotoPath) {
        switch (valuationFlag) {
            case 40013:
                List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> imageInfos = valuationInfo.getImageCategories().get(groupIndex).getImageInfos();
                if (imageInfos != null && imageInfos.size() > 0 && photoIndex <= imageInfos.size() - 1) {
                    ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean imageInfosBean = imageInfos.get(photoIndex);
                    imageInfosBean.setLocalPhotoPath(localPhotoPath);
                }
                break;
            case 40012:
                List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> reportImageInfos = valuationInfo.getImageCategories().get(groupIndex).getImageInfos();
                if (reportImageInfos != null && reportImageInfos.size() > 0) {
                    if (photoIndex <= reportImageInfos.size() - 1) {
                        ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean imageInfosBean = reportImageInfos.get(photoIndex);
                        imageInfosBean.setLocalPhotoPath(localPhotoPath);
                    } else if (photoIndex >= reportImageInfos.size()) {
                        ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean imageInfosBean=new ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean();
                        imageInfosBean.setLocalPhotoPath(localPhotoPath);
                        reportImageInfos.add(imageInfosBean);
                    }

                }

                break;
        }
    }
}

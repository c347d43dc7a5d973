/*
 * Activity that takes, shows, retakes or deletes one additional photo for an entry in a list
 * passed in through the Intent, and lets the user attach position tags and typed or dictated
 * remarks to it. The Intent extras name the folder and file and carry the shared dataBean.
 * Depending on vType, the activity shows an existing file, downloads a remote one first, or opens
 * in capture mode behind a first-run guide. Pressing the shutter runs pictureCallback, which on a
 * worker thread decodes, scales, rotates and writes the JPEG, records its path in dataBean, then
 * returns to the UI thread to clear old remarks and freeze the preview. Remarks live in the local
 * table tb_remarksInfo, one row per tag, keyed by fileName. onDestroy releases the camera and
 * posts dataBean on RxBus2, so the calling screen sees every change made here.
 */
package com.velvimex.socialdetection.checks.camera;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.checks.activity.NoteGuideImageActivity;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.CommonData;
import com.velvimex.socialdetection.checks.bean.RxBusTradingHallEvent;
import com.velvimex.socialdetection.checks.utils.JsonParser;
import com.velvimex.socialdetection.checks.view.PictureTagLayout;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 补拍照片页
 */
public class CameraAdditionalPhotoActivity extends Activity {

    /**
     * Tag passed to every LogComUtil call in this activity and in its inner listeners.
     */
    public static final String logTag = CameraAdditionalPhotoActivity.class.getSimpleName();

    /**
     * Trace handle for the NBS instrumentation; nothing in this class reads or assigns it.
     */
    public NBSTraceUnit _nbs_trace;

    /**
     * 相机id
     */
    private int cameraId = 0;

    /**
     * 横竖屏状态
     */
    private int displayOrientation = -1;

    /**
     * 相机方向监听
     */
    private AlbumOrientationEventListener albumOrientationListener;

    /**
     * 传感器监听
     */
    private SensorControl sensorControl;

    /**
     * 显示sizes的宽，高
     */
    private int previewWidth = 0;
    /**
     * Both preview sizes are set once by layoutPreview. loadRemarksIntoView multiplies the
     * server's axis fractions by them to place tags in pixels.
     */
    private int previewHeight = 0;

    /**
     * 屏幕的宽，高
     */
    private int screenWidth;
    /**
     * Filled by initScreenMetrics. The sensor-driven focus aims at half of each value, and that
     * centre is handled in surfaceView coordinates.
     */
    private int screenHeight;

    /**
     * Set on the UI thread when the shutter is pressed and cleared on the worker thread only after
     * a successful save. While it is true, the back key and the back, confirm/retake and edit
     * buttons are blocked.
     */
    private boolean imageGenerating = false;//检查图片是否正在生成
    /**
     * Becomes true once a photo exists on disk, either shot here or downloaded. discardPhoto
     * deletes files and remarks only when it is set.
     */
    private boolean hasLocalPhoto = false;//检查本地是是否有照片
    /**
     * Tracks whether tag placement is on, so the mark button can toggle it.
     */
    private boolean signModeOn = false;//是否有标记
    /**
     * Toggle state for the repair button; its only other effect is showing or hiding the remarks
     * input.
     */
    private boolean repairModeOn = false;//是否需要维修
    /**
     * Set by showTakePhotoLayout. It makes showEditLayout clear the old text and loadImageInto
     * drop old tag views. In deleteLocalPhoto it makes the list entry return to originalFileName's
     * path instead of being removed.
     */
    private boolean photoRetaken = false;//监测是否点击了"重拍"按钮
    /**
     * Current torch state, used by the flash button to decide which way to switch. The saved
     * "flashStatus" preference is what restores it on resume.
     */
    private boolean flashOn = false;//是否点亮闪光灯

    /**
     * 界面层管理
     */
    @BindView(R.id.camera_toggle_container)
    public FrameLayout mCameraLayout;

    @BindView(R.id.iv_takepic_light)
    public ImageView camera_left_iv;//开关闪光灯
    @BindView(R.id.camera_right_iv)
    public ImageView camera_right_iv;//取消拍照
    @BindView(R.id.camera_take_picture_iv)
    public ImageView camera_take_picture_iv;//拍照

    @BindView(R.id.camera_next_tv)
    public TextView camera_next_tv;//下一步
    @BindView(R.id.camera_back_tv)
    public TextView camera_back_tv;//返回
    @BindView(R.id.camera_sure_remake_tv)
    public TextView camera_sure_remake_tv;//确认-重拍

    @BindView(R.id.camera_header_take_photo_layout)
    public RelativeLayout camera_header_take_photo_layout;
    @BindView(R.id.camera_take_photo_layout)
    public RelativeLayout camera_take_photo_layout;

    @BindView(R.id.camera_header_edit_photo_layout)
    public RelativeLayout camera_header_edit_photo_layout;
    @BindView(R.id.camera_header_edit_photo_back_iv)
    public ImageView camera_header_edit_photo_back_iv;//编辑照片-返回

    @BindView(R.id.camera_header_delete_photo_layout)
    public RelativeLayout camera_header_delete_photo_layout;
    @BindView(R.id.camera_header_delete_photo_sure_iv)
    public ImageView camera_header_delete_photo_sure_iv;//编辑照片-删除

    @BindView(R.id.camera_header_edit_photo_sure_iv)
    public ImageView camera_header_edit_photo_sure_iv;//编辑照片-确认

    @BindView(R.id.camera_edit_photo_layout)
    public RelativeLayout camera_edit_photo_layout;
    @BindView(R.id.camera_sure_photo_layout)
    public RelativeLayout camera_sure_photo_layout;//拍照后的布局

    /**
     * 按钮层管理
     */
    @BindView(R.id.mark_remarks_ll)
    public LinearLayout mark_remarks_ll;//标记
    @BindView(R.id.mark_remarks_iv)
    public ImageView mark_remarks_iv;
    @BindView(R.id.mark_remarks_tv)
    public TextView mark_remarks_tv;

    @BindView(R.id.voice_remarks_input_ll)
    public LinearLayout voice_remarks_input_ll;
    @BindView(R.id.voice_remarks_edt)
    public EditText voice_remarks_edt;//语音备注

    @BindView(R.id.phonetic_remarks_ll)
    public LinearLayout phonetic_remarks_ll;//语音备注
    @BindView(R.id.phonetic_remarks_iv)
    public ImageView phonetic_remarks_iv;
    @BindView(R.id.phonetic_remarks_tv)
    public TextView phonetic_remarks_tv;

    @BindView(R.id.repair_remarks_ll)
    public LinearLayout repair_remarks_ll;//维修
    @BindView(R.id.repair_remarks_tv)
    public TextView repair_remarks_tv;
    @BindView(R.id.repair_remarks_iv)
    public ImageView repair_remarks_iv;

    @BindView(R.id.camera_course_iv)
    public ImageView camera_course_iv;//查看教程

    /**
     * 标记部分
     */
    @BindView(R.id.camera_preview_ptl)
    public PictureTagLayout camera_preview_ptl;//标记布局
    /**
     * Created lazily in initFromIntent, so every remark query or write has to happen after
     * onCreate has run.
     */
    private CYPDBHelper dbHelper;

    /**
     * 拍照部分
     */
    private SurfaceView surfaceView;
    /**
     * The open camera or null. Each use checks it, because surfaceDestroyed and releaseCamera null
     * it, and onResume reopens it through initCameraSurface.
     */
    private Camera camera;
    @BindView(R.id.camera_focus_view)
    public FocusView mFocusView;//摄像头聚焦view

    /**
     * 参数
     */
    private String folderName = null;//文件夹目录名称
    /**
     * The file name is first taken from the Intent, and pictureCallback replaces it with a new
     * timestamp for each shot. Every path and every remarks key_id is built from its current
     * value.
     */
    private String fileName = null;//文件名称
    /**
     * Remote photo URL from the Intent. When it is set and no local copy exists, downloadPhoto
     * fetches it; it also changes how deleteLocalPhoto and updatePhotoSignState behave.
     */
    private String fullPhotoPath = null;
    private String vType = null;//需要展现何种功能

    private List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalPhotoList;//补拍传入信息
    /**
     * Index into additionalPhotoList for the entry being shown. The code assumes it is in range
     * whenever the list is non-empty.
     */
    private int additionalPhotoPosition;//补拍图片的position
    private CloudDetectionInfoBean.DataBean dataBean;//初始化信息
    /**
     * groupPosition picks the group in dataBean's additional type list, and gridPosition picks the
     * item inside it that a shot or a delete changes.
     */
    private int groupPosition;//组position
    private int gridPosition;//gridView其中一个colum的position

    /**
     * 生成位图
     */
    private final String photoBaseDir = PathManagerBase.attachmentDir;//根目录
    /**
     * Held only while the worker thread saves a shot, then recycled and cleared.
     */
    private Bitmap decodedBitmap = null;//解码之后的Bitmap

    /**
     * The Intent's file name, kept so that a retaken-then-discarded shot can point the list item
     * back to the first file.
     */
    private String originalFileName;//原始文件名称

    /**
     * 拍照生成的图片监听
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        // Runs after takePicture with the JPEG bytes. The folder is created and a fresh timestamp
        // name is set here, before the background work, so the path built on the worker thread
        // matches the one used later on the UI thread.
        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {
            //创建图片保存目录
            String folderPath = photoBaseDir + folderName + "/";
            // mkdirs creates any missing parent folders; if it fails, the later FileOutputStream
            // throws and the save is reported as failed.
            File folder = new File(folderPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            //保存到本地文件夹
            fileName = createTimestampName();// 获取系统时间作为新的文件名
            // Decoding, scaling and writing the picture are done off the UI thread; each UI change
            // made afterwards is posted back with runOnUiThread.
            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {
                    // For example, folderName "A1" and fileName "0101120000000" give attachmentDir
                    // + "A1/0101120000000.jpg".
                    String savePath = photoBaseDir + folderName + "/" + fileName + ".jpg";
                    // A failed decode is reported like a failed save, and the activity finishes.
                    decodedBitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length);
                    if (decodedBitmap == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                                DialogUtils.showToast(CameraAdditionalPhotoActivity.this, "图片生成失败!");
                            }
                        });
                        return;
                    }

                    // Quality 80 with maxLen 0, so saveScaledJpeg always writes 1600x1200, or
                    // 1200x1600 after its rotation, whatever size the camera produced.
                    boolean isSuccess = saveScaledJpeg(decodedBitmap, 80, 0, savePath);
                    if (isSuccess) {

                        // The new path goes into dataBean on the worker thread; the calling screen
                        // receives it when onDestroy posts the event.
                        saveAdditionalPhotoPath(savePath);

                        // On success the old remarks and tags are wiped and the preview is
                        // stopped, so the frozen frame stays visible behind the confirm layout set
                        // up by beginTakingPhoto.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                clearCurrentRemarks();

                                stopPreview();

                                DialogUtils.showToast(CameraAdditionalPhotoActivity.this, "图片生成成功!");
                            }
                        });
                        imageGenerating = false;
                    } else {
                        // A failed save finishes the activity. imageGenerating stays true, because
                        // only the success branch clears it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                                DialogUtils.showToast(CameraAdditionalPhotoActivity.this, "图片生成失败!");
                            }
                        });
                    }
                    // Whether the save worked or not, the decoded bitmap is recycled here.
                    // saveScaledJpeg only recycles the scaled copy.
                    if (decodedBitmap != null) {
                        if (!decodedBitmap.isRecycled()) {
                            decodedBitmap.recycle();
                            decodedBitmap = null;
                        }
                    }
                }
            });
        }
    };

    //--------------------------------------------图片展现以及转换始末：----------------------------------------------

    /**
     * 显示已经拍摄好的照片以及备注信息
     */
    private void showSavedPhotoSimple() {
        //1：展现已经拍摄生成好的照片（默认）
        String photoBackName = photoBaseDir + folderName + "/" + fileName + ".jpg";
        // Nothing is shown when the file is missing, so the activity stays in capture mode.
        File photoBackUp = new File(photoBackName);
        if (photoBackUp.exists() && photoBackUp.isFile()) {
            showSurePhotoLayout();

            //1：显示拍摄完成的照片
            loadPreviewImage(photoBackName);

            // Remarks are loaded in the layout callback and not here, because tags need
            // camera_preview_ptl to have its size.
            camera_preview_ptl.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * 下载照片完成后显示照片
     */
    private void restorePhotoPreview() {
        //显示已经拍摄好的照片
        String photoBackName = photoBaseDir + folderName + "/" + fileName + ".jpg";
        // Runs on the UI thread once downloadPhoto has copied the remote image to this path.
        File photoBackUp = new File(photoBackName);
        if (photoBackUp.exists() && photoBackUp.isFile()) {

            showSurePhotoLayout();

            //1：显示拍摄完成的照片
            loadPreviewImage(photoBackName);

            // After a download, the visibility of the confirm and delete panels follows the list
            // entry's remarks and local flag rather than the defaults set by showSurePhotoLayout.
            updatePhotoSignState();

            camera_preview_ptl.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * One-shot listener. It removes itself first, so later layouts do not load the same tags
     * twice.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            //布局完成之后需要做的事情，获取measure
            camera_preview_ptl.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);//用完之后就给移除了

            //得到edit修改之前的备注信息，用来判断备注是否修改
            loadRemarksIntoView();
            // The text loaded from the database or the list becomes the baseline; saveRemarks
            // marks a row "isEdit" when the text differs from it.
            lastVoiceRemarks = voice_remarks_edt.getText().toString();
        }
    };


    /**
     * Stays null until the layout listener has run. In that case equals(null) is false in
     * saveRemarks, so every row written gets marked "isEdit".
     */
    private String lastVoiceRemarks;

    //--------------------------------------------图片展现以及转换结束----------------------------------------------

    //--------------------------------------------布局切换功能：----------------------------------------------

    /**
     * 显示已拍照片页面
     */
    private void showSurePhotoLayout() {

        // Confirm state: the photo and its tag layer are visible, the live camera is hidden, and
        // the header shows the delete action.
        camera_take_photo_layout.setVisibility(View.GONE);
        camera_sure_photo_layout.setVisibility(View.VISIBLE);
        camera_edit_photo_layout.setVisibility(View.GONE);

        camera_header_take_photo_layout.setVisibility(View.GONE);
        camera_header_edit_photo_layout.setVisibility(View.GONE);
        camera_header_delete_photo_layout.setVisibility(View.VISIBLE);

        showVoiceInputIfText();

        // The shared button's label chooses its action in the click handler; here it becomes
        // retake.
        camera_sure_remake_tv.setText("重拍");

        // The tag layer and the camera container are shown one at a time; each layout method swaps
        // the two.
        camera_preview_ptl.setVisibility(View.VISIBLE);
        mCameraLayout.setVisibility(View.GONE);
    }

    /**
     * 编辑页：返回到显示已拍照片页面：不处理任何的拍照以及照片的数据
     */
    private void returnToEditPhoto() {

        // Back from edit mode: only the panels change, so tags and typed text on screen are kept
        // as they are.
        camera_take_photo_layout.setVisibility(View.GONE);
        camera_sure_photo_layout.setVisibility(View.VISIBLE);
        camera_edit_photo_layout.setVisibility(View.GONE);

        camera_header_take_photo_layout.setVisibility(View.GONE);
        camera_header_edit_photo_layout.setVisibility(View.GONE);
        camera_header_delete_photo_layout.setVisibility(View.VISIBLE);

        mCameraLayout.setVisibility(View.GONE);
        camera_preview_ptl.setVisibility(View.VISIBLE);

        showVoiceInputIfText();
    }

    /**
     * 生成照片需要处理的事情
     */
    private void beginTakingPhoto() {
        // Called just before takePicture. It locks navigation and marks the photo as local before
        // the image has been written.
        imageGenerating = true;

        // Set before the file exists, so a back press after a failed write still runs the delete
        // path, which does nothing if the file is absent.
        hasLocalPhoto = true;

        camera_take_photo_layout.setVisibility(View.GONE);
        camera_sure_photo_layout.setVisibility(View.VISIBLE);
        camera_edit_photo_layout.setVisibility(View.GONE);

        camera_header_take_photo_layout.setVisibility(View.GONE);
        camera_header_edit_photo_layout.setVisibility(View.GONE);
        // All three headers are hidden while the shot is being generated, so no navigation action
        // is shown.
        camera_header_delete_photo_layout.setVisibility(View.GONE);

        //音频信号隐藏
        voice_remarks_input_ll.setVisibility(View.GONE);
    }

    /**
     * 重拍
     */
    private void showTakePhotoLayout() {

        camera_take_photo_layout.setVisibility(View.VISIBLE);
        camera_sure_photo_layout.setVisibility(View.GONE);
        camera_edit_photo_layout.setVisibility(View.GONE);

        camera_header_take_photo_layout.setVisibility(View.VISIBLE);
        camera_header_edit_photo_layout.setVisibility(View.GONE);
        camera_header_delete_photo_layout.setVisibility(View.GONE);

        voice_remarks_input_ll.setVisibility(View.GONE);

        // The shared button becomes confirm while the live camera is shown.
        camera_sure_remake_tv.setText("确认");

        camera_preview_ptl.setVisibility(View.GONE);
        mCameraLayout.setVisibility(View.VISIBLE);

        // From now on, edits clear the old text, image loads drop old tag views, and a discard
        // restores originalFileName's path in the list.
        photoRetaken = true;

        // Resumes the preview that stopPreview froze after the last shot; it does nothing if the
        // camera was released.
        startPreview();
    }

    /**
     * 显示编辑界面
     */
    private void showEditLayout() {

        // Edit mode shows the saved image in the tag layer with the edit header's back and confirm
        // actions.
        camera_take_photo_layout.setVisibility(View.GONE);
        camera_sure_photo_layout.setVisibility(View.GONE);
        camera_edit_photo_layout.setVisibility(View.VISIBLE);

        camera_header_take_photo_layout.setVisibility(View.GONE);
        camera_header_edit_photo_layout.setVisibility(View.VISIBLE);
        camera_header_delete_photo_layout.setVisibility(View.GONE);

        mCameraLayout.setVisibility(View.GONE);
        camera_preview_ptl.setVisibility(View.VISIBLE);

        //1：显示拍摄完成的照片
        String photoBackName = photoBaseDir + folderName + "/" + fileName + ".jpg";
        File photoBackUp = new File(photoBackName);
        if (photoBackUp.exists() && photoBackUp.isFile()) {
            loadPreviewImage(photoBackName);
        }

        // The remarks box is shown only when there is text, and hidden state is left alone
        // otherwise; showVoiceInputIfText below applies the same rule again.
        if (!TextUtils.isEmpty(voice_remarks_edt.getText().toString())) {
            voice_remarks_input_ll.setVisibility(View.VISIBLE);
        }

        showVoiceInputIfText();

        //2：重拍之后编辑照片，先清空之前的备注内容
        if (photoRetaken) {
            // After a retake the text box is emptied. The database rows were already deleted by
            // clearCurrentRemarks when the new shot was saved.
            voice_remarks_edt.setText("");
        }
    }

    //--------------------------------------------布局切换功能结束：----------------------------------------------

    //--------------------------------------------备注操作功能：----------------------------------------------

    /**
     * 拍摄一张新的照片之后需要处理的事情
     */
    private void clearCurrentRemarks() {
        // Without a file name there is no key to clean, so the method returns before the tag layer
        // and the text are touched.
        if (TextUtils.isEmpty(fileName)) return;
        ArrayList<HashMap<String, Object>> list = queryRemarks(fileName);
        if (list != null && list.size() > 0) {
            deleteRemarks(fileName);
        }

        // clear() is on PictureTagLayout; it runs after the rows are deleted so the screen matches
        // the now-empty table.
        if (camera_preview_ptl != null) {
            camera_preview_ptl.clear();
        }
        voice_remarks_edt.setText("");

    }

    /**
     * 保存备注数据信息（语音备注、标记）
     */
    private void confirmRemarks() {
        //备注之后需要传递的信息
        if (TextUtils.isEmpty(fileName)) return;
        // If rows exist, the table is rewritten (delete, then insert); if not, rows are only
        // inserted. Both branches build the same rows from the current text and tags.
        ArrayList<HashMap<String, Object>> list = queryRemarks(fileName);
        if (list != null && list.size() > 0) {
            // This branch stops one shot's remarks from piling up as duplicate rows across several
            // confirms.
            saveRemarksWithPoints();
        } else {
            saveRemarksOnly();
        }

    }

    //保存当前的备注信息
    private void saveRemarksOnly() {
        // Writes one row per tag, or a single row at (0,0) when there are no tags but there is
        // text. With no tags and no text, nothing is written.
        if (TextUtils.isEmpty(fileName)) return;
        String voiceRemarks = voice_remarks_edt.getText().toString();
        // The repair remarks are always written as an empty string; the repair button only toggles
        // the visibility of the text box.
        String repairRemarks = "";
        ArrayList<HashMap<String, String>> points = camera_preview_ptl.getPoints();
        // A text-only row is stored at (0,0), which loadRemarksIntoView skips when it draws tags.
        if (points == null || points.size() == 0) {
            if (!TextUtils.isEmpty(voiceRemarks) || !TextUtils.isEmpty(repairRemarks)) {
                int x_point = 0;
                int y_point = 0;

                saveRemarks(voiceRemarks, repairRemarks, x_point + "", y_point + "");
            }
        } else {
            // 坐标为空时沿用上一个点的坐标
            int x_point = 0;
            int y_point = 0;
            // Example: points [{x:"10",y:"20"},{x:"",y:"30"}] save (10,20) and then (10,30),
            // because an empty coordinate keeps the previous value.
            for (int j = 0; j < points.size(); j++) {
                String x = points.get(j).get("x_point");
                String y = points.get(j).get("y_point");
                if (!TextUtils.isEmpty(x)) {
                    x_point = Integer.parseInt(x);
                }
                if (!TextUtils.isEmpty(y)) {
                    y_point = Integer.parseInt(y);
                }
                saveRemarks(voiceRemarks, repairRemarks, x_point + "", y_point + "");
            }
        }
    }


    /**
     * Database rows take priority; only when there are none are the server's remarks and axis
     * fractions from additionalPhotoList used.
     */
    private void loadRemarksIntoView() {
        if (TextUtils.isEmpty(fileName)) return;

        ArrayList<HashMap<String, Object>> list = queryRemarks(fileName);
        if (list != null && list.size() > 0) {

            // Every row holds the same text, so the first row's text is enough; repairRemarks is
            // read but not shown.
            String voiceRemarks = list.get(0).get("voice_remarks").toString();
            String repairRemarks = list.get(0).get("repair_remarks").toString();

            voice_remarks_edt.setText(voiceRemarks);

            showVoiceInputIfText();

            int x_point = 0;
            int y_point = 0;
            // The coordinate carries over the same way it does when saving, and a row at (0,0)
            // adds no tag, so text-only rows draw nothing.
            for (int i = 0; i < list.size(); i++) {
                String x = list.get(i).get("x_point").toString();
                if (!TextUtils.isEmpty(x)) {
                    x_point = Integer.parseInt(x);
                }
                String y = list.get(i).get("y_point").toString();
                if (!TextUtils.isEmpty(y)) {
                    y_point = Integer.parseInt(y);
                }

                if (x_point > 0 || y_point > 0) {
                    camera_preview_ptl.addTag(x_point, y_point);
                }
            }
        } else {
            // Fallback when the table is empty: the server's data for additionalPhotoPosition is
            // used.
            if (additionalPhotoList != null && additionalPhotoList.size() > 0) {
                String remark = additionalPhotoList.get(additionalPhotoPosition).getRemark();
                String repairRemark = additionalPhotoList.get(additionalPhotoPosition).getRepairRemark();
                voice_remarks_edt.setText(remark);

                showVoiceInputIfText();

                List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean> imageRemarks = additionalPhotoList.get(additionalPhotoPosition).getAxisList();
                if (imageRemarks != null && imageRemarks.size() > 0) {
                    for (int i = 0; i < imageRemarks.size(); i++) {
                        double axisX = imageRemarks.get(i).getAxisX();
                        double axisY = imageRemarks.get(i).getAxisY();

                        // The axis values are scaled by the preview size; for example 0.5 × 1240
                        // gives a tag at x 620. Tags that land at (0,0) after truncation are
                        // skipped.
                        int tagX = (int) (axisX * previewWidth);
                        int tagY = (int) (axisY * previewHeight);
                        if (tagX > 0 || tagY > 0) {
                            camera_preview_ptl.addTag(tagX, tagY);
                        }
                    }
                }
            }
        }
    }

    /**
     * 标记：位置提示点击按钮
     */
    private void enableSignMode() {
        // While sign mode is on, PictureTagLayout accepts new tags; the button turns orange to
        // show it.
        signModeOn = true;

        // The layout's own switch controls whether taps place tags; signModeOn only mirrors it for
        // the toggle.
        camera_preview_ptl.setSignSwitch(true);

        mark_remarks_iv.setImageResource(R.mipmap.check_sign_remarks_checked_img);
        mark_remarks_tv.setTextColor(Color.parseColor("#f6a623"));
    }

    private void disableSignMode() {
        signModeOn = false;

        camera_preview_ptl.setSignSwitch(false);

        mark_remarks_iv.setImageResource(R.mipmap.check_sign_remarks_unchecked_img);
        mark_remarks_tv.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * 语音备注
     */
    private void showPhoneticRemarks() {
        // Visual state only; the recognizer itself is started by startVoiceInput in the click
        // handler.
        phonetic_remarks_iv.setImageResource(R.mipmap.check_voice_remarks_checked_img);
        phonetic_remarks_tv.setTextColor(Color.parseColor("#f6a623"));

        voice_remarks_input_ll.setVisibility(View.VISIBLE);
        voice_remarks_edt.setEnabled(true);
    }

    //隐藏语音备注
    private void hidePhoneticRemarks() {
        phonetic_remarks_iv.setImageResource(R.mipmap.check_voice_remarks_unchecked_img);
        phonetic_remarks_tv.setTextColor(Color.parseColor("#ffffff"));

        voice_remarks_input_ll.setVisibility(View.GONE);
        voice_remarks_edt.setEnabled(false);
    }

    /**
     * 需要维修
     */
    private void enableRepairRemarks() {
        // Enabling repair only opens the shared remarks box; typed text goes into the same
        // voice_remarks_edt.
        repairModeOn = true;

        // Disabling either repair or voice hides this box and disables editing, so turning one
        // mode off also hides the text the other mode showed.
        voice_remarks_input_ll.setVisibility(View.VISIBLE);
        voice_remarks_edt.setEnabled(true);
        repair_remarks_iv.setImageResource(R.mipmap.check_repair_remarks_checked_img);
        repair_remarks_tv.setTextColor(Color.parseColor("#f6a623"));
    }

    private void disableRepairRemarks() {
        repairModeOn = false;

        voice_remarks_input_ll.setVisibility(View.GONE);
        voice_remarks_edt.setEnabled(false);
        repair_remarks_iv.setImageResource(R.mipmap.check_repair_remarks_unchecked_img);
        repair_remarks_tv.setTextColor(Color.parseColor("#ffffff"));
    }

    //--------------------------------------------备注操作功能结束：----------------------------------------------


    /**
     * 删除旧的备注之后重新保存（标签或者备注）
     * 数据库字段：
     * 1：remarks
     * 2: axisList（x轴，y轴）
     */
    private void saveRemarksWithPoints() {

        // Same row layout as saveRemarksOnly, but all existing rows for fileName are deleted
        // first, which makes the confirm replace the stored remarks.
        if (TextUtils.isEmpty(fileName)) return;

        // The delete runs before any check of the new data, so confirming with no tags and no text
        // leaves no rows at all.
        deleteRemarks(fileName);

        String voiceRemarks = voice_remarks_edt.getText().toString();
        String repairRemarks = "";

        //备注之后需要传递的信息
        ArrayList<HashMap<String, String>> points = camera_preview_ptl.getPoints();
        if (points == null || points.size() == 0) {
            if (!TextUtils.isEmpty(voiceRemarks) || !TextUtils.isEmpty(repairRemarks)) {
                int x_point = 0;
                int y_point = 0;

                saveRemarks(voiceRemarks, repairRemarks, x_point + "", y_point + "");
            }
        } else {
            // 坐标为空时沿用上一个点的坐标
            int x_point = 0;
            int y_point = 0;
            for (int j = 0; j < points.size(); j++) {

                String x = points.get(j).get("x_point");
                String y = points.get(j).get("y_point");
                if (!TextUtils.isEmpty(x)) {
                    x_point = Integer.parseInt(x);
                }
                if (!TextUtils.isEmpty(y)) {
                    y_point = Integer.parseInt(y);
                }
                saveRemarks(voiceRemarks, repairRemarks, x_point + "", y_point + "");
            }
        }
    }

    /**
     * 通知上个界面更新补拍数据
     */
    private void postTradingHallEvent() {
        // Sends the shared dataBean, with the paths changed by saves or deletes here, to RxBus2
        // subscribers using event code 40016.
        RxBusTradingHallEvent rxBusTradingHallEvent = new RxBusTradingHallEvent(Integer.valueOf(40016), dataBean);
        RxBus2.get().post(rxBusTradingHallEvent);
    }

    /**
     * 返回键：图片生成中则拦截，否则撤销本次拍摄
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of the back key is handled; all other keys go straight to the default
        // dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                // Consuming the event while a shot is being written keeps the activity open until
                // the file and the list path are set.
                if (imageGenerating) {
                    Toast.makeText(this, "图片生成中...请稍候!", Toast.LENGTH_SHORT).show();
                    return true;
                }
                // The local shot and its remarks are removed; then super handles the back key,
                // which finishes the activity.
                discardPhoto();
            }
        }
        // Other keys, and the back key once it has been handled, use the default dispatch.
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window setup must come before setContentView, and ButterKnife.bind must come before any
        // helper that touches the bound views.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.check_activity_supplementary_photo_camera_horizontal);
        // From here the @BindView fields are set; layoutPreview and initFromIntent use
        // camera_preview_ptl right away.
        ButterKnife.bind(this);

        //用来得到当前window的宽，高
        initScreenMetrics();

        //设置camera外层布局大小变化
        layoutPreview();

        // Reads the extras, registers the home-key receiver and chooses the first screen; the
        // camera is opened later, in onResume.
        initFromIntent();

        setClickListeners();

        // The toast used by showToastMessage is created here, so speech messages from earlier are
        // dropped.
        initSpeechRecognizer();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: speech, listeners, the home flag and receiver, the camera, and finally
        // the event that hands the updated dataBean back.
        if (speechRecognizer != null) {
            speechRecognizer.cancel();
            speechRecognizer.destroy();
        }
        if (recognizerDialog != null && recognizerDialog.isShowing()) {
            recognizerDialog.dismiss();
        }
        if (albumOrientationListener != null) {
            albumOrientationListener.disable();//取消监听重力变化
        }

        if (sensorControl != null) {
            sensorControl.stopListening();
        }

        // The shared home-key flag set by HomeReceiver is reset before the receiver is
        // unregistered.
        CommonData.isHomeKey = false;
        //取消注册HomeKey
        unregisterHomeKeyReceiver(this);

        //彻底退出标记页面，才能够判断释放相机（点击相机跳转）
        releaseCamera();

        // Posted on every destroy, whether the user confirmed, deleted or went back, so the
        // receiver always gets the current dataBean.
        postTradingHallEvent();

        super.onDestroy();
    }


    /**
     * onresume状态:
     * 需要进入拍照界面首先需要打开相机以及监听
     */
    @Override
    protected void onResume() {
        // Each resume opens the camera if surfaceDestroyed released it, and re-arms focus and
        // orientation listening.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();

        //开启相机编辑拍照
        startCameraAndSensor();

        //看过教程之后恢复闪光灯状态
        if (SharedPrefersUtils.getValue(this, "remarks_course", false)) {
            // The saved torch state is applied only once the guide preference is set;
            // restoreFlashState also needs the camera layout to be visible.
            restoreFlashState();
        }


        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * 读取传入参数并显示照片
     */
    private void initFromIntent() {

        // Registered before the extras are read, and unregistered in onDestroy.
        registerHomeKeyReceiver(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            folderName = bundle.getString("folderName");
            fileName = bundle.getString("fileName");

            // Captured before any shot replaces fileName; deleteLocalPhoto builds the restore path
            // from it.
            originalFileName = fileName;

            fullPhotoPath = bundle.getString("fullPhotoPath");
            vType = bundle.getString("vType");

            // Unchecked casts from the Serializable extras; a missing extra leaves the field null,
            // and later uses check for null.
            additionalPhotoList = (List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean>) bundle.getSerializable("additionalPhotoList");
            additionalPhotoPosition = bundle.getInt("additionalPhotoPosition");


            dataBean = (CloudDetectionInfoBean.DataBean) bundle.getSerializable("dataBean");
            groupPosition = bundle.getInt("groupPosition");
            gridPosition = bundle.getInt("gridPosition");
        }

        // The helper is fetched once and kept for the whole life of the activity.
        if (dbHelper == null) {
            dbHelper = CYPDBHelper.getHelper(this);
        }

        // For vType "2", "3" or "5" the guide is skipped and the photo is shown from disk or
        // downloaded. Any other value, including null, shows the guide first and then a local file
        // if one exists.
        if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("3") || vType.equals("5"))) {
            //关闭具有教程功能，非完成检测
            String photoBackName = photoBaseDir + folderName + "/" + fileName + ".jpg";
            File photoBackUp = new File(photoBackName);
            if (photoBackUp.exists() && photoBackUp.isFile()) {
                showSavedPhotoSimple();

                // Adjusts the confirm and delete panels from the list entry once the local file is
                // on screen.
                updatePhotoSignState();
            } else {
                // If there is no local file and no URL, the activity stays in capture mode.
                if (!TextUtils.isEmpty(fullPhotoPath)) {
                    //下载照片到本地
                    downloadPhoto(fullPhotoPath);
                }
            }
        } else {
            // Opens NoteGuideImageActivity only until the "remarks_course" preference is set.
            showCourseIfNeeded();

            showSavedPhotoSimple();
        }
    }

    /**
     * 监听相机的横竖屏状态
     */
    private void initOrientationListener() {
        // Created once; later resumes keep the same listener, which is disabled only in onDestroy.
        if (albumOrientationListener == null) {
            //相机监听竖屏变化
            albumOrientationListener = new AlbumOrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL);
            // On devices with no orientation sensor, displayOrientation stays -1 and
            // saveScaledJpeg never rotates.
            if (albumOrientationListener != null && albumOrientationListener.canDetectOrientation()) {
                albumOrientationListener.enable();
            } else {
                LogComUtil.logDebugChunked(logTag, "albumOrientationEventListener->Can't Detect Orientation");
            }
        }
    }

    /**
     * 打开相机并注册对焦传感器以及方向监听
     */
    private void startCameraAndSensor() {
        // Checks only that the device has a camera; a missing permission appears as openCamera
        // returning null.
        if (!hasCameraFeature(this)) {
            DialogUtils.showLongToast(this, "\"MGMS\" 已被禁止使用照相机权限,请在设置中开启!");
        } else {
            initCameraSurface();
        }

        // The focus sensor is set up once. Its callback autofocuses at the screen centre and
        // stores the result with setFocusLocked.
        if (sensorControl == null) {
            sensorControl = new SensorControl();
            sensorControl.setFocusListener(new SensorControl.ICameraFocusListener() {
                @Override
                public void onCameraFocus() {
                    // Screen metrics of zero mean initScreenMetrics has not filled them, so no
                    // focus is attempted.
                    if ((screenWidth != 0) && (screenHeight != 0)) {
                        Point pointCenter = new Point(screenWidth / 2, screenHeight / 2);
                        focusOnPoint(pointCenter, new Camera.AutoFocusCallback() {
                            @Override
                            public void onAutoFocus(boolean success, Camera camera) {
                                if (success) {
                                    // The autofocus result decides whether SensorControl treats
                                    // focus as locked; the touch handler updates it the same way.
                                    sensorControl.setFocusLocked(true);
                                } else {
                                    sensorControl.setFocusLocked(false);
                                }
                            }
                        });
                    }
                }
            });
        }
        //注册传感器
        initOrientationListener();
    }

    /**
     * 设置标记布局的大小
     */
    private void layoutPreview() {
        // For example, a 1080-pixel-tall screen where dip2px returns 150 for 50 gives
        // previewHeight 930 and previewWidth 1240 (930*4/3), a 4:3 box.
        previewHeight = DeviceUtils.getScreenHeight(this) - DeviceUtils.dip2px(this, 50);
        // 4:3 matches the 0.75 height-to-width ratio that findBestSize asks the camera for.
        previewWidth = previewHeight * 4 / 3;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
        // 50 dp margin on the left and 100 dp on the right; the tag layer is placed inside these
        // margins.
        layoutParams.setMargins(DeviceUtils.dip2px(this, 50), 0, DeviceUtils.dip2px(this, 100), 0);
        camera_preview_ptl.setLayoutParams(layoutParams);
    }

    // 听写引擎类型
    private String engineType = "cloud";
    /**
     * Set from preferences in configureSpeechParams on each start; both listeners read it to
     * choose between translation and plain parsing.
     */
    private boolean translateEnabled = false;
    private RecognizerDialog recognizerDialog;
    private SpeechRecognizer speechRecognizer;
    private Toast toast;
    /**
     * Insertion-ordered map from each result's "sn" field to its parsed text, filled by
     * appendVoiceResult.
     */
    private HashMap<String, String> snResultMap = new LinkedHashMap<>();
    private SharedPreferences iatPreferences;
    /**
     * Return code of the last non-dialog startListening; a nonzero value is shown as a toast.
     */
    private int startListeningResult = 0;

    /**
     * Used when the dictation dialog is shown. After each result or error the remarks box is
     * reopened and the voice button reset.
     */
    private RecognizerDialogListener dialogListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            if (translateEnabled) {
                showTranslationResult(results);
            } else {
                appendVoiceResult(results);
            }

            // The box is made visible and editable after each result, so dictated text can be
            // corrected by hand.
            voice_remarks_input_ll.setVisibility(View.VISIBLE);
            voice_remarks_edt.setEnabled(true);

            phonetic_remarks_iv.setImageResource(R.mipmap.check_voice_remarks_unchecked_img);
            phonetic_remarks_tv.setTextColor(Color.parseColor("#ffffff"));
        }

        @Override
        public void onError(SpeechError error) {
            // Error 14002 while translation is on gets an extra hint about translation being
            // enabled; any other error shows only its description.
            if (translateEnabled && error.getErrorCode() == 14002) {
                showToastMessage(error.getPlainDescription(true) + "\n请确认是否已开通翻译功能");
            } else {
                showToastMessage(error.getPlainDescription(true));
            }

            voice_remarks_input_ll.setVisibility(View.VISIBLE);
            phonetic_remarks_iv.setImageResource(R.mipmap.check_voice_remarks_unchecked_img);
            phonetic_remarks_tv.setTextColor(Color.parseColor("#ffffff"));
        }
    };

    /**
     * Used only when the dialog preference is off; it reports progress through toasts and appends
     * results the same way the dialog does.
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            showToastMessage("开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            if (translateEnabled && error.getErrorCode() == 14002) {
                showToastMessage(error.getPlainDescription(true) + "\n请确认是否已开通翻译功能");
            } else {
                showToastMessage(error.getPlainDescription(true));
            }
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            showToastMessage("结束说话");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // The raw JSON is logged before parsing, so parse failures can be traced.
            LogComUtil.logDebugChunked(logTag, results.getResultString());

            if (translateEnabled) {
                showTranslationResult(results);
            } else {
                appendVoiceResult(results);
            }

        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Each volume callback replaces the shared toast, so only the latest level is shown.
            showToastMessage("当前正在说话，音量大小：" + volume);
            LogComUtil.logDebugChunked(logTag, "返回音频数据：" + data.length);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Shared by the recognizer and the dialog; any nonzero init code is shown as a toast.
     */
    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            LogComUtil.logDebugChunked(logTag, "SpeechRecognizer init() code = " + code);
            // Zero means the engine started; the number is shown without being interpreted.
            if (code != 0) {
                showToastMessage("初始化失败，错误码：" + code);
            }
        }
    };

    /**
     * Scans from the end of the list and returns the first size whose height divided by width
     * equals proportion and whose width is at least minimalWidth, or null when none match.
     */
    public Camera.Size findBestSize(List<Camera.Size> list, int minimalWidth, float proportion) {
        for (int j = list.size() - 1; j >= 0; j--) {
            Camera.Size s = list.get(j);
            System.out.println("w:" + s.width + " h:" + s.height);
            // Exact float comparison: 1600x1200 gives 1200/1600f = 0.75 and matches, while
            // 1280x720 gives 0.5625 and is skipped.
            if (s.height / (s.width * 1f) == proportion && s.width >= minimalWidth) {
                return s;
            }
        }
        return null;
    }

    /**
     * 设置相机参数：对焦、曝光、预览及输出尺寸
     */
    private void applyCameraParameters() {
        // Called from surfaceChanged, so the settings are applied each time the surface gets a
        // size.
        if (camera == null) return;

        Camera.Parameters parameters = camera.getParameters();

        // If getParameters returns null, only the display orientation is set.
        if (parameters != null) {

            List<String> focusModes = parameters.getSupportedFocusModes();
            focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            // Auto focus is set on every camera that supports it, and focus areas are applied per touch.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            // The auto scene mode is chosen only when the camera lists it; other devices keep
            // their default.
            List<String> sceneModes = parameters.getSupportedSceneModes();
            if (sceneModes != null && sceneModes.contains(Camera.Parameters.SCENE_MODE_AUTO)) {
                parameters.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);
            }

            //曝光补偿
            parameters.setExposureCompensation(0);
            //gpsTime
            parameters.setGpsTimestamp(new Date().getTime());
            parameters.setPictureFormat(ImageFormat.JPEG);//设置照片的输出格式
            parameters.setJpegQuality(100);//照片质量

            // If no 4:3 size at least 800 wide exists, the preview and picture sizes stay at the
            // camera defaults.
            List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();
            Camera.Size optimalPreviewSize = findBestSize(sizeList, 800, 0.75f);
            if (optimalPreviewSize != null) {
                System.out.println("预览：" + optimalPreviewSize.width + "x" + optimalPreviewSize.height);
                parameters.setPreviewSize(optimalPreviewSize.width, optimalPreviewSize.height);
            }
            List<Camera.Size> pictureSizeList = parameters.getSupportedPictureSizes();
            Camera.Size pictureSize = findBestSize(pictureSizeList, 800, 0.75f);
            if (pictureSize != null) {
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
                System.out.println("输出：" + pictureSize.width + "x" + pictureSize.height);
            }

            // A device that rejects the combined settings keeps its previous ones; the exception
            // is only logged.
            try {
                camera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Orientation is set for cameraId from the current display rotation whatever happened with
        // the parameters.
        setCameraDisplayOrientation(this, cameraId, camera);

    }


    /**
     * Deletes every tb_remarksInfo row whose key_id equals keyId; an empty key is ignored.
     */
    private void deleteRemarks(String keyId) {
        if (TextUtils.isEmpty(keyId)) return;
        try {
            // dbHelper.deleteByKey takes the column name under "key" and the match value under
            // "keyValue".
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("key", "key_id");
            hashMap.put("keyValue", keyId);
            dbHelper.deleteByKey(hashMap, "tb_remarksInfo");

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when the whole file was copied and -1 on any exception; downloadPhoto shows the
     * image only on 0.
     */
    public int copyFile(File src, File dst) {
        InputStream in = null;
        OutputStream out = null;
        try {
            int BUFFER_SIZE = 1024;
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            // Reads in 1 KB chunks until read returns zero or less, and writes exactly the bytes
            // read each time.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.close();
            // Streams are closed on success and again in finally; closeQuietly takes care of the
            // second close.
            return 0;
        } catch (Exception e) {
            return -1;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Closes the stream if it is not null and logs an IOException instead of throwing it.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 撤销本次拍摄：删除本地照片以及备注信息
     */
    private void discardPhoto() {
        // Used by back navigation: without a local photo nothing is deleted and the list entry is
        // left unchanged.
        if (hasLocalPhoto) {
            deleteLocalPhoto();
            if (!TextUtils.isEmpty(fileName)) {
                ArrayList<HashMap<String, Object>> list = queryRemarks(fileName);
                if (list != null && list.size() > 0) {
                    deleteRemarks(fileName);
                }
            }
        }
    }

    /**
     * 删除本地照片，并还原补拍列表中对应项的照片路径
     */
    private void deleteLocalPhoto() {
        // Deletes the file for the current fileName and then adjusts the list entry in dataBean
        // that groupPosition and gridPosition point to.
        String photoPath = photoBaseDir + folderName + "/" + fileName + ".jpg";
        File photoFile = new File(photoPath);
        if (photoFile.exists() && photoFile.isFile()) {
            photoFile.delete();
        }
        // List changes apply only to vType values other than "3" and "5"; an empty vType changes
        // nothing either.
        if (!TextUtils.isEmpty(vType) && !vType.equals("3") && !vType.equals("5")) {
            if (dataBean != null) {
                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList = dataBean.getAdditionalTypeList();
                if (additionalTypeList != null && additionalTypeList.size() > 0
                        && additionalTypeList.get(groupPosition) != null) {
                    List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem = additionalTypeList.get(groupPosition).getAdditionalTypeListItem();
                    if (additionalTypeListItem != null && additionalTypeListItem.size() > 0) {
                        // For vType "2" with a remote URL, the item stays but loses its local
                        // path, so the server copy is used again.
                        if (vType.equals("2") && !TextUtils.isEmpty(fullPhotoPath)) {
                            additionalTypeListItem.get(gridPosition).setAdditionalPhotoLocalPath("");
                        } else if (photoRetaken) {
                            //重拍之后恢复为原始照片路径
                            String originalPath = photoBaseDir + folderName + "/" + originalFileName + ".jpg";
                            // After a retake, the item points back to the file named in the
                            // Intent, which is still on disk because fileName had changed by the
                            // time of the delete.
                            additionalTypeListItem.get(gridPosition).setAdditionalPhotoLocalPath(originalPath);
                        } else {
                            // A first shot that is discarded removes its item, so the grid shrinks
                            // by one.
                            additionalTypeListItem.remove(gridPosition);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads "flashStatus" (default false). The torch is switched on only while the live camera is
     * visible; any other state turns it off.
     */
    private void restoreFlashState() {
        boolean flashSwitch = SharedPrefersUtils.getValue(this, "flashStatus", false);
        // In the confirm or edit state the torch is always turned off, even if the saved
        // preference is on.
        if (flashSwitch && mCameraLayout.getVisibility() == View.VISIBLE) {
            turnFlashOn();
        } else {
            turnFlashOff();
        }
    }

    /**
     * Sets the torch mode and restarts the preview. If no camera is held, the default camera is
     * opened and kept in the camera field.
     */
    private void turnFlashOn() {
        camera_left_iv.setImageResource(R.mipmap.check_open_plat_form_flash_on_icon);
        flashOn = true;

        if (camera != null) {
            Camera.Parameters par = camera.getParameters();
            if (par != null) {
                par.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(par);
            }
        } else {
            // Camera.open() without an id opens the first back-facing camera, not necessarily
            // cameraId.
            camera = Camera.open();
            if (camera != null) {
                Camera.Parameters par = camera.getParameters();
                if (par != null) {
                    par.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(par);
                }
            }
        }
        // The preview is restarted because the mode change comes after stopPreview in the confirm
        // state.
        startPreview();
    }

    /**
     * Mirrors turnFlashOn with FLASH_MODE_OFF and the same reopen and preview restart.
     */
    private void turnFlashOff() {
        camera_left_iv.setImageResource(R.mipmap.check_open_plat_form_flash_off_icon);
        flashOn = false;
        if (camera != null) {
            Camera.Parameters par = camera.getParameters();
            if (par != null) {
                par.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(par);
            }
        } else {
            camera = Camera.open();
            if (camera != null) {
                Camera.Parameters par = camera.getParameters();
                if (par != null) {
                    par.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(par);
                }
            }
        }
        startPreview();
    }

    /**
     * Both preview helpers do nothing when the camera is null, so callers need no check of their
     * own.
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

    /**
     * The speech utility is registered before the recognizer is created; the recognizer, the
     * dialog, the preference file and the shared toast are set up together.
     */
    private void initSpeechRecognizer() {
        // 设置你申请的应用appid
        SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");

        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        speechRecognizer = SpeechRecognizer.createRecognizer(this, initListener);

        // 使用UI听写
        recognizerDialog = new RecognizerDialog(this, initListener);
        // Preferences "com.iflytek.setting" hold the language, translation, dialog and endpoint
        // settings that configureSpeechParams reads.
        iatPreferences = getSharedPreferences("com.iflytek.setting",
                MODE_PRIVATE);
        // A single Toast instance; showToastMessage changes its text and shows it again.
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

        // A null recognizer is reported here and again on each startVoiceInput.
        if (speechRecognizer == null) {
            showToastMessage("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
        }
    }

    /**
     * Opens the camera when none is held. The SurfaceView and its touch and surface callbacks are
     * created only the first time.
     */
    public void initCameraSurface() {
        if (camera == null) {
            // openCamera returns null on failure; the surface callbacks check for null, so a
            // failed open just leaves no preview.
            camera = openCamera();

            // On later reopens the existing view is kept, and its surface callback binds the new
            // camera through the field.
            if (surfaceView == null) {
                surfaceView = new SurfaceView(this);
                surfaceView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            // Only the finger lift triggers a focus, at the touch point in
                            // surfaceView coordinates.
                            case MotionEvent.ACTION_UP:
                                focusAtTouch(event);
                                Point pointTouch = new Point((int) event.getX(), (int) event.getY());
                                focusOnPoint(pointTouch, new Camera.AutoFocusCallback() {
                                    @Override
                                    public void onAutoFocus(boolean success, Camera camera) {
                                        if (success) {
                                            sensorControl.setFocusLocked(true);
                                        } else {
                                            sensorControl.setFocusLocked(false);
                                        }
                                    }
                                });
                                break;
                        }
                        // Returning true consumes the whole gesture, so the view receives the
                        // ACTION_UP this handler needs.
                        return true;
                    }
                });
                mCameraLayout.addView(surfaceView);
                // Bound once with the view. The callback reads the camera field, so later reopens reuse it.
                bindSurfaceCallback(surfaceView);
            }
        }
    }

    /**
     * The focus indicator is centred horizontally on the touch, with its top edge at the touch y.
     */
    private void focusAtTouch(MotionEvent event) {
        int viewWidth = mFocusView.getWidth();
        int viewHeight = mFocusView.getHeight();
        mFocusView.setX(event.getX() - viewWidth / 2);
        mFocusView.setY(event.getY());
        mFocusView.startFocus();
    }


    //翻译结果展现
    private void showTranslationResult(RecognizerResult results) {
        // The translated text is read from the "dst" field and the source text from "src"; both
        // must be non-empty, or a toast reports the failure.
        String text = JsonParser.parseTransResult(results.getResultString(), "dst");
        String ori = JsonParser.parseTransResult(results.getResultString(), "src");
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(ori)) {
            voice_remarks_edt.setText("原始语言:\n" + ori + "\n目标语言:\n" + text);
        } else {
            showToastMessage("解析结果失败，请确认是否已开通翻译功能。");
        }
    }

    /**
     * 语音输入时添加结果
     * 将结果追加到voice_remarks_edt
     */
    private void appendVoiceResult(RecognizerResult results) {
        // The parsed text is appended to whatever is already in the box, with a space in front, so
        // each partial result adds to the existing text.
        String text = JsonParser.parseIatResult(results.getResultString());

        // 读取json结果中的sn字段
        String sn = null;
        // A result that is not valid JSON leaves sn null; the text is still stored and appended.
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Stored in insertion order by sn; when a later result carries the same sn, its text
        // replaces the earlier one in the map.
        snResultMap.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : snResultMap.keySet()) {
            resultBuffer.append(snResultMap.get(key));
        }

        //在原有基础上追加
        String resultStr = voice_remarks_edt.getText().toString();
        // Example: "crack" followed by a result "left door" gives "crack left door"; the cursor is
        // then moved to the end.
        voice_remarks_edt.setText(resultStr + " " + text);
        voice_remarks_edt.setSelection(voice_remarks_edt.length());
    }

    /*
     * @param voiceRemarks 语音备注
     * @param repairRemarks 维修备注
     * @param xPoint 标记X轴
     * @param yPoint 标记Y轴
     */
    private void saveRemarks(String voiceRemarks, String repairRemarks, String xPoint, String yPoint) {

        // Each call inserts one row keyed by the current fileName, with the text and the
        // coordinates as strings.
        ContentValues remarksValues = new ContentValues();
        remarksValues.put("key_id", fileName);
        remarksValues.put("voice_remarks", voiceRemarks);
        remarksValues.put("repair_remarks", repairRemarks);
        remarksValues.put("x_point", xPoint);
        remarksValues.put("y_point", yPoint);

        // isEditSign comes from PictureTagLayout; together with a text change it decides whether
        // the row carries the "isEdit" marker.
        boolean posEdit = camera_preview_ptl.isEditSign();
        if (!voiceRemarks.equals(lastVoiceRemarks) || posEdit) {
            remarksValues.put("isEdit", "isEdit");
        }

        // The result is only logged when positive; a failed insert is not reported to the user.
        long insert = dbHelper.insert(remarksValues, "tb_remarksInfo");
        if (insert > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogComUtil.logInfoChunked(logTag, "备注添加成功");
                }
            });
        }
    }

    //创建时间戳名称！！！
    public String createTimestampName() {
        // Thirteen digits: two each for month, day, hour, minute and second, then three for
        // milliseconds. There is no year, and two shots in the same millisecond get the same name.
        Date date = new Date();
        SimpleDateFormat simple = new SimpleDateFormat("MMddHHmmssSSS");
        return simple.format(date);
    }

    /**
     * 此方法用来判断当前应用的手机是否有摄像头
     */
    private boolean hasCameraFeature(Context context) {
        // Reports whether the device declares a camera feature; permission is not checked here.
        PackageManager pm = context.getPackageManager();
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {// 有
            return true;
        } else {// 没有
            return false;
        }
    }

    /**
     * Opens cameraId and returns null instead of throwing when the camera is busy, missing or not
     * permitted.
     */
    public Camera openCamera() {
        Camera result = null;

        try {
            result = Camera.open(cameraId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The preview callback is cleared before stopping and releasing, and the field is nulled so
     * later calls see no camera.
     */
    public void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Set when the receiver is registered, so unregisterHomeKeyReceiver only unregisters when
     * registration happened.
     */
    private HomeReceiver homeKeyReceiver = null;

    /**
     * 注册HomeKey广播
     *
     * @param context
     */
    private void registerHomeKeyReceiver(Context context) {
        // A new receiver is registered for ACTION_CLOSE_SYSTEM_DIALOGS on each call;
        // initFromIntent calls this once per activity.
        LogComUtil.logInfoChunked(logTag, "registerHomeKeyReceiver");
        homeKeyReceiver = new HomeReceiver();
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(homeKeyReceiver, homeFilter);
    }

    /**
     * 声明Home按钮监听广播
     */
    private class HomeReceiver extends BroadcastReceiver {
        /**
         * The "reason" extra of the close-dialogs broadcast is matched against these values to set
         * the shared home-key flag.
         */
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        final String SYSTEM_DIALOG_REASON_LOCK = "lock";
        final String SYSTEM_DIALOG_REASON_ASSIST = "assist";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogComUtil.logInfoChunked("HomeReceiver", "onReceive: action: " + action);
            // The home key, recent apps and assist reasons set CommonData.isHomeKey; the lock
            // reason is only logged, and any other reason is ignored.
            if (action != null) {
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    // android.intent.action.CLOSE_SYSTEM_DIALOGS
                    String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                    LogComUtil.logInfoChunked("HomeReceiver", "reason: " + reason);
                    // The constant comes first in the comparison, so a missing reason extra (null)
                    // simply matches nothing.
                    if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                        // 短按Home键
                        LogComUtil.logInfoChunked("HomeReceiver", "homekey");
                        CommonData.isHomeKey = true;
                    } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                        // 长按Home键 或者 activity切换键
                        LogComUtil.logInfoChunked("HomeReceiver", "long press home key or activity switch");
                        CommonData.isHomeKey = true;
                    } else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason)) {
                        // 锁屏
                        LogComUtil.logInfoChunked("HomeReceiver", "lock");
                    } else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {
                        LogComUtil.logInfoChunked("HomeReceiver", "assist");
                        CommonData.isHomeKey = true;
                    }
                }
            }
        }
    }

    /**
     * 取消Home按钮监听广播
     *
     * @param context
     */
    private void unregisterHomeKeyReceiver(Context context) {
        LogComUtil.logInfoChunked(logTag, "unregisterHomeKeyReceiver");
        // Guarded so a receiver that was never registered is not unregistered.
        if (null != homeKeyReceiver) {
            context.unregisterReceiver(homeKeyReceiver);
        }
    }


    /**
     * 设置相机预览方向
     */
    public void setCameraDisplayOrientation(Activity activity, int cameraId, android.hardware.Camera camera) {
        // Matches the preview rotation to the current display rotation for the given camera id.
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info);
        // Surface rotation constants map to 0, 90, 180 or 270 degrees through the switch below.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break; // Natural orientation
            case Surface.ROTATION_90:
                degrees = 90;
                break; // Landscape left
            case Surface.ROTATION_180:
                degrees = 180;
                break;// Upside down
            case Surface.ROTATION_270:
                degrees = 270;
                break;// Landscape right
        }

        int result;
        // Front camera: the sum is inverted to undo mirroring. For example, orientation 270 and
        // display 90 give (270+90)%360 = 0, then (360-0)%360 = 0.
        if (info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            // Back camera: for example, sensor orientation 90 in a 90-degree landscape display
            // gives (90-90+360)%360 = 0, so no extra rotation is needed.
            result = (info.orientation - degrees + 360) % 360;
        }
        LogComUtil.logInfoChunked(logTag, "CameraDisplayOrientation->" + result);
        // Without a camera the value is only logged.
        if (camera != null) {
            camera.setDisplayOrientation(result);
        }
    }

    /**
     * 显示提示
     */
    private void showToastMessage(String text) {
        // Messages sent before initSpeechRecognizer creates the toast are silently dropped.
        if (toast == null) return;
        toast.setText(text);
        toast.show();
    }

    /**
     * 重力旋转感应，记录设备方向
     */
    private class AlbumOrientationEventListener extends OrientationEventListener {

        /**
         * Listens at SENSOR_DELAY_NORMAL and only records the nearest right angle in
         * displayOrientation, which saveScaledJpeg reads.
         */
        private AlbumOrientationEventListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // We keep the last known orientation. So if the user first orient
            // the camera then point the camera to floor or sky, we still have
            // the correct orientation.
            if (orientation == ORIENTATION_UNKNOWN) return;
            //修改当前的方向
            int newOrientation = ((orientation + 45) / 90 * 90) % 360;
            // Rounds to the nearest multiple of 90: 44 gives 0, 46 gives 90, and 350 gives 360,
            // which %360 turns into 0. Only a change is stored and logged.
            if (newOrientation != displayOrientation) {
                displayOrientation = newOrientation;
                LogComUtil.logInfoChunked(logTag, "devicesDisplayOrientation->" + displayOrientation);
            }

        }
    }

    /**
     * Key-down instrumentation hook; the default behaviour is unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * onRestart, onStart and onStop only add NBS instrumentation around the default lifecycle
     * calls.
     */
    @Override
    protected void onRestart() {

        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }


    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted( this.getClass().getName());
        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    //--------------------------------------------预览对焦功能开始:----------------------------------------------

    private void bindSurfaceCallback(SurfaceView surfaceView) {
        // Binds the camera to the view's surface. Every callback reads the current camera field
        // and does nothing when it is null.
        SurfaceHolder holder = surfaceView.getHolder();
        // SURFACE_TYPE_PUSH_BUFFERS is the type used for camera preview holders on older
        // platforms.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.setKeepScreenOn(true);
        // Created, changed and destroyed track the surface's life: bind, reconfigure and restart,
        // then release.
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (camera != null) {
                    try {
                        camera.setPreviewDisplay(holder);
                        startPreview();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // Both guards skip the reconfigure when there is no surface yet or the camera was
                // released.
                if (holder.getSurface() == null) {
                    return;
                }

                if (camera == null) {
                    return;
                }

                // The preview must stop before parameters or the display change; a failure to stop
                // is logged and the steps continue.
                try {
                    stopPreview();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Sizes, focus and orientation are applied again on every surface change, then
                    // the preview is rebound and restarted.
                    applyCameraParameters();
                    camera.setPreviewDisplay(holder);
                    startPreview();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Releasing on surface loss gives the camera back when the activity goes to the
                // background; onResume opens it again.
                if (camera != null) {
                    camera.setPreviewCallback(null);
                    stopPreview();
                    camera.release();
                    camera = null;
                }
            }
        });
    }

    /**
     * 指定位置对焦
     *
     * @param pointTouch
     * @param callback
     * @return
     */
    private boolean focusOnPoint(Point pointTouch, final Camera.AutoFocusCallback callback) {
        // Returns false when focusing cannot be attempted: no camera, no surface, zero surface
        // size, or no point.
        if (camera == null) return false;
        if (surfaceView == null) return false;
        if (surfaceView.getWidth() == 0) return false;
        if (surfaceView.getHeight() == 0) return false;
        if (pointTouch == null) return false;

        Camera.Parameters parameters;
        try {
            parameters = camera.getParameters();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        if (parameters != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Cameras without focus areas get a plain autofocus with no area.
            if (parameters.getMaxNumFocusAreas() <= 0) {
                return autoFocusCamera(callback);
            }

            LogComUtil.logInfoChunked(logTag, "onCameraFocus:" + pointTouch.x + "," + pointTouch.y);
            // focusAt maps the point to camera coordinates and sets the area; the parameters are
            // then read again and reapplied before autofocusing.
            focusAt(pointTouch.x, pointTouch.y);

            try {
                // Read again so the focus area applied by focusAt is kept.
                parameters = camera.getParameters();
                camera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        // The result reports only whether autoFocus was accepted; the focus result itself arrives
        // in the callback.
        return autoFocusCamera(callback);
    }

    /**
     * Starts an autofocus cycle; a camera that throws, for example when the preview is not
     * running, returns false.
     */
    private boolean autoFocusCamera(final Camera.AutoFocusCallback callback) {
        try {
            camera.autoFocus(callback);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Builds a 200x200-pixel square around the point and maps it from surfaceView pixels to the
     * camera's -1000..1000 area coordinates.
     */
    private void focusAt(int centerX, int centerY) {
        //设置矩形
        int mResuntX = Math.abs(100);
        int mResuntY = Math.abs(100);
        Rect rect = new Rect(centerX - mResuntX, centerY - mResuntY, centerX + mResuntX, centerY + mResuntY);
        Rect meteringRect = new Rect();
        // Example on a 1920-wide view: a touch at x 960 gives left 860*2000/1920-1000 = -105 and
        // right 104. A touch at x 20 gives -1083, which is clamped to -1000.
        meteringRect.left = rect.left * 2000 / surfaceView.getWidth() - 1000;
        meteringRect.top = rect.top * 2000 / surfaceView.getHeight() - 1000;
        meteringRect.right = rect.right * 2000 / surfaceView.getWidth() - 1000;
        meteringRect.bottom = rect.bottom * 2000 / surfaceView.getHeight() - 1000;

        // 如果超出了(-1000,1000)到(1000, 1000)的范围，则会导致相机崩溃
        if (meteringRect.left < -1000) {
            meteringRect.left = -1000;
        }

        if (meteringRect.top < -1000) {
            meteringRect.top = -1000;
        }

        if (meteringRect.right > 1000) {
            meteringRect.right = 1000;
        }

        if (meteringRect.bottom > 1000) {
            meteringRect.bottom = 1000;
        }
        applyFocusArea(meteringRect);
    }

    /**
     * Switches to auto focus with a single area of weight 1000, then cancels any autofocus in
     * progress so the next autoFocus uses the new area.
     */
    private void applyFocusArea(Rect meteringRect) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters != null) {
                // Auto focus mode is required before focus areas can drive the focus.
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

                LogComUtil.logDebugChunked(logTag, "parameters.getMaxNumFocusAreas() : " + parameters.getMaxNumFocusAreas());
                //对于设备不支持多个区域聚焦的情况，我们不设置对焦区域
                if (parameters.getMaxNumFocusAreas() > 0) {
                    List<Camera.Area> listAreas = new ArrayList<Camera.Area>();
                    listAreas.add(new Camera.Area(meteringRect, 1000));
                    parameters.setFocusAreas(listAreas);
                }
                try {
                    camera.setParameters(parameters);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Runs even when getParameters returned null, clearing any autofocus that is still
            // running.
            camera.cancelAutoFocus();
        }
    }

    //--------------------------------------------预览对焦功能结束:----------------------------------------------

    private void saveAdditionalPhotoPath(String savePath) {
        // Writes the new local path into the item that groupPosition and gridPosition point to,
        // creating the item or the list when needed; runs on the worker thread.
        if (dataBean != null) {
            List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList = dataBean.getAdditionalTypeList();
            if (additionalTypeList != null && additionalTypeList.size() > 0) {
                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem = additionalTypeList.get(groupPosition).getAdditionalTypeListItem();
                // An existing item is updated in place and marked as a local shot.
                if (additionalTypeListItem != null && additionalTypeListItem.size() > gridPosition) {
                    additionalTypeListItem.get(gridPosition).setLocalAddPhotoSign(true);
                    additionalTypeListItem.get(gridPosition).setAdditionalPhotoLocalPath(savePath);
                    additionalTypeList.get(groupPosition).setAdditionalTypeListItem(additionalTypeListItem);
                } else {
                    // When gridPosition equals the list size and is not 0, a new item is appended.
                    // For example, a size of 2 with gridPosition 2 adds a third item.
                    if (gridPosition != 0 && additionalTypeListItem != null && additionalTypeListItem.size() == gridPosition) {
                        CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean additionalTypeListItemBean = new CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean();
                        additionalTypeListItemBean.setLocalAddPhotoSign(true);
                        additionalTypeListItemBean.setAdditionalPhotoLocalPath(savePath);
                        additionalTypeListItem.add(additionalTypeListItemBean);

                        additionalTypeList.get(groupPosition).setAdditionalTypeListItem(additionalTypeListItem);
                    } else {
                        //设置一个新的list
                        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItems = new ArrayList<>();
                        // Any other case (no list, an empty list at position 0, or a position past
                        // the end) replaces the group's list with a one-item list.
                        CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean additionalTypeListItemBean = new CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean();
                        additionalTypeListItemBean.setLocalAddPhotoSign(true);
                        additionalTypeListItemBean.setAdditionalPhotoLocalPath(savePath);
                        additionalTypeListItems.add(additionalTypeListItemBean);

                        additionalTypeList.get(groupPosition).setAdditionalTypeListItem(additionalTypeListItems);
                    }
                }
            }
        }
    }

    /**
     * 根据补拍信息更新界面状态
     */
    private void updatePhotoSignState() {
        // Only entries from the passed list change these panels; without a list the layout set by
        // the caller stays.
        if (additionalPhotoList != null && additionalPhotoList.size() > 0) {
            camera_header_delete_photo_layout.setVisibility(View.GONE);
            camera_sure_photo_layout.setVisibility(View.GONE);

            List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.ImageRemarksBeanX> imageRemarks = additionalPhotoList.get(additionalPhotoPosition).getImageRemarks();
            //根据本地保存的图片路径拼写pictureid
            String fullPhotoPath = additionalPhotoList.get(additionalPhotoPosition).getFullPhotoPath();
            if (!TextUtils.isEmpty(fullPhotoPath) && fullPhotoPath.contains("/")) {
                int lastIndex = fullPhotoPath.lastIndexOf("/");
                String pictureId = fullPhotoPath.substring(lastIndex + 1).replace(".jpg", "");
            }
            // The confirm panel is shown only when the entry has server image remarks, or when it
            // is a local shot (checked below).
            if (imageRemarks != null && imageRemarks.size() > 0) {
                camera_sure_photo_layout.setVisibility(View.VISIBLE);
            } else {
                camera_sure_photo_layout.setVisibility(View.GONE);
            }

            //重拍之后显示
            boolean localAddPhotoSign = additionalPhotoList.get(additionalPhotoPosition).isLocalAddPhotoSign();
            // Local shots always show the confirm panel; delete is offered only when there is no
            // remote URL, so downloaded server photos cannot be deleted here.
            if (localAddPhotoSign) {
                camera_sure_photo_layout.setVisibility(View.VISIBLE);
                //显示删除按钮
                if (TextUtils.isEmpty(this.fullPhotoPath)) {
                    camera_header_delete_photo_layout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Opens the guide screen; onResume afterwards restores the flash once the guide preference is
     * set.
     */
    private void openGuideImage() {
        NoteGuideImageActivity.launch(CameraAdditionalPhotoActivity.this);
    }

    /**
     * 显示图片
     *
     * @param imagePath
     */
    private void loadPreviewImage(String imagePath) {
        // Only paths that CheckImageUtils accepts as image files are loaded; otherwise the tag
        // layer keeps its current background.
        if (!TextUtils.isEmpty(imagePath) && CheckImageUtils.isImageFile(imagePath)) {
            loadImageInto(this,
                    R.mipmap.loading_default_img, imagePath, camera_preview_ptl);
        }
    }

    /**
     * Loads the image with Glide and sets it as the layout's background, so any tag views stay in
     * front of it.
     */
    public void loadImageInto(Context context, int errorImg, String url, final RelativeLayout relativeLayout) {
        if (relativeLayout == null) return;

        // After a retake, existing child views, meaning old tags, are removed before the new image
        // appears.
        if (photoRetaken) {
            relativeLayout.removeAllViews();
        }

        RequestOptions options = new RequestOptions();
        options.error(errorImg);
        // Memory and disk caching are both off, so a file rewritten at the same path is always
        // read fresh from disk.
        options.skipMemoryCache(true);
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        options.placeholder(errorImg);

        // A plain target is used instead of an ImageView, because the picture goes to the
        // background; the error image is shown the same way on failure.
        Glide.with(context).load(url).apply(options).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                relativeLayout.setBackground(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                relativeLayout.setBackgroundDrawable(errorDrawable);
            }
        });
    }

    /**
     * Returns a rotated copy and recycles the input. If memory runs out, the input is returned
     * unchanged and not recycled.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotateDegree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateDegree);
        Bitmap rotatedBitmap = null;
        try {
            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        // On OutOfMemoryError the original bitmap is used, so the caller always gets a usable
        // bitmap.
        if (rotatedBitmap == null) {
            rotatedBitmap = bitmap;
        }
        // createBitmap may return the same instance when no change is needed; recycling happens
        // only for a new copy.
        if (bitmap != rotatedBitmap) {
            bitmap.recycle();
        }
        return rotatedBitmap;
    }

    /**
     * 缩放图片后保存到系统相册以及本地文件
     *
     * @param orgBitmap 原始图片
     * @param quality 压缩质量
     * @param maxLen 最大边长，0表示使用1600x1200
     * @param strOutFile 输出文件路径
     * @return 是否保存成功
     */
    public boolean saveScaledJpeg(Bitmap orgBitmap, int quality, int maxLen, String strOutFile) {

        // Scales, rotates if needed, inserts into the system gallery and writes a JPEG to
        // strOutFile. Any exception on the way returns false.
        Bitmap scaledBitmap = null;
        float bmpWidth = orgBitmap.getWidth();
        float bmpHeight = orgBitmap.getHeight();
        float outWidth;
        float outHeight;
        // maxLen 0 forces exactly 1600x1200 whatever the aspect ratio of the source.
        if (maxLen == 0) {
            outWidth = 1600;
            outHeight = 1200;
        } else {
            // Otherwise the width is limited first, then the height. For example, 4000x3000 with
            // maxLen 1000 becomes 1000x750.
            if (bmpWidth > maxLen) {
                outWidth = maxLen;
                outHeight = bmpHeight / (bmpWidth / outWidth);
            } else if (bmpHeight > maxLen) {
                outHeight = maxLen;
                outWidth = bmpWidth / (bmpHeight / outHeight);
            } else {
                outWidth = bmpWidth;
                outHeight = bmpHeight;
            }
        }

        // The scaled bitmap is taken from the SoftReference at once, so the method works on that
        // bitmap directly.
        SoftReference<Bitmap> bitmapRef = new SoftReference<>(Bitmap.createScaledBitmap(orgBitmap, (int) outWidth, (int) outHeight, true));
        scaledBitmap = bitmapRef.get();

        File out = new File(strOutFile);

        boolean result = true;
        try {
            // In orientations 0 and 180 the picture is rotated 90 degrees, so 1600x1200 is written
            // as 1200x1600. With -1 (no sensor reading) or 90 and 270 it stays as it is.
            if (displayOrientation == 0 || displayOrientation == 180) {
                scaledBitmap = rotateBitmap(scaledBitmap, 90);
            }

            //保存到系统相册
            String url = MediaStore.Images.Media.insertImage(getContentResolver(), scaledBitmap, "", "");
            LogComUtil.logInfoChunked(CameraAdditionalPhotoActivity.logTag, "insertImage->" + url);

            //保存到本地SD卡
            BufferedOutputStream outStream = new BufferedOutputStream(new FileOutputStream(out));
            // The JPEG is written at the given quality; pictureCallback passes 80.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outStream);
            outStream.flush();
            outStream.close();

            // Only the scaled or rotated bitmap is recycled here; the caller recycles orgBitmap.
            scaledBitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * 下载照片
     */
    private void downloadPhoto(final String photoPath) {

        // The loading dialog is closed on every path below: success, copy failure and exception.
        final Dialog progressDialog = DialogUtils.showLoadingDialog(CameraAdditionalPhotoActivity.this);

        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                File cacheFile = null;
                try {
                    // Glide's downloadOnly(...).get() blocks until the file is cached, which is
                    // why it runs on a pool thread.
                    cacheFile = Glide.with(CameraAdditionalPhotoActivity.this).load(photoPath).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    File dirFile = new File(photoBaseDir + folderName);
                    if (!dirFile.exists()) {
                        dirFile.mkdirs();
                    }
                    File imageFile = new File(dirFile, fileName + ".jpg");
                    //将下载照片放到本地的路径，下载完毕
                    int copyResult = copyFile(cacheFile, imageFile);
                    // Only a complete copy marks the photo as local and shows it; a failed copy
                    // just closes the dialog and stays in capture mode.
                    if (copyResult == 0) {
                        hasLocalPhoto = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.closeDialog(progressDialog);
                                restorePhotoPreview();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.closeDialog(progressDialog);
                            }
                        });
                    }

                } catch (final Exception e) {
                    // Any failure, network or file system, is logged and just closes the dialog.
                    e.printStackTrace();
                    LogComUtil.logErrorChunked(logTag, e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog(progressDialog);
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns all tb_remarksInfo rows for one key_id, as maps from column name to value.
     */
    private ArrayList<HashMap<String, Object>> queryRemarks(String keyID) {
        // 转义单引号，避免拼接SQL被注入
        String safeKeyId = keyID == null ? null : keyID.replace("'", "''");
        // Each single quote is doubled before the string is joined into the query, so a name like
        // a'b is matched as the literal 'a''b'.
        String sql = "SELECT * FROM 'tb_remarksInfo' WHERE key_id = '" + safeKeyId + "'";
        return dbHelper.queryList(sql);
    }

    /**
     * The guide is opened until the "remarks_course" preference is set.
     */
    private void showCourseIfNeeded() {
        boolean cameraRemarksCourse = SharedPrefersUtils.getValue(CameraAdditionalPhotoActivity.this, "remarks_course", false);
        if (cameraRemarksCourse) {
            return;
        }
        //打开教程
        openGuideImage();
    }

    /**
     * 获取屏幕宽，高
     */
    private void initScreenMetrics() {
        //获取屏幕的宽高，界面显示的最大宽高
        DisplayMetrics display = new DisplayMetrics();
        // The metrics are read once in onCreate and not refreshed if the display changes.
        getWindowManager().getDefaultDisplay().getMetrics(display);
        screenWidth = display.widthPixels;
        screenHeight = display.heightPixels;
    }

    /**
     * Connects each bound view to its action; most handlers are wrapped in NBS click enter and
     * exit calls that must be balanced on every return path.
     */
    private void setClickListeners() {
        //闪光灯
        camera_left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Fast repeated taps are ignored, so the torch cannot be switched twice from one
                // double tap.
                if (DisplayUtil.isFastClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Without an open camera the flash button does nothing, and neither the preference
                // nor the icon changes.
                if (camera == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                // The preference is saved before the camera is switched, so restoreFlashState
                // repeats the user's last choice.
                if (!flashOn) {
                    SharedPrefersUtils.putValue(CameraAdditionalPhotoActivity.this, "flashStatus", true);
                    turnFlashOn();
                } else {
                    SharedPrefersUtils.putValue(CameraAdditionalPhotoActivity.this, "flashStatus", false);
                    turnFlashOff();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //关闭
        camera_right_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Close finishes without discarding; onDestroy still posts dataBean with whatever
                // paths it holds.
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //返回
        camera_header_edit_photo_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                returnToEditPhoto();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //确认
        camera_header_edit_photo_sure_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Remarks are saved before finish, so onDestroy's event comes after the rows are
                // written.
                confirmRemarks();
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //删除
        camera_header_delete_photo_sure_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The delete runs only after the confirmation dialog; the outer handler returns at
                // once.
                DialogUtils.deleteDialog(CameraAdditionalPhotoActivity.this, "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        //1：删除本地照片
                        //2：清除数据库中的备注信息
                        deleteLocalPhoto();

                        // The photo and the list entry are already changed at this point, even
                        // when there is no fileName to clean remarks for.
                        if (TextUtils.isEmpty(fileName)) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        ArrayList<HashMap<String, Object>> list = queryRemarks(fileName);
                        if (list != null && list.size() > 0) {
                            deleteRemarks(fileName);
                        }

                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //拍照
        camera_take_picture_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A shot needs mounted external storage, because the files are written under
                // attachmentDir.
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Toast.makeText(CameraAdditionalPhotoActivity.this, "SDCard不存在!", Toast.LENGTH_SHORT).show();
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The UI switches to generating mode before takePicture; pictureCallback later
                // sets the final state.
                if (camera != null) {
                    beginTakingPhoto();
                    camera.takePicture(null, null, pictureCallback);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //返回
        camera_back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The back button is blocked while a shot is being written, like the hardware back
                // key.
                if (imageGenerating) {
                    Toast.makeText(CameraAdditionalPhotoActivity.this, "图片生成中...请稍候!", Toast.LENGTH_SHORT).show();
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Back removes this session's local photo and remarks and fixes up the list entry,
                // then closes.
                discardPhoto();

                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //拍照-重拍
        camera_sure_remake_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (imageGenerating) {
                    Toast.makeText(CameraAdditionalPhotoActivity.this, "图片生成中...请稍候!", Toast.LENGTH_SHORT).show();
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The visible label decides the action: "确认" (set by showTakePhotoLayout) saves
                // and closes, and "重拍" (set by showSurePhotoLayout) goes back to the live camera.
                String takeSureRemake = camera_sure_remake_tv.getText().toString();
                if (!TextUtils.isEmpty(takeSureRemake) && takeSureRemake.equals("确认")) {

                    confirmRemarks();

                    finish();
                } else if (!TextUtils.isEmpty(takeSureRemake) && takeSureRemake.equals("重拍")) {
                    // After switching to capture, the saved torch state is applied again, because
                    // the camera layout is now visible.
                    showTakePhotoLayout();
                    restoreFlashState();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //拍照-编辑
        camera_next_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Editing is blocked until the shot on disk is complete, because showEditLayout
                // loads that file.
                if (imageGenerating) {
                    Toast.makeText(CameraAdditionalPhotoActivity.this, "图片生成中...请稍候!", Toast.LENGTH_SHORT).show();
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                showEditLayout();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //标记
        mark_remarks_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Tag mode toggles; both branches turn off voice and repair, so only one input
                // mode is active at a time.
                if (!signModeOn) {
                    //显示位置信号图标
                    hidePhoneticRemarks();
                    disableRepairRemarks();
                    enableSignMode();

                } else {
                    hidePhoneticRemarks();
                    disableRepairRemarks();
                    disableSignMode();
                }

                showVoiceInputIfText();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //语音备注
        phonetic_remarks_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The recognizer is started before the other modes are reset; showPhoneticRemarks
                // then opens the box for the dictated text.
                startVoiceInput();

                disableSignMode();

                disableRepairRemarks();

                showPhoneticRemarks();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //维修备注
        repair_remarks_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Repair toggles the same way as marking, and also turns off tag and voice modes
                // in both branches.
                if (!repairModeOn) {
                    disableSignMode();

                    hidePhoneticRemarks();

                    enableRepairRemarks();
                } else {
                    disableSignMode();

                    hidePhoneticRemarks();

                    disableRepairRemarks();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //教程点击
        camera_course_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openGuideImage();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Only ever shows the box when it has text and never hides it; hiding is left to the mode
     * toggles.
     */
    private void showVoiceInputIfText() {
        String content = voice_remarks_edt.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            voice_remarks_input_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the recognizer's parameters and then starts dictation with or without the dialog, based
     * on a preference.
     */
    private void startVoiceInput() {
        //开始显示声音备注的提交
        if (speechRecognizer == null) {
            showToastMessage("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
            return;
        }
        // 移动数据分析，收集开始听写事件
        FlowerCollector.onEvent(CameraAdditionalPhotoActivity.this, "iat_recognize");
        // 设置参数
        configureSpeechParams();
        // 显示听写对话框
        boolean isTranslate = iatPreferences.getBoolean(getString(R.string.check_pref_key_iat_show), true);
        // The preference defaults to true, so the dialog is used unless it is turned off; its
        // results go to dialogListener.
        if (isTranslate) {
            recognizerDialog.setListener(dialogListener);
            recognizerDialog.show();
            showToastMessage(getString(R.string.check_text_begin));
        } else {
            // 不显示听写对话框
            startListeningResult = speechRecognizer.startListening(recognizerListener);
            // A nonzero return from startListening means listening did not start; the code is
            // shown as a toast.
            if (startListeningResult != 0) {
                showToastMessage("听写失败,错误码：" + startListeningResult);
            } else {
                showToastMessage(getString(R.string.check_text_begin));
            }
        }
    }

    /*
     * 参数设置
     */
    public void configureSpeechParams() {
        // 清空参数
        speechRecognizer.setParameter("params", null);
        // 设置听写引擎
        speechRecognizer.setParameter("engine_type", engineType);
        // 设置返回结果格式
        speechRecognizer.setParameter("result_type", "json");

        // Translation is read from preferences on each start, and both listeners then parse
        // results based on it.
        translateEnabled = iatPreferences.getBoolean(getString(R.string.check_pref_key_translate), false);
        if (translateEnabled) {
            LogComUtil.logInfoChunked(logTag, "translate enable");
            speechRecognizer.setParameter("asr_sch", "1");
            speechRecognizer.setParameter("addcap", "translate");
            speechRecognizer.setParameter("trssrc", "its");
        }

        // "en_us" selects English with no accent. Any other value selects Chinese and passes the
        // preference value as the accent, so the default "mandarin" is used as-is.
        String lag = iatPreferences.getString("iat_language_preference",
                "mandarin");
        if (lag.equals("en_us")) {
            // 设置语言
            speechRecognizer.setParameter("language", "en_us");
            speechRecognizer.setParameter("accent", null);

            if (translateEnabled) {
                speechRecognizer.setParameter("orilang", "en");
                speechRecognizer.setParameter("translang", "cn");
            }
        } else {
            // 设置语言
            speechRecognizer.setParameter("language", "zh_cn");
            // 设置语言区域
            speechRecognizer.setParameter("accent", lag);

            if (translateEnabled) {
                speechRecognizer.setParameter("orilang", "cn");
                speechRecognizer.setParameter("translang", "en");
            }
        }

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        speechRecognizer.setParameter("vad_bos", iatPreferences.getString("iat_vadbos_preference", "4000"));

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        speechRecognizer.setParameter("vad_eos", iatPreferences.getString("iat_vadeos_preference", "1000"));

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        speechRecognizer.setParameter("asr_ptt", iatPreferences.getString("iat_punc_preference", "1"));

        // 设置音频保存路径，保存音频格式为wav
        speechRecognizer.setParameter("audio_format", "wav");
        // Each session's audio is saved as WAV under the external storage root at msc/iat.wav,
        // replacing the file from the previous session.
        speechRecognizer.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

}

/*
 * Runs a full-screen, landscape photo-capture screen that fills a list of CameraBean photo slots
 * and ties each photo to a defect item picked from a grid. Static start methods pack the slot
 * list, the defect list, a start position and two mode ints into the intent. onCreate reads them,
 * builds the slot adapter and binds the shared camera, whose capture callback feeds onPhotoTaken
 * and then applyPhotoPath. The page flag (pageIndex) chooses which defect grid and which parent
 * event are used, while rowCount decides whether a slot may be reshot or relabelled. Results leave
 * through RxBus2 on stop, or through the CheckSDKUtils camera callback on destroy.
 */
package com.velvimex.socialdetection.cameras;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.application.CheckSDKUtils;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.basecomponents.utils.permission.PermissionsChecker;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.basecomponents.view.ImageGridActivity;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.cameras.utils.InsertImageUtils;
import com.velvimex.socialdetection.checks.activity.CloudDetectionEntryPhotoActivity;
import com.velvimex.socialdetection.checks.adapter.OneSelectDefectItemAdapter;
import com.velvimex.socialdetection.checks.adapter.OneSelectWaterDefectItemAdapter;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.bean.CommonData;
import com.velvimex.socialdetection.checks.bean.WaterDefecterBean;
import com.velvimex.socialdetection.checks.camera.FocusView;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.photoview.PhotoView;
import com.velvimex.socialdetection.checks.utils.Utils;
import com.velvimex.socialdetection.checks.view.HackyViewPager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.otaliastudios.cameraview.CameraView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * The screen state used here (adapter, cameraBeans, defectItems, pageIndex, rowCount, columnCount,
 * title and step) is not declared in this class, so it comes from CameraBaseActivity. Every method
 * below reads and changes that one slot list in place. sendCameraEvent, callbackCameraInfo and
 * PhotoSeeActivity.start are given the field itself, not a copy.
 */
public class CameraAccidentActivity extends CameraBaseActivity {

    private static final String TAG = CameraAccidentActivity.class.getSimpleName();
    public NBSTraceUnit _nbs_trace;
    //基础控件声明开始
    public FrameLayout camera_impl_back_fl;
    /**
     * The view fields are used without null checks by setupAdapter, setListeners and the camera
     * and bus callbacks, so each must be bound before onCreate reaches setupAdapter.
     */
    public HackyViewPager camera_impl_example_hvp;
    public TextView camera_impl_guide_info_tv;
    public ImageView camera_impl_example_close_iv;
    public FrameLayout camera_impl_album_fl;
    public LinearLayout camera_impl_example_ll;
    public TextView camera_impl_example_explain_tv;
    public ImageView camera_impl_up_iv;
    public ImageView camera_impl_guide_iv;
    public ImageView camera_impl_down_iv;
    /**
     * Its visibility is set only by updateNotSeeVisibility, which reruns after every photo that
     * lands in a slot.
     */
    public ImageView camera_impl_not_see_iv;
    public ImageView camera_take_picture_iv;
    /**
     * Overlay that holds the big-image PhotoView. setupAdapter, showBigImage and the defect-grid
     * handlers toggle it, and its own back button only hides it.
     */
    public RelativeLayout camera_see_big_img_layout;
    public CameraView camera_preview_new;
    public ImageView camera_see_big_img_back_iv;
    public PhotoView camera_see_big_img_pv;
    public ListView camera_impl_image_lv;
    public RelativeLayout camera_impl_photo_layout;
    public RelativeLayout camera_impl_photo_complete_layout;
    public TextView camera_impl_photo_complete_tv;
    public FrameLayout camera_preview;
    public FocusView camera_impl_fv;
    public LinearLayout camera_impl_up_iv_type;
    public Button camera_impl_up_iv_type_open;
    public Button camera_impl_up_iv_type_close;
    public Button camera_impl_up_iv_type_long;
    public FrameLayout film_detection_flayout;
    public ImageView camera_switch_iv;
    public ImageView camera_edit_iv;
    public ImageView film_detection_one_iv;
    public ImageView film_detection_two_iv;
    public ImageView film_detection_three_iv;
    /**
     * Grid that showDefectItems rebinds to a fresh adapter each time it shows a slot, so the
     * latest call decides which slot its clicks edit.
     */
    public BaseGridView cloud_defect_item_type_bgv;
    public ImageView example_diagram_right_arrow_iv;
    /**
     * Set by measureScreen and unregistered in onDestroy. It stays null if registration never ran,
     * which unregisterHomeKeyReceiver checks first.
     */
    private HomeReceiver homeReceiver = null;
    /**
     * Time of the last accepted or rejected not-seen click in epoch milliseconds, used only by
     * isFastDoubleClick. Because it starts at 0, the first click always passes.
     */
    private long lastClickTime;

    static {
        String[] permissions = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    }

    /**
     * Binds the shared Camera2Utils2 instance to the preview view and installs the capture
     * callback. onCreate calls this before readIntentExtras and setupAdapter. The callback reads
     * adapter and cameraBeans when a picture arrives, not when it is installed, so those must be
     * set up by then.
     */
    private void initCamera() {
        Camera2Utils2 camera2Utils2 = Camera2Utils2.instance;
        camera2Utils2.bindCameraView(this, camera_preview_new);
        Camera2Utils2.instance.setCameraListener(new Camera2Listener() {
            @Override
            public void onSuccess(String picPath) {
                // An empty path means there is no file to store, so the shot is dropped without
                // touching the gallery or any slot.
                if (TextUtils.isEmpty(picPath)) {
                    return;
                }
                // From Android 10 (API level Q) the image goes through the MediaStore content
                // resolver; older versions use the direct gallery insert. Either way the gallery
                // copy is made before onPhotoTaken decides whether the current slot accepts the
                // photo.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    InsertImageUtils.saveImageToMediaStore(CameraAccidentActivity.this.getContentResolver(), picPath, System.currentTimeMillis(), picPath);
                } else {
                    InsertImageUtils.insertImageToGallery(picPath);
                }
                onPhotoTaken(picPath);
            }
        });
    }

    /**
     * Called once from onCreate, so the edit button starts hidden; no other method in this class
     * makes it visible again.
     */
    private void hideEditView() {
        camera_edit_iv.setVisibility(View.GONE);
    }

    /**
     * Opens PhotoSeeActivity on the selected slot and closes this screen. It does nothing when the
     * adapter is missing or the list is null or empty. The selected position is read before any
     * pruning below.
     */
    private void openPhotoSeeAndFinish() {
        if (this.adapter != null && this.cameraBeans != null && this.cameraBeans.size() > 0) {
            int selectedPosition = this.adapter.getSelectedPosition();
            // For page flag 31002 only, slots that have a photo code but neither a local nor a
            // network photo are removed before viewing. The iterator's own remove is needed,
            // because removing through the list during a for-each loop throws
            // ConcurrentModificationException.
            if (this.pageIndex == 31002) {
                Iterator<CameraBean> iterator = this.cameraBeans.iterator();
                while (iterator.hasNext()) {
                    CameraBean bean = iterator.next();
                    String code = bean.getPhotoOnlyCode();
                    String photoPath = bean.getPhotoLocalPath();
                    String netPhotoPath = bean.getPhotoNetPath();
                    // 去掉有编码但还没有照片的位置
                    if (!TextUtils.isEmpty(code) && TextUtils.isEmpty(photoPath) && TextUtils.isEmpty(netPhotoPath)) {
                        iterator.remove();
                    }
                }
            }
            // pageIndex and rowCount are passed on so the viewer gets the same modes this screen
            // was opened with.
            PhotoSeeActivity.start(this, this.cameraBeans, selectedPosition, this.pageIndex, this.rowCount);
            this.finish();
        }
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_camera_accident;
    }

    /**
     * Only the key-down of the back key is handled here, and only while at least one slot exists;
     * every other event goes to super. Neither back branch calls super, so the system's usual back
     * handling, such as finishing the activity, does not run from the hardware key. The only
     * visible effect is a toast when slot 0 has a local photo but an empty defect code. Only slot
     * 0 is tested here, while the on-screen back control tests every slot. cameraBeans must be
     * non-null before any key arrives.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == event.getKeyCode() && cameraBeans.size() > 0) {
            if (cameraBeans.get(0).getPhotoLocalPath() != null && !cameraBeans.get(0).getPhotoLocalPath().equals("") && (cameraBeans.get(0).getPhotoDesc() == null || cameraBeans.get(0).getPhotoDesc().equals(""))) {
                // The toast asks the user to pick a defect item for photo 1 first; the index is
                // fixed at 0 and shown one-based.
                ToastHelper.getInstance().showToast("第" + (0 + 1) + "张照片请先选择缺陷项");
                return false;
            } else {
                return true;
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press with the tracing hook, then leaves handling to the base class.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void init() {
        super.init();
        setToolBarVisible(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called from onResume. Only selected positions above 3 are passed to selectImage; slots 0 to
     * 3 are left alone. For example, a screen opened with mPhotoPosition 5 calls selectImage(5)
     * each time it resumes, while one opened at 2 calls nothing.
     */
    private void scrollListIfNeeded() {
        if (this.adapter != null) {
            int selectedPosition = this.adapter.getSelectedPosition();
            if (selectedPosition > 3) {
                this.selectImage(selectedPosition);
            }
        }
    }

    //设置监听
    private void setListeners() {
        // Every return path calls onClickEventExit, so each onClickEventEnter stays paired. The
        // icon follows the state read back after toggleFlash.
        camera_impl_up_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // DisplayUtil.isFastClick throttles this button. A throttled click leaves the
                // flash state and the icon unchanged.
                if (DisplayUtil.isFastClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Camera2Utils2.instance.toggleFlash();
                if (Camera2Utils2.instance.isFlashOn()) {
                    camera_impl_up_iv.setImageResource(R.mipmap.shanguangdeng_open_img);
                } else {
                    camera_impl_up_iv.setImageResource(R.mipmap.shanguangdeng_close_img);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        camera_switch_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (DisplayUtil.isFastClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The icon is set from isFrontCamera, read after switchCamera. The preposition
                // icon is shown for the front camera and the postposition icon for the rear one.
                Camera2Utils2.instance.switchCamera();
                if (Camera2Utils2.instance.isFrontCamera()) {
                    camera_switch_iv.setImageResource(R.mipmap.preposition_camera_icon);
                } else {
                    camera_switch_iv.setImageResource(R.mipmap.postposition_camera_icon);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        camera_edit_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Hands the current slots to the viewer and ends this screen; see
                // openPhotoSeeAndFinish for when it does nothing.
                openPhotoSeeAndFinish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        camera_impl_down_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Records the action under its key, then routes to the guide page through
                // IntentUtil's path router. This screen does not finish, so it stays below the
                // guide.
                CheckFilePutUtils.saveUserOpt("cloud_detection_examples_one");
                IntentUtil.aRouterIntent(CameraAccidentActivity.this, "/additional/guide");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        camera_impl_back_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The on-screen back control checks slots by page flag before finishing. The
                // 31004/31111 group and the 31015/31113/31112 group run the same test. The first
                // slot, in list order, that has a local photo but an empty photoDesc raises a
                // toast with its one-based number and keeps the screen open. Slots that hold only
                // a network photo pass. Flags not listed reach default and finish without checks.
                switch (pageIndex) {
                    case 31004:
                    case 31111:
                        for (int i = 0; i < cameraBeans.size(); i++) {
                            String path = cameraBeans.get(i).getPhotoLocalPath();
                            String netPath = cameraBeans.get(i).getPhotoNetPath();
                            if ((path == null || path.equals("")) && netPath != null) {
                                netPath.equals("");
                            }
                            // 单图保存了图片 却没有保存文字描述，提示选择文字描述
                            if (cameraBeans.get(i).getPhotoLocalPath() != null && !cameraBeans.get(i).getPhotoLocalPath().equals("")
                                    && (cameraBeans.get(i).getPhotoDesc() == null || cameraBeans.get(i).getPhotoDesc().equals(""))) {
                                ToastHelper.getInstance().showToast("第" + (i + 1) + "张照片请先选择缺陷项");
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                        }
                        // The same return action key is recorded on every path of this switch that
                        // finishes the screen.
                        CheckFilePutUtils.saveUserOpt("cloud_detection_return_one");
                        finish();
                        break;
                    case 31015:
                    case 31113:
                    case 31112:
                        for (int i = 0; i < cameraBeans.size(); i++) {
                            String path = cameraBeans.get(i).getPhotoLocalPath();
                            String netPath = cameraBeans.get(i).getPhotoNetPath();
                            if ((path == null || path.equals("")) && netPath != null) {
                                netPath.equals("");
                            }
                            // 单图保存了图片 却没有保存文字描述，提示选择文字描述
                            if (cameraBeans.get(i).getPhotoLocalPath() != null && !cameraBeans.get(i).getPhotoLocalPath().equals("")
                                    && (cameraBeans.get(i).getPhotoDesc() == null || cameraBeans.get(i).getPhotoDesc().equals(""))) {
                                ToastHelper.getInstance().showToast("第" + (i + 1) + "张照片请先选择缺陷项");
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                        }
                        CheckFilePutUtils.saveUserOpt("cloud_detection_return_one");
                        finish();
                        break;
                    case 31016://水泡
                        // For flag 31016 the choice is kept in each slot's own defectitems list,
                        // so the code is first copied from the selected entry into
                        // defectValueCode. If several entries are selected, the last one in list
                        // order wins. If none is selected, defectValueCode keeps the value it
                        // already had. Every slot must carry a non-null defectitems list here.
                        for (int i = 0; i < cameraBeans.size(); i++) {
                            for (WaterDefecterBean.DataBean.DefectValuesBean dataBean : cameraBeans.get(i).defectitems) {
                                if (dataBean.selected) {
                                    cameraBeans.get(i).defectValueCode = dataBean.getDefectValueCode();
                                }
                            }
                        }
                        // Here a slot with only a network photo also counts as photographed. For
                        // example, slot 2 with a network URL and an empty defectValueCode stops
                        // the close with a toast for photo 3.
                        for (int i = 0; i < cameraBeans.size(); i++) {
                            String path = cameraBeans.get(i).getPhotoLocalPath();
                            String netPath = cameraBeans.get(i).getPhotoNetPath();
                            if ((netPath != null && !TextUtils.isEmpty(netPath)) || (path != null && !TextUtils.isEmpty(path))) {
                                if (cameraBeans.get(i).defectValueCode == null || cameraBeans.get(i).defectValueCode.equals("")) {
                                    ToastHelper.getInstance().showToast("第" + (i + 1) + "张照片请先选择缺陷项");
                                    NBSActionInstrumentation.onClickEventExit();
                                    return;
                                }
                            }
                        }
                        CheckFilePutUtils.saveUserOpt("cloud_detection_return_one");
                        finish();
                        break;
                    default:
                        // Any other page flag closes immediately with no slot checks.
                        CheckFilePutUtils.saveUserOpt("cloud_detection_return_one");
                        finish();
                        break;
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        camera_take_picture_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Only starts the capture; the picture arrives later in the listener installed by
                // initCamera, which passes it to onPhotoTaken.
                Camera2Utils2.instance.takePicture();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        camera_impl_album_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // 保存用户行为埋点
                CheckFilePutUtils.saveUserOpt("cloud_detection_album_one");
                // The album picker depends on rowCount, not on the page flag. With 31006 it opens
                // only when the selected slot has a non-empty reject reason. With 31007 or 31008
                // it never opens. Any other value always opens it. Each time, the picker starts
                // with an empty list and a limit of one image. In 31006 mode the selected slot is
                // read without a range check, so the adapter's selection must lie inside the list.
                switch (rowCount) {
                    case 31006:
                        if (TextUtils.isEmpty(cameraBeans.get(adapter.getSelectedPosition()).getRejectReason())) {
                            break;
                        } else {
                            ArrayList<ImageItem> mImageList = new ArrayList<ImageItem>();
                            ImageGridActivity.launchImagesLimited(CameraAccidentActivity.this, mImageList, 1);
                            break;
                        }
                    case 31007:
                    case 31008:
                        break;
                    default:
                        ArrayList<ImageItem> mImageList = new ArrayList<>();
                        ImageGridActivity.launchImagesLimited(CameraAccidentActivity.this, mImageList, 1);
                        break;
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //拍摄示例图关闭
        camera_impl_example_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Hides the example panel and stores is_example_image as true in shared
                // preferences.
                camera_impl_example_ll.setVisibility(View.GONE);
                SharedPrefersUtils.putValue(CameraAccidentActivity.this, "is_example_image", true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        camera_see_big_img_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Only hides the big-image overlay; the slot data is not changed.
                camera_see_big_img_layout.setVisibility(View.GONE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        camera_impl_not_see_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // This button uses the class's own one-second guard, isFastDoubleClick, rather
                // than DisplayUtil.isFastClick. A rejected click still ends the tracing pair
                // before returning.
                if (isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // 保存用户行为埋点
                CheckFilePutUtils.saveUserOpt("cloud_detection_not");
                saveNotSeePhoto();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Fills the selected slot with a fixed placeholder picture in place of a camera shot. Decoding
     * the resource and writing the JPEG run on the thread pool. Only the slot update is posted
     * back to the UI thread, so the list the adapter reads changes only there. If decoding gives
     * null or saveBitmap returns false, nothing changes and no message is shown.
     */
    private void saveNotSeePhoto() {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                Resources r = getResources();
                Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(r, R.mipmap.not_seen_img);
                if (bitmap == null) {
                    return;
                }
                // The attachment folder under PathManagerBase.photoDir is created on demand,
                // together with any missing parent folders.
                String notSeeDir = PathManagerBase.photoDir + "/attachment/";
                File photoFileDir = new File(notSeeDir);
                if (!photoFileDir.exists()) {
                    photoFileDir.mkdirs();
                }
                // Utils.createPhotoName gives the base name, and the file always ends in .jpg.
                final String saveLocalPath = notSeeDir + Utils.createPhotoName() + ".jpg";
                if (Utils.saveBitmap(bitmap, 80, 0, saveLocalPath)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Mode 31006 uses updatePhotoPath, which only swaps the path and
                            // clears the sign and example fields. Every other mode goes through
                            // applyPhotoPath, which also resets the defect choice and notifies the
                            // parent screen.
                            if (rowCount != 31006) {
                                applyPhotoPath(saveLocalPath);
                            } else {
                                updatePhotoPath(saveLocalPath);
                            }
                        }
                    });
                }
            }
        });
    }

    /**连续点击两次不可操作事件**/
    private boolean isFastDoubleClick() {
        // Rejects a click that comes less than 1000 ms after the previous one. The stored time is
        // updated even for rejected clicks, so steady tapping keeps being refused. For example,
        // after an accepted click, clicks 600, 1500 and 2600 ms later give reject (gap 600),
        // reject (gap 900) and accept (gap 1100).
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 1000) {
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        return false;
    }

    //设置适配器
    private void setupAdapter() {
        // The adapter receives the shared slot list itself together with the page flag and
        // rowCount. Its selection is then set to columnCount, the position the opener passed as
        // mPhotoPosition.
        adapter = new CameraBaseAdapter(this, cameraBeans, pageIndex, rowCount, false);
        // 设置列表适配器
        camera_impl_image_lv.setAdapter(adapter);
        // 设置item选择热点
        adapter.setSelectedPosition(columnCount);
        // The big-image overlay starts hidden. It is shown again below only for rowCount 31006,
        // 31007 or 31008.
        camera_see_big_img_layout.setVisibility(View.GONE);
        // 设置当前显示大图所对应的缺陷项
        switch (rowCount) {
            // For these three rowCount values, and only when columnCount lies inside the list, the
            // overlay shows the slot's existing picture. The network URL is preferred over the
            // local path when both pass CheckImageUtils.isImageFile. A non-empty reject reason
            // hides the overlay again. The defect grid is then built for that slot. For other
            // rowCount values no grid is built here; it first appears after a photo lands through
            // applyPhotoPath or the 31005 bus event.
            case 31006:
            case 31007:
            case 31008:
                if (this.cameraBeans != null && columnCount < this.cameraBeans.size()) {
                    CameraBean bean = cameraBeans.get(columnCount);
                    String rejectReason = cameraBeans.get(columnCount).getRejectReason();
                    String photoPath = bean.getPhotoLocalPath();
                    String photoUrl = bean.getPhotoNetPath();
                    if (photoUrl != null && !TextUtils.isEmpty(photoUrl) && CheckImageUtils.isImageFile(photoUrl)) {
                        camera_see_big_img_layout.setVisibility(View.VISIBLE);
                        camera_see_big_img_pv.setImageString(photoUrl);
                    } else if (!TextUtils.isEmpty(photoPath) && CheckImageUtils.isImageFile(photoPath)) {
                        camera_see_big_img_layout.setVisibility(View.VISIBLE);
                        camera_see_big_img_pv.setImageString(photoPath);
                    }
                    if (rejectReason != null && !rejectReason.equals("")) {
                        camera_see_big_img_layout.setVisibility(View.GONE);
                    }
                    showDefectItems(columnCount);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each of these is recreated on every showDefectItems call; only the latest one is bound to
     * the grid.
     */
    OneSelectWaterDefectItemAdapter oneSelectWaterDefectItemAdapter;
    OneSelectDefectItemAdapter oneSelectDefectItemAdapter;

    // 滚到下一张（如果存在）
    private void scrollToNextPhoto(final int position) {
        // Moves the selection down one slot only when that slot exists. With 4 slots, position 2
        // selects slot 3 and position 3 does nothing. Unlike addNewPhotoSlot it never adds a slot,
        // and it also does nothing when the adapter is null.
        if (cameraBeans.size() > position + 1) {
            if (adapter != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setSelectedPosition(position + 1);
                        camera_impl_image_lv.smoothScrollToPosition(position + 1);
                        adapter.updateData(cameraBeans);
                    }
                });
            }
        }
    }

    /**
     * Decides from rowCount whether a fresh capture may replace the selected slot's photo. With
     * 31006 it is allowed when rejecttype is 2 or the reject reason is non-empty; because && binds
     * tighter than ||, the test reads rejecttype == 2 || (reason non-null and non-empty). Before
     * the photo is replaced, every water defect entry of that slot is unselected. With 31007 it is
     * allowed only for rejecttype 2. With 31008 it is never allowed, and with any other value
     * always. A refused capture is still saved to the gallery by initCamera's listener.
     */
    private void onPhotoTaken(String picPath) {
        // 保存图片信息
        switch (rowCount) {
            case 31006:
                int slectPosition2 = adapter.getSelectedPosition();
                if (cameraBeans.get(slectPosition2).rejecttype == 2
                        || cameraBeans.get(slectPosition2).getRejectReason() != null && !cameraBeans.get(slectPosition2).getRejectReason().equals("")) {
                    int selectedPosition1 = adapter.getSelectedPosition();
                    if (cameraBeans.get(selectedPosition1).defectitems != null && cameraBeans.get(selectedPosition1).defectitems.size() > 0) {
                        for (WaterDefecterBean.DataBean.DefectValuesBean defecterBean : cameraBeans.get(selectedPosition1).defectitems) {
                            defecterBean.selected = false;
                        }
                    }
                    applyPhotoPath(picPath);
                }
                break;
            case 31007:
                int slectPosition1 = adapter.getSelectedPosition();
                if (cameraBeans.get(slectPosition1).rejecttype == 2) {
                    applyPhotoPath(picPath);
                }
                break;
            case 31008:
                break;
            default:
                applyPhotoPath(picPath);
                break;
        }
    }

    /**
     * 显示大图
     */
    private void showBigImage(String picPath) {
        // Shows the given path in the PhotoView overlay without the CheckImageUtils.isImageFile
        // test that setupAdapter applies.
        camera_see_big_img_layout.setVisibility(View.VISIBLE);
        camera_see_big_img_pv.setImageString(picPath);
    }

    //注册广播
    private void measureScreen(Context context) {
        // Registers HomeReceiver for ACTION_CLOSE_SYSTEM_DIALOGS on the given context and keeps it
        // in homeReceiver, so unregisterHomeKeyReceiver can remove it in onDestroy. It runs once
        // per onCreate, through readIntentExtras.
        LogComUtil.logInfoChunked(TAG, "registerHomeKeyReceiver");
        homeReceiver = new HomeReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(homeReceiver, filter);
    }

    //接收数据
    private void readIntentExtras() {
        // The broadcast receiver and the RxBus2 subscription are set up before the extras are
        // read, even when there are no extras. Both are removed again in onDestroy.
        new PermissionsChecker(this);
        measureScreen(this);
        RxBus2.get().register(this);//入驻一个实体类对象，开启对该类所有正确形式Subscriber方法的扫描
        // The key names and fields do not match one to one: mCameraFlag fills pageIndex, mType
        // fills rowCount, mPhotoPosition fills columnCount and lineshow fills step. A missing int
        // key reads as 0, as Bundle.getInt returns by default. When there are no extras, none of
        // these fields is set here.
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            //摄像机页面标识
            pageIndex = extras.getInt("mCameraFlag");
            //摄像机编码
            title = extras.getString("mCameraCode");
            //获取存储图片的List
            cameraBeans = (ArrayList<CameraBean>) extras.getSerializable("mCameraBeanLists");
            //获取事故缺陷项list
            defectItems = (ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean>) extras.getSerializable("mdefectItemsBeans");
            //获取选择的点击图标在列表中的位置
            columnCount = extras.getInt("mPhotoPosition");
            rowCount = extras.getInt("mType");
            step = extras.getInt("lineshow");
            // A missing slot list or defect list is replaced by an empty one; startSoakWater, for
            // example, sends no defect list. Later size checks and loops then need no null test on
            // these two fields.
            if (cameraBeans == null) {
                cameraBeans = new ArrayList<>();
            }
            if (defectItems == null) {
                defectItems = new ArrayList<>();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // A window feature has to be requested before any content view exists, so the no-title
        // feature and the full-screen flag are set ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        LogComUtil.logErrorChunked("cloudCheck", " -> " + CameraAccidentActivity.class.getSimpleName() + "-> onCreate()");
        setHostActivity(this);
        initCamera();
        // The order below matters. readIntentExtras fills the page flag, rowCount, columnCount and
        // slot list that setupAdapter needs to build the adapter. updateNotSeeVisibility does
        // nothing without an adapter, so it runs last.
        readIntentExtras();
        setupAdapter();
        hideEditView();
        setListeners();
        updateNotSeeVisibility();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onStart() {
        // Reports the start to the tracing hook before the base lifecycle runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        LogComUtil.logErrorChunked("cloudCheck", " -> " + CameraAccidentActivity.class.getSimpleName() + "-> onResume()");
        // Landscape is requested on every resume, and then scrollListIfNeeded applies the saved
        // selection again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        scrollListIfNeeded();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogComUtil.logErrorChunked("cloudCheck", " -> " + CameraAccidentActivity.class.getSimpleName() + "-> onPause()");
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        LogComUtil.logErrorChunked("cloudCheck", " -> " + CameraAccidentActivity.class.getSimpleName() + "-> onStop()");
        // If the screen was left in portrait, it is set back to landscape before the results are
        // handed over.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // When an SDK camera callback is installed, the results are handed over later, in
        // onDestroy, through callbackCameraInfo. Otherwise the current slot list is posted on the
        // bus now with isEdit false. onStop can run several times per visit, for example each time
        // another screen covers this one, so this event can be posted more than once.
        if (CheckSDKUtils.getCameraCallBack() != null) {
            LogComUtil.logInfoChunked("cloudCheck", " -> RnCallBack");
        } else {
            sendCameraEvent(false);
        }
    }

    @Override
    protected void onDestroy() {
        LogComUtil.logErrorChunked("cloudCheck", " -> " + CameraAccidentActivity.class.getSimpleName() + "-> onDestroy()");
        // callbackCameraInfo reports only for page flags 31001 and 31002. The bus and broadcast
        // unregistering undoes what readIntentExtras set up. The static photo list in
        // CheckSDKUtils is cleared only after the callback has run.
        if (CheckSDKUtils.getCameraCallBack() != null) {
            callbackCameraInfo();
        }
        RxBus2.get().unregister(this);//解除当前实体类的订阅信息
        unregisterHomeKeyReceiver(this);
        GlideUtils.getInstance().clearCache(this);
        // 清空静态的回调照片列表
        CheckSDKUtils.setCallBackCameraPhotoList(null);
        super.onDestroy();
    }

    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent rxBusCameraBean) {
        // Only events flagged 31005 that carry a non-empty list are handled. The first bean's
        // local path is written into the selected slot, and that slot's sign, network and remark
        // fields are cleared. Inside this method, cameraBeans names the event's list and hides the
        // field, which is reached only as this.cameraBeans. Unlike applyPhotoPath, this leaves the
        // defect choice and the other slot fields as they were and posts no parent event. The
        // adapter data is refreshed on the calling thread, while the view updates are posted to
        // the UI thread.
        if (rxBusCameraBean != null && !(rxBusCameraBean.getFlag() == null) && rxBusCameraBean.getFlag().intValue() == 31005) {
            final List<CameraBean> cameraBeans = rxBusCameraBean.getCameraBeans();
            if (cameraBeans != null && cameraBeans.size() > 0) {
                if (adapter != null) {
                    final int position = adapter.getSelectedPosition();
                    if (this.cameraBeans != null && this.cameraBeans.size() > position) {
                        this.cameraBeans.get(position).getPhotoOnlyCode();
                        this.cameraBeans.get(position).setPhotoLocalPath(cameraBeans.get(0).getPhotoLocalPath());
                        this.cameraBeans.get(position).setSignPhotoPath("");
                        this.cameraBeans.get(position).setPhotoNetPath("");
                        this.cameraBeans.get(position).setRemarksInfo("");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.setSelectedPosition(position);
                                camera_impl_image_lv.smoothScrollToPosition(position);
                                showDefectItems(position);
                                showBigImage(cameraBeans.get(0).getPhotoLocalPath());
                                updateNotSeeVisibility();
                            }
                        });
                        if (adapter != null) {
                            adapter.updateData(this.cameraBeans);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the not-seen button only when it applies to the selected slot. For rowCount 31006 to
     * 31009 it is always hidden. Otherwise the activity stack is scanned, and the copyFlag of the
     * last CloudDetectionEntryPhotoActivity found wins. A copyFlag of "1" hides the button;
     * otherwise the slot's photo type must be "PT01" for it to show. For example, copyFlag "0"
     * with type "PT01" shows it, while copyFlag "1" hides it whatever the type. Nothing changes
     * when there is no adapter or the selection lies outside the list.
     */
    public void updateNotSeeVisibility() {
        if (adapter != null) {
            final int position = adapter.getSelectedPosition();
            if (cameraBeans != null && cameraBeans.size() > 0 && cameraBeans.size() > position) {
                // The photo type is read before posting, so the posted code uses the value from
                // the time of the call.
                final String string = cameraBeans.get(position).getPhotoType();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (rowCount) {
                            case 31006:
                            case 31007:
                            case 31008:
                            case 31009:
                                camera_impl_not_see_iv.setVisibility(View.GONE);
                                break;
                            default:
                                String copyFlag11 = "";
                                Stack<FragmentActivity> activityStack = BaseApplication.getApplication().getActivityStack();
                                if (!activityStack.empty()) {
                                    for (int i = 0; i < activityStack.size(); i++) {
                                        FragmentActivity activity = activityStack.get(i);
                                        if (activity instanceof CloudDetectionEntryPhotoActivity) {
                                            copyFlag11 = ((CloudDetectionEntryPhotoActivity) activity).copyFlag;
                                        }
                                    }
                                }
                                if (!TextUtils.isEmpty(copyFlag11) && copyFlag11.equals("1")) {
                                    camera_impl_not_see_iv.setVisibility(View.GONE);
                                } else if (!TextUtils.isEmpty(string) && string.equals("PT01")) {
                                    camera_impl_not_see_iv.setVisibility(View.VISIBLE);
                                } else {
                                    camera_impl_not_see_iv.setVisibility(View.GONE);
                                }
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS and sets the shared CommonData.isHomeKey flag when
     * the reason extra is homekey, recentapps or assist. Lock and any other reason are only
     * logged. This class only ever sets the flag to true and never sets it back to false.
     */
    private class HomeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogComUtil.logInfoChunked("HomeReceiver", "onReceive: action: " + action);
            if (!TextUtils.isEmpty(action) && action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                LogComUtil.logInfoChunked("HomeReceiver", "reason: " + reason);
                if ("homekey".equals(reason)) {
                    // 短按Home键
                    LogComUtil.logInfoChunked("HomeReceiver", "homekey");
                    CommonData.isHomeKey = true;
                } else if ("recentapps".equals(reason)) {
                    // 长按Home键 或者 activity切换键
                    LogComUtil.logInfoChunked("HomeReceiver", "long press home key or activity switch");
                    CommonData.isHomeKey = true;
                } else if ("lock".equals(reason)) {
                    // 锁屏
                    LogComUtil.logInfoChunked("HomeReceiver", "lock");
                } else if ("assist".equals(reason)) {
                    LogComUtil.logInfoChunked("HomeReceiver", "assist");
                    CommonData.isHomeKey = true;
                }
            }
        }
    }

    private void unregisterHomeKeyReceiver(Context context) {
        LogComUtil.logInfoChunked(TAG, "unregisterHomeKeyReceiver");
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so a receiver that was never created is skipped. The field is not cleared
        // afterwards, so this must run once per registration.
        if (null != homeReceiver) {
            context.unregisterReceiver(homeReceiver);
        }
    }

    // 保存图片信息，传递回之前的activity中
    private void applyPhotoPath(String picPath) {
        // Runs for every accepted capture, and for the not-seen placeholder in modes other than
        // 31006. For the six page flags set by the start methods, it first clears the slot's
        // current defect choice: photoDesc, or defectValueCode for 31016. It then posts the
        // matching ChildSubmitToParentEvent. For 31004, 31111 and 31112 the event's remark carries
        // slot 0's pointposition. Other flags skip both steps and only update the slot.
        if (adapter != null) {
            final int position = adapter.getSelectedPosition();
            if (cameraBeans != null && cameraBeans.size() > 0 && this.cameraBeans.size() > position) {
                if (pageIndex == 31004) {
                    cameraBeans.get(position).setPhotoDesc("");
                    ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.ACCIDENT_FINISHED_FLAG_EDIT, true);
                    event.remark = cameraBeans.get(0).pointposition;
                    RxBus2.get().post(event);
                } else if (pageIndex == 31111) {
                    cameraBeans.get(position).setPhotoDesc("");
                    ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.APPEARANCE_FINISHED_FLAG_EDIT, true);
                    event.remark = cameraBeans.get(0).pointposition;
                    RxBus2.get().post(event);
                } else if (pageIndex == 31112) {
                    cameraBeans.get(position).setPhotoDesc("");
                    ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.INTERIOR_FINISHED_FLAG_EDIT, true);
                    event.remark = cameraBeans.get(0).pointposition;
                    RxBus2.get().post(event);
                } else if (pageIndex == 31015) {
                    cameraBeans.get(position).setPhotoDesc("");
                    ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.FIRE_FINISHED_FLAG_EDIT, true);
                    RxBus2.get().post(event);
                } else if (pageIndex == 31113) {
                    cameraBeans.get(position).setPhotoDesc("");
                    ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.POWER_FINISHED_FLAG_EDIT, true);
                    RxBus2.get().post(event);
                } else if (pageIndex == 31016) {
                    cameraBeans.get(position).defectValueCode = "";
                    ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.SOAKWATER_FINISHED_FLAG_EDIT, true);
                    RxBus2.get().post(event);
                }
                // The voice-text remark, select-check and search-check values are read before the
                // setters below and written back after them, so the slot keeps these three values
                // when it takes the new photo. The other photo fields are reset.
                int tempRemark = cameraBeans.get(position).getVoiceTextRemarks();
                int tempDefectCodeSelect = cameraBeans.get(position).getEnableSelectCheckItem();
                int tempOrderDatailSearchCodeEnable = cameraBeans.get(position).getEnableSearchCheckItem();
                cameraBeans.get(position).setPhotoLocalPath(picPath);
                cameraBeans.get(position).setVoiceTextRemarks(tempRemark);
                cameraBeans.get(position).setSignPhotoPath("");
                cameraBeans.get(position).setRemarksInfo("");
                cameraBeans.get(position).setAddDefectDataBean(null);
                cameraBeans.get(position).setEnableSelectCheckItem(tempDefectCodeSelect);
                cameraBeans.get(position).setEnableSearchCheckItem(tempOrderDatailSearchCodeEnable);
                cameraBeans.get(position).setFromPanoramicPhoto(2);
                // The network path is cleared because setupAdapter prefers a network URL over the
                // local path; keeping it would keep showing the old server picture.
                cameraBeans.get(position).setPhotoNetPath("");
                // 保存图片之后重置例图信息
                cameraBeans.get(position).setExampleImageAddress("");
                // Selection, scrolling, the defect grid, the big-image overlay and the not-seen
                // button are refreshed on the UI thread. The slot fields above have already been
                // written on the calling thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setSelectedPosition(position);
                        camera_impl_image_lv.smoothScrollToPosition(position);
                        showDefectItems(position);
                        showBigImage(picPath);
                        updateNotSeeVisibility();
                    }
                });
                // When the base class's hasAllLocalPaths returns true for the list, the completion
                // layout is hidden.
                if (hasAllLocalPaths(cameraBeans)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            camera_impl_photo_complete_layout.setVisibility(View.GONE);
                        }
                    }); // 拍摄完成
                }
            }
        }
    }

    /**
     * Lighter update used for placeholders in mode 31006. Only the local path changes, and the
     * sign network path and the example image are cleared. The defect choice, the remarks and the
     * network path are kept, and no parent event is posted. Unlike applyPhotoPath, it calls
     * adapter.updateData so the list redraws.
     */
    private void updatePhotoPath(String picPath) {
        if (adapter != null) {
            final int position = adapter.getSelectedPosition();
            if (cameraBeans != null && cameraBeans.size() > 0 && this.cameraBeans.size() > position) {
                cameraBeans.get(position).setPhotoLocalPath(picPath);
                cameraBeans.get(position).setSignPhotoNetPath("");
                // 重置示例图信息
                cameraBeans.get(position).setExampleImageAddress("");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setSelectedPosition(position);
                        camera_impl_image_lv.smoothScrollToPosition(position);
                        adapter.updateData(cameraBeans);
                    }
                });
            }
        }
    }

    // 当前是最后一张时追加一个新的拍照位，并选中下一张
    private void addNewPhotoSlot(final int position) {
        // A new slot is added only when position is the last index. It copies slot 0's answer,
        // question and point positions and the current slot's photo code. rejecttype is set to 2,
        // so the rejecttype == 2 tests in onPhotoTaken and in the grid handlers accept it. The
        // next position is selected either way. With 3 slots, position 2 adds slot 3 and selects
        // it, while position 0 adds nothing and selects slot 1.
        if (this.cameraBeans.size() == position + 1) {
            CameraBean cameraBean1 = new CameraBean();
            cameraBean1.answerposition = cameraBeans.get(0).answerposition;
            cameraBean1.questionposition = cameraBeans.get(0).questionposition;
            cameraBean1.pointposition = cameraBeans.get(0).pointposition;
            cameraBean1.rejecttype = 2;
            String tmpPhotoID = this.cameraBeans.get(position).getPhotoOnlyCode();
            cameraBean1.setPhotoOnlyCode(tmpPhotoID);
            if (cameraBeans != null) {
                cameraBeans.add(cameraBean1);
            }
        }
        if (adapter != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The selection moves even when no slot was added. Calling this for the last
                    // index of a list that did not grow would select past the end, which the size
                    // check above rules out.
                    adapter.setSelectedPosition(position + 1);
                    camera_impl_image_lv.smoothScrollToPosition(position + 1);
                    adapter.updateData(cameraBeans);
                }
            });
        }
    }

    //RxJava传值
    private void sendCameraEvent(boolean isEdit) {
        LogComUtil.logInfoChunked("cloudCheck", " -> rxJavaSendCameraInfo()");
        // Posts an RxBusCameraEvent carrying the page flag, the shared slot list and isEdit. The
        // six cases differ only in the flag, and any other flag posts nothing.
        switch (pageIndex) {
            case 31004:
                RxBusCameraEvent appearanceCameraBean = new RxBusCameraEvent(31004, cameraBeans, isEdit);
                RxBus2.get().post(appearanceCameraBean);
                break;
            case 31111:
                RxBusCameraEvent carExteriorCameraBean = new RxBusCameraEvent(31111, cameraBeans, isEdit);
                RxBus2.get().post(carExteriorCameraBean);
                break;
            case 31112:
                RxBusCameraEvent carInsideOnBodyCameraBean = new RxBusCameraEvent(31112, cameraBeans, isEdit);
                RxBus2.get().post(carInsideOnBodyCameraBean);
                break;
            case 31015:
                RxBusCameraEvent carFireAreaCameraBean = new RxBusCameraEvent(31015, cameraBeans, isEdit);
                RxBus2.get().post(carFireAreaCameraBean);
                break;
            case 31113:
                RxBusCameraEvent carPowerAreaCameraBean = new RxBusCameraEvent(31113, cameraBeans, isEdit);
                RxBus2.get().post(carPowerAreaCameraBean);
                break;
            case 31016:
                RxBusCameraEvent carSOAKWATERBean = new RxBusCameraEvent(31016, cameraBeans, isEdit);
                RxBus2.get().post(carSOAKWATERBean);
                break;
        }
    }

    //回调摄像信息
    public void callbackCameraInfo() {
        LogComUtil.logInfoChunked("cloudCheck", " -> rnCallBackCameraInfo()");
        // Reports the list to the SDK callback with 1 for page flag 31001 and 2 for 31002. Any
        // other flag reports nothing, even when a callback exists.
        if (CheckSDKUtils.getCameraCallBack() != null) {
            switch (pageIndex) {
                case 31001:
                    CheckSDKUtils.getCameraCallBack().onCameraList(cameraBeans, 1);
                    break;
                case 31002:
                    CheckSDKUtils.getCameraCallBack().onCameraList(cameraBeans, 2);
                    break;
            }
        }
    }

    /**
     * Opens the screen with page flag 31111. Like the other start methods, it always sends
     * lineshow 1 and passes mType and mPhotoPosition through as they are; readIntentExtras turns
     * these into rowCount and columnCount. Intent extras are marshalled on the way to the new
     * activity, so it works on its own copy of both lists. Changes come back only through the bus
     * events or the SDK callback.
     */
    public static void startAppearance(Activity appCompatActivity, ArrayList<CameraBean> cameraBeans, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean> defectItemsBeans, int mPhotoPosition, int mType) {
        Intent intent = new Intent(appCompatActivity, CameraAccidentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraBeanLists", cameraBeans);
        bundle.putSerializable("mdefectItemsBeans", defectItemsBeans);
        bundle.putInt("mPhotoPosition", mPhotoPosition);
        bundle.putInt("mType", mType);
        bundle.putInt("lineshow", 1);
        bundle.putInt("mCameraFlag", 31111);
        intent.putExtras(bundle);
        appCompatActivity.startActivity(intent);
    }

    /**
     * Binds the defect grid for the slot at index, picking the data source by page flag. The
     * 31004/31111 group and the 31015/31112/31113 group share defectItems; their selected marks
     * are recomputed so that only entries whose code equals the slot's photoDesc are marked. Flag
     * 31016 uses the slot's own defectitems list. Any other flag leaves the grid as it was. The
     * click listeners capture index, so a grid stays tied to the slot it was built for until the
     * next call.
     */
    public void showDefectItems(final int index) {
        switch (pageIndex) {
            case 31004:
            case 31111:
                // 1、选择缺陷项
                if (defectItems != null && defectItems.size() > 0) {
                    oneSelectDefectItemAdapter = new OneSelectDefectItemAdapter(CameraAccidentActivity.this, defectItems, true);
                    // 2、设置被选中的缺陷项
                    for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean defectNameBean : defectItems) {
                        // getDefectValueCode is called on every entry, so each defect item needs a
                        // non-null code. A slot with no photoDesc matches no entry, and all
                        // entries end up unmarked.
                        if (defectNameBean.getDefectValueCode().equals(cameraBeans.get(index).getPhotoDesc())) {
                            defectNameBean.selected = 1;
                        } else {
                            defectNameBean.selected = 0;
                        }
                    }
                    // 5、设置adapter
                    cloud_defect_item_type_bgv.setAdapter(oneSelectDefectItemAdapter);
                    // 6、设置点击事件
                    oneSelectDefectItemAdapter.setOnItemClickListener(new OneSelectDefectItemAdapter.OnGridItemClickListener() {

                        @Override
                        public void onItemClick(View view, int gridViewIndex) {
                            // With rowCount 31006 or 31007, a choice is accepted only for a slot
                            // with rejecttype 2 or a reject reason, and a new slot is added
                            // afterwards only for rejecttype 2. With 31008 clicks are ignored. Any
                            // other value always accepts and then moves on through
                            // addNewPhotoSlot.
                            switch (rowCount) {
                                case 31006:
                                case 31007:
                                    if (cameraBeans.get(index).rejecttype == 2 || cameraBeans.get(index).getRejectReason() != null && !cameraBeans.get(index).getRejectReason().equals("")) {
                                        // The count is taken before this slot's code changes, so a
                                        // slot that already holds the clicked defect counts toward
                                        // the limit too. For example, with a limit of 2 and slots
                                        // 0 and 1 already labelled with that defect, clicking it
                                        // again for slot 1 gives 2 >= 2 and is refused.
                                        int saveDefectItemNum = countSelectedDefect(gridViewIndex);
                                        if (pageIndex == 31004) {
                                            ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.ACCIDENT_FINISHED_FLAG_EDIT, true);
                                            event.remark = cameraBeans.get(0).pointposition;
                                            RxBus2.get().post(event);
                                        } else if (pageIndex == 31111) {
                                            ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.APPEARANCE_FINISHED_FLAG_EDIT, true);
                                            event.remark = cameraBeans.get(0).pointposition;
                                            RxBus2.get().post(event);
                                        } else if (pageIndex == 31112) {
                                            ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.INTERIOR_FINISHED_FLAG_EDIT, true);
                                            event.remark = cameraBeans.get(0).pointposition;
                                            RxBus2.get().post(event);
                                        } else if (pageIndex == 31015) {
                                            ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.FIRE_FINISHED_FLAG_EDIT, true);
                                            RxBus2.get().post(event);
                                        } else if (pageIndex == 31113) {
                                            ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.POWER_FINISHED_FLAG_EDIT, true);
                                            RxBus2.get().post(event);
                                        }
                                        // 判断当前绑定的缺陷项是不是已经达到缺陷项数量限制
                                        if (saveDefectItemNum >= defectItems.get(gridViewIndex).getPhotoLimit()) {
                                            ToastHelper.getInstance().showToast("绑定的缺陷已经达到 照片数量限制");
                                            return;
                                        }
                                        // Only one entry can be selected: all entries are cleared
                                        // before the clicked one is marked. The slot stores both
                                        // the entry's code (photoDesc) and its display name
                                        // (photoTypeDesc).
                                        for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean progressSelectedItemsBean1 : defectItems) {
                                            progressSelectedItemsBean1.selected = 0;
                                        }
                                        defectItems.get(gridViewIndex).selected = 1;
                                        cameraBeans.get(index).setPhotoDesc(defectItems.get(gridViewIndex).getDefectValueCode());
                                        cameraBeans.get(index).setPhotoTypeDesc(defectItems.get(gridViewIndex).getDefectValueName());
                                        oneSelectDefectItemAdapter.notifyDataSetChanged();
                                        if (cameraBeans.get(index).rejecttype == 2) {
                                            addNewPhotoSlot(index);
                                            camera_see_big_img_layout.setVisibility(View.GONE);
                                        }
                                    }
                                    break;
                                case 31008:
                                    break;
                                default:
                                    // Same steps as the branch above, with no reject condition.
                                    // Every accepted choice ends by selecting the next slot,
                                    // adding one first when the current slot is the last.
                                    int saveDefectItemNum = countSelectedDefect(gridViewIndex);
                                    if (pageIndex == 31004) {
                                        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.ACCIDENT_FINISHED_FLAG_EDIT, true);
                                        event.remark = cameraBeans.get(0).pointposition;
                                        RxBus2.get().post(event);
                                    } else if (pageIndex == 31111) {
                                        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.APPEARANCE_FINISHED_FLAG_EDIT, true);
                                        event.remark = cameraBeans.get(0).pointposition;
                                        RxBus2.get().post(event);
                                    } else if (pageIndex == 31112) {
                                        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.INTERIOR_FINISHED_FLAG_EDIT, true);
                                        event.remark = cameraBeans.get(0).pointposition;
                                        RxBus2.get().post(event);
                                    } else if (pageIndex == 31015) {
                                        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.FIRE_FINISHED_FLAG_EDIT, true);
                                        RxBus2.get().post(event);
                                    } else if (pageIndex == 31113) {
                                        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.POWER_FINISHED_FLAG_EDIT, true);
                                        RxBus2.get().post(event);
                                    }
                                    // 判断当前绑定的缺陷项是不是已经达到缺陷项数量限制
                                    if (saveDefectItemNum >= defectItems.get(gridViewIndex).getPhotoLimit()) {
                                        ToastHelper.getInstance().showToast("绑定的缺陷已经达到 照片数量限制");
                                        return;
                                    }
                                    for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean progressSelectedItemsBean1 : defectItems) {
                                        progressSelectedItemsBean1.selected = 0;
                                    }
                                    defectItems.get(gridViewIndex).selected = 1;
                                    cameraBeans.get(index).setPhotoDesc(defectItems.get(gridViewIndex).getDefectValueCode());
                                    cameraBeans.get(index).setPhotoTypeDesc(defectItems.get(gridViewIndex).getDefectValueName());
                                    oneSelectDefectItemAdapter.notifyDataSetChanged();
                                    // 跳下一张
                                    addNewPhotoSlot(index);
                                    camera_see_big_img_layout.setVisibility(View.GONE);
                                    break;
                            }
                        }
                    });
                }
                break;
            //水泡
            case 31016:
                // For 31016 each slot carries its own defectitems list, so its selected marks
                // belong to that slot and are not recomputed here. The list must be non-null for
                // the size check, and index must lie inside cameraBeans.
                if (cameraBeans.get(index) != null) {
                    if (cameraBeans.get(index).defectitems.size() > 0) {
                        oneSelectWaterDefectItemAdapter = new OneSelectWaterDefectItemAdapter(CameraAccidentActivity.this, cameraBeans.get(index).defectitems, true);
                        // 4、将adapter绑定到gridview上
                        cloud_defect_item_type_bgv.setAdapter(oneSelectWaterDefectItemAdapter);
                        // 5、设置点击事件
                        oneSelectWaterDefectItemAdapter.setOnItemClickListener(new OneSelectWaterDefectItemAdapter.OnGridItemClickListener() {
                            @Override
                            public void onItemClick(View view, int gridPosition) {
                                // With rowCount 31006, a choice is accepted only when the slot has
                                // a reject reason; rejecttype is not checked here, and the
                                // selection stays on the same slot. With 31007 and 31008 clicks
                                // are ignored. Any other value accepts the choice and then moves
                                // to the next existing slot through scrollToNextPhoto, never
                                // adding one.
                                switch (rowCount) {
                                    case 31006:
                                        if (cameraBeans.get(index).getRejectReason() != null && !cameraBeans.get(index).getRejectReason().equals("")) {
                                            // The code goes straight into defectValueCode, the
                                            // field the back control requires for this flag. The
                                            // clicked entry is then marked as the slot's only
                                            // selection.
                                            cameraBeans.get(index).defectValueCode = cameraBeans.get(index).defectitems.get(gridPosition).getDefectValueCode();
                                            ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.SOAKWATER_FINISHED_FLAG_EDIT, true);
                                            RxBus2.get().post(event);
                                            for (WaterDefecterBean.DataBean.DefectValuesBean defecterBean : cameraBeans.get(index).defectitems) {
                                                defecterBean.selected = false;
                                            }
                                            cameraBeans.get(index).defectitems.get(gridPosition).selected = true;
                                            oneSelectWaterDefectItemAdapter.notifyDataSetChanged();
                                        }
                                        break;
                                    case 31007:
                                    case 31008:
                                        break;
                                    default:
                                        cameraBeans.get(index).defectValueCode = cameraBeans.get(index).defectitems.get(gridPosition).getDefectValueCode();
                                        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.SOAKWATER_FINISHED_FLAG_EDIT, true);
                                        RxBus2.get().post(event);
                                        for (WaterDefecterBean.DataBean.DefectValuesBean defecterBean : cameraBeans.get(index).defectitems) {
                                            defecterBean.selected = false;
                                        }
                                        cameraBeans.get(index).defectitems.get(gridPosition).selected = true;
                                        oneSelectWaterDefectItemAdapter.notifyDataSetChanged();
                                        // If the slot is the last one, scrollToNextPhoto does
                                        // nothing, and the selection stays here while the overlay
                                        // is still hidden.
                                        scrollToNextPhoto(index);
                                        camera_see_big_img_layout.setVisibility(View.GONE);
                                        break;
                                }
                            }
                        });
                    }
                }
                break;
            case 31015:
            case 31112:
            case 31113:
                // Same grid setup and click rules as the 31004/31111 case, for the three other
                // flags that share defectItems.
                if (defectItems != null && defectItems.size() > 0) {
                    oneSelectDefectItemAdapter = new OneSelectDefectItemAdapter(CameraAccidentActivity.this, defectItems, true);
                    // 2、设置被选中的缺陷项
                    for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean defectNameBean : defectItems) {
                        if (defectNameBean.getDefectValueCode().equals(cameraBeans.get(index).getPhotoDesc())) {
                            defectNameBean.selected = 1;
                        } else {
                            defectNameBean.selected = 0;
                        }
                    }
                    cloud_defect_item_type_bgv.setAdapter(oneSelectDefectItemAdapter);
                    // 5、设置点击事件
                    oneSelectDefectItemAdapter.setOnItemClickListener(new OneSelectDefectItemAdapter.OnGridItemClickListener() {

                        @Override
                        public void onItemClick(View view, int gridViewIndex) {
                            switch (rowCount) {
                                case 31006:
                                case 31007:
                                    if (cameraBeans.get(index).rejecttype == 2 || cameraBeans.get(index).getRejectReason() != null && !cameraBeans.get(index).getRejectReason().equals("")) {
                                        // As in the first grid, the count is taken before this
                                        // slot's code changes, and the parent event is posted
                                        // before the limit test.
                                        int saveDefectItemNum = countSelectedDefect(gridViewIndex);
                                        if (pageIndex == 31004) {
                                            ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.ACCIDENT_FINISHED_FLAG_EDIT, true);
                                            event.remark = cameraBeans.get(0).pointposition;
                                            RxBus2.get().post(event);
                                        } else if (pageIndex == 31111) {
                                            ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.APPEARANCE_FINISHED_FLAG_EDIT, true);
                                            event.remark = cameraBeans.get(0).pointposition;
                                            RxBus2.get().post(event);
                                        } else if (pageIndex == 31112) {
                                            ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.INTERIOR_FINISHED_FLAG_EDIT, true);
                                            event.remark = cameraBeans.get(0).pointposition;
                                            RxBus2.get().post(event);
                                        } else if (pageIndex == 31015) {
                                            ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.FIRE_FINISHED_FLAG_EDIT, true);
                                            RxBus2.get().post(event);
                                        } else if (pageIndex == 31113) {
                                            ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.POWER_FINISHED_FLAG_EDIT, true);
                                            RxBus2.get().post(event);
                                        }
                                        // 判断当前绑定的缺陷项是不是已经达到缺陷项数量限制
                                        if (saveDefectItemNum >= defectItems.get(gridViewIndex).getPhotoLimit()) {
                                            ToastHelper.getInstance().showToast("绑定的缺陷已经达到 照片数量限制");
                                            return;
                                        }
                                        for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean progressSelectedItemsBean1 : defectItems) {
                                            progressSelectedItemsBean1.selected = 0;
                                        }
                                        defectItems.get(gridViewIndex).selected = 1;
                                        cameraBeans.get(index).setPhotoDesc(defectItems.get(gridViewIndex).getDefectValueCode());
                                        cameraBeans.get(index).setPhotoTypeDesc(defectItems.get(gridViewIndex).getDefectValueName());
                                        oneSelectDefectItemAdapter.notifyDataSetChanged();
                                        if (cameraBeans.get(index).rejecttype == 2) {
                                            addNewPhotoSlot(index);
                                            camera_see_big_img_layout.setVisibility(View.GONE);
                                        }
                                    }
                                    break;
                                case 31008:
                                    break;
                                default:
                                    int saveDefectItemNum = countSelectedDefect(gridViewIndex);
                                    if (pageIndex == 31004) {
                                        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.ACCIDENT_FINISHED_FLAG_EDIT, true);
                                        event.remark = cameraBeans.get(0).pointposition;
                                        RxBus2.get().post(event);
                                    } else if (pageIndex == 31111) {
                                        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.APPEARANCE_FINISHED_FLAG_EDIT, true);
                                        event.remark = cameraBeans.get(0).pointposition;
                                        RxBus2.get().post(event);
                                    } else if (pageIndex == 31112) {
                                        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.INTERIOR_FINISHED_FLAG_EDIT, true);
                                        event.remark = cameraBeans.get(0).pointposition;
                                        RxBus2.get().post(event);
                                    } else if (pageIndex == 31015) {
                                        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.FIRE_FINISHED_FLAG_EDIT, true);
                                        RxBus2.get().post(event);
                                    } else if (pageIndex == 31113) {
                                        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.POWER_FINISHED_FLAG_EDIT, true);
                                        RxBus2.get().post(event);
                                    }
                                    // 判断当前绑定的缺陷项是不是已经达到缺陷项数量限制
                                    if (saveDefectItemNum >= defectItems.get(gridViewIndex).getPhotoLimit()) {
                                        ToastHelper.getInstance().showToast("绑定的缺陷已经达到 照片数量限制");
                                        return;
                                    }
                                    for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean progressSelectedItemsBean1 : defectItems) {
                                        progressSelectedItemsBean1.selected = 0;
                                    }
                                    defectItems.get(gridViewIndex).selected = 1;
                                    cameraBeans.get(index).setPhotoDesc(defectItems.get(gridViewIndex).getDefectValueCode());
                                    cameraBeans.get(index).setPhotoTypeDesc(defectItems.get(gridViewIndex).getDefectValueName());
                                    oneSelectDefectItemAdapter.notifyDataSetChanged();
                                    addNewPhotoSlot(index);
                                    camera_see_big_img_layout.setVisibility(View.GONE);
                                    break;
                            }
                        }
                    });
                }
                break;
        }

    }

    /**
     * Same as startAppearance, but with page flag 31112.
     */
    public static void startInterior(Activity appCompatActivity, ArrayList<CameraBean> cameraBeans, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean> defectItemsBeans, int mPhotoPosition, int mType) {
        Intent intent = new Intent(appCompatActivity, CameraAccidentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraBeanLists", cameraBeans);
        bundle.putSerializable("mdefectItemsBeans", defectItemsBeans);
        bundle.putInt("mPhotoPosition", mPhotoPosition);
        bundle.putInt("mType", mType);
        bundle.putInt("lineshow", 1);
        bundle.putInt("mCameraFlag", 31112);
        intent.putExtras(bundle);
        appCompatActivity.startActivity(intent);
    }

    // 当前选中的缺陷的张数
    private int countSelectedDefect(int defectItemIndex) {
        List<CameraBean> selectedDefectItemsBean = cameraBeans;
        int totalNum = 0;
        for (CameraBean selectedDefect : selectedDefectItemsBean) {
            if (selectedDefect.getPhotoDesc() != null && selectedDefect.getPhotoDesc().equals(defectItems.get(defectItemIndex).getDefectValueCode())) {
                totalNum++;
            }
        }
        return totalNum;
    }

    /**
     * Same as startAppearance, but with page flag 31015.
     */
    public static void startFire(Activity appCompatActivity, ArrayList<CameraBean> cameraBeans, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean> defectItemsBeans, int mPhotoPosition, int mType) {
        Intent intent = new Intent(appCompatActivity, CameraAccidentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraBeanLists", cameraBeans);
        bundle.putSerializable("mdefectItemsBeans", defectItemsBeans);
        bundle.putInt("mPhotoPosition", mPhotoPosition);
        bundle.putInt("mType", mType);
        bundle.putInt("lineshow", 1);
        bundle.putInt("mCameraFlag", 31015);
        intent.putExtras(bundle);
        appCompatActivity.startActivity(intent);
    }

    /**
     * Opens page flag 31016 without a defect list. readIntentExtras then sets defectItems to an
     * empty list, and in this mode the choices come from each slot's own defectitems.
     */
    public static void startSoakWater(Activity appCompatActivity, ArrayList<CameraBean> cameraBeans, int mPhotoPosition, int mType) {
        Intent intent = new Intent(appCompatActivity, CameraAccidentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraBeanLists", cameraBeans);
        bundle.putInt("mCameraFlag", 31016);
        bundle.putInt("mPhotoPosition", mPhotoPosition);
        bundle.putInt("mType", mType);
        bundle.putInt("lineshow", 1);
        intent.putExtras(bundle);
        appCompatActivity.startActivity(intent);
    }

    /**
     * Same as startAppearance, but with page flag 31004.
     */
    public static void startAccident(Activity appCompatActivity, ArrayList<CameraBean> cameraBeans, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean> defectItemsBeans, int mPhotoPosition, int mType) {
        Intent intent = new Intent(appCompatActivity, CameraAccidentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraBeanLists", cameraBeans);
        bundle.putSerializable("mdefectItemsBeans", defectItemsBeans);
        bundle.putInt("mPhotoPosition", mPhotoPosition);
        bundle.putInt("mType", mType);
        bundle.putInt("lineshow", 1);
        bundle.putInt("mCameraFlag", 31004);
        intent.putExtras(bundle);
        appCompatActivity.startActivity(intent);
    }

    /**
     * Same as startAppearance, but with page flag 31113.
     */
    public static void startPower(Activity appCompatActivity, ArrayList<CameraBean> cameraBeans, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean> defectItemsBeans, int mPhotoPosition, int mType) {
        Intent intent = new Intent(appCompatActivity, CameraAccidentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCameraBeanLists", cameraBeans);
        bundle.putSerializable("mdefectItemsBeans", defectItemsBeans);
        bundle.putInt("mPhotoPosition", mPhotoPosition);
        bundle.putInt("mType", mType);
        bundle.putInt("lineshow", 1);
        bundle.putInt("mCameraFlag", 31113);
        intent.putExtras(bundle);
        appCompatActivity.startActivity(intent);
    }

}

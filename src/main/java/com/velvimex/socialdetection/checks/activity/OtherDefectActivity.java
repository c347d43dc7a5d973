/*
 * Drives the screen for one report's extra defect photos. It loads the photo items from a JSON
 * cache in shared preferences or from the server, shows them in a grid, and opens the camera or
 * photo viewer to add, change or view them. Those screens send their results back as a bus event,
 * and the item list is rebuilt from that event, compressing and uploading new photos at once when
 * the event asks for it. The done button checks every item, uploads in order any item that still
 * lacks a full network path, then submits the whole bean and closes. The vtype and reportcode
 * extras read in init decide the caching, the checks and the viewer mode, and back and pause write
 * the cache until a submit succeeds.
 */
package com.velvimex.socialdetection.checks.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.KeyBoardUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.cameras.CameraImplActivity;
import com.velvimex.socialdetection.cameras.PhotoSeeActivity;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.adapter.CloudDetectionAdditionalPhotoItemAdapter;
import com.velvimex.socialdetection.checks.bean.CheckGetPhotoDefectFullInfoBean;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.OtherDefecterBean;
import com.velvimex.socialdetection.checks.bean.OtherSyncAiBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.velvimex.socialdetection.checks.utils.OtherPhotoUploadDialogUtils;
import com.velvimex.socialdetection.checks.utils.UploadDialogUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The router path here must match the one start() passes to IntentUtil.aRouterIntent, or the
 * static launcher cannot open this screen.
 */
@Route(path = "/socialdetection/other_check")
public class OtherDefectActivity extends BaseActivity {

    /**
     * The done button; clicks are handled in setDoneButtonListener, and setSubmitEnabled toggles
     * it and dismisses the upload dialog whenever it is re-enabled.
     */
    @BindView(R2.id.social_defect_waterz_doneBtn)
    RelativeLayout social_defect_waterz_doneBtn;
    /**
     * Screen mode from the "vtype" extra. Values "1", "4" and "5" make back and pause write the
     * cache, only "1" and "4" let loadDefectData read it back, "2", "5" and "6" block submit on
     * flagged photos, and several values choose the photoType passed to the camera and viewer.
     */
    String vtype;
    /**
     * Shown under the reject banner only when vtype is "2"; when it is empty the remark view is
     * hidden.
     */
    String rejectRemark;
    /**
     * Label set to "再次上传" or "确认" from the items' upload status after binding, after the
     * done-button upload and after the camera-triggered compress chain.
     */
    @BindView(R2.id.other_submit)
    TextView other_submit;
    @BindView(R2.id.cloud_detection_additional_photo_belv)
    public BaseGridView expand_lv_item_open_plat_form_child_bgv;
    @BindView(R2.id.defect_reject_message_layout)
    RelativeLayout fire_defect_reject_message_layout;
    @BindView(R2.id.defect_reject_suggest)
    TextView fire_defect_reject_suggest;
    @BindView(R2.id.defect_reject_remark)
    TextView fire_defect_reject_remark;

    @BindView(R2.id.check_empty_view_layout)
    RelativeLayout checkEmptyViewLayout;
    @BindView(R2.id.check_empty_view_img)
    ImageView checkEmptyViewImg;
    @BindView(R2.id.check_empty_reload)
    TextView checkEmptyReload;
    /**
     * Shared by the done button and the upload dialog's back key through isFastClick, so a tap on
     * one counts toward the one-second window of the other.
     */
    private long lastClickTime;
    /**
     * Token for the done-button upload chain: each upload captures it, and cancelling from the
     * dialog bumps it, so late compress or upload callbacks from the cancelled run see a mismatch
     * and return without touching uploadIndex or the list.
     */
    private int uploadGeneration = 0;
    /**
     * Set after a successful submit, so saveDefectCache, which onPause still runs while the screen
     * finishes, does not write the bean back over the cache that submit just cleared.
     */
    private boolean submitDone = false;
    private UploadDialogUtils uploadDialog;
    private OtherPhotoUploadDialogUtils otherPhotoUploadDialog;
    /** 正在上传的图片下标：0,1,2... 上传完成后 uploadIndex++ */
    private int uploadIndex = 0;
    /** 需要上传的照片列表（没有网络全路径的项） */
    private ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> pendingUploadList = new ArrayList<>();
    /**
     * The bean that every action works on. It stays null until bindDefectData runs, and
     * updatePhotosFromCamera replaces its data list as a whole; the done button and openCamera
     * return early while it is null.
     */
    OtherDefecterBean otherDefectBean;
    /**
     * Created in bindDefectData. Its photoItems field must be reassigned whenever
     * otherDefectBean.data is replaced, because the adapter keeps its own reference to the list it
     * was given.
     */
    CloudDetectionAdditionalPhotoItemAdapter photoAdapter;
    String reportcode;
    /**
     * From the "other_ismust" extra. The value "2" lets the done button submit an empty item list
     * instead of showing the empty-photo toast, and the value is passed on to saveOtherDefectInfo.
     */
    String otherIsMust;

    SocialDetectionPhotoModel photoModel;

    @Override
    protected int bindLayoutID() {
        return R.layout.social_check_other_defect_layout;
    }

    @Override
    protected void statuEdit() {

    }

    /**
     * Acts only on the hardware back key at key down: it reports a back event tagged "phone_back"
     * and caches the bean for the caching vtypes. Returning the super result lets normal back
     * handling still close the screen.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    HashMap<String, String> params = new HashMap<>();
                    params.put("back", "phone_back");
                    params.put("reportCode", reportcode);
                    params.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.reportEvent(this, "CHECK_SECOND_OTHER_BACK", params);
                    if (!TextUtils.isEmpty(vtype) && (vtype.equals("1") || vtype.equals("4") || vtype.equals("5"))) {
                        saveDefectCache();
                    }
                    break;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void init() {
        // Registration lets onRxBusCameraEvent receive camera and viewer results; onDestroy
        // unregisters it.
        RxBus2.get().register(this);
        setToolBarVisible(true);
        setRightViewStatus(false);
        setToolBarTitle("其他缺陷");

        photoModel = new SocialDetectionPhotoModel();

        // Extras must be read first: loadDefectData calls vtype.equals and builds its cache key
        // from reportcode, so a missing vtype extra would throw there.
        readIntentExtras();
        loadDefectData();
        setDoneButtonListener();
        uploadDialog = new UploadDialogUtils(this);
        otherPhotoUploadDialog = new OtherPhotoUploadDialogUtils(this);
        // setDialogKeyListener attaches to uploadDialog, so this call must stay after the dialogs
        // are created on the lines above.
        initDialogListeners();
    }

    @Override
    protected void onClickToolbarLeft() {
        super.onClickToolbarLeft();
        HashMap<String, String> params = new HashMap<>();
        params.put("back", "top_left");
        params.put("reportCode", reportcode);
        params.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.reportEvent(this, "CHECK_SECOND_OTHER_BACK", params);

        if (!TextUtils.isEmpty(vtype) && (vtype.equals("1") || vtype.equals("4") || vtype.equals("5"))) {
            saveDefectCache();
        }
    }


    /**
     * Receives photos returned by the camera or viewer. Only flag 31002, the request code that
     * openCamera and openPhotoSee pass, is handled; a null event, a null flag or an empty bean
     * list is ignored.
     */
    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent rxBusCameraEvent) {
        if (rxBusCameraEvent == null || rxBusCameraEvent.getFlag() == null) {
            return;
        }
        int eventId = rxBusCameraEvent.getFlag();

        if (eventId == 31002) {
            List<CameraBean> cameraBeans = rxBusCameraEvent.getCameraBeans();
            if (cameraBeans != null && cameraBeans.size() > 0) {
                cameraBeans.get(0).getPhotoLocalPath();
                cameraBeans.get(0).getPhotoNetPath();

                if (rxBusCameraEvent.isException()) {
                    // isException (the camera's third flag) true makes updatePhotosFromCamera compress and upload the new
                    // photos at once.
                    updatePhotosFromCamera(cameraBeans, rxBusCameraEvent.isException());
                } else {
                    updatePhotosFromCamera(cameraBeans, false);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        RxBus2.get().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(vtype) && (vtype.equals("1") || vtype.equals("4") || vtype.equals("5"))) {
            saveDefectCache();
        }
    }

    private void initDialogListeners() {
        setDialogKeyListener();
    }

    /**
     * Prefers the cached bean under "other_defect_" + reportcode, but only for vtype "4" or "1"
     * and only when the stored string is non-empty and not "null". A cached bean with no items
     * falls back to fetchDefectData, as does every other vtype. The empty view's reload button
     * also calls this.
     */
    private void loadDefectData() {
        String json = SharedPrefersUtils.getValue(getBaseContext(), "other_defect_" + reportcode, "");

        if ((vtype.equals("4") || vtype.equals("1")) && json != null && !json.equals("") && !json.equals("null")) {
            Gson gson = new Gson();
            OtherDefecterBean otherDefectBean2;
            if (gson instanceof Gson) {
                otherDefectBean2 = NBSGsonInstrumentation.fromJson(gson,json, OtherDefecterBean.class);
            } else {
                otherDefectBean2 = gson.fromJson(json, OtherDefecterBean.class);
            }
            // A parsed bean whose list is null or empty counts as no cache, so the server copy is
            // fetched instead.
            List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> items = otherDefectBean2.data;
            if (items != null && items.size() > 0) {
                bindDefectData(otherDefectBean2);
            } else {
                fetchDefectData();
            }
        } else {
            fetchDefectData();
        }
    }

    /**
     * Returns true when the call comes less than 1000 ms after the previous one, and records the
     * current time either way, so a burst of taps keeps pushing the window forward. Taps at 0, 600
     * and 1700 ms give false, true, false.
     */
    private boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastClickTime;
        if (timeDiff < 1000 * 1) {

            lastClickTime = currentTime;
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * Serializes the whole bean with Gson, including local paths and upload status, under the same
     * key that loadDefectData reads. It is skipped while nothing is bound or once a submit has
     * succeeded.
     */
    private void saveDefectCache() {
        if (otherDefectBean != null && !submitDone) {
            final Gson gson = new Gson();
            String json;
            if (gson instanceof Gson) {
                json = NBSGsonInstrumentation.toJson(gson,otherDefectBean);
            } else {
                json = gson.toJson(otherDefectBean);
            }
            SharedPrefersUtils.putValue(getBaseContext(), "other_defect_" + reportcode, json);
        }
    }

    /**
     * Handles back while the upload progress dialog is showing. A press within one second of the
     * last recorded tap only shows a toast. Any other press bumps uploadGeneration so the running
     * upload's callbacks are dropped, re-enables the done button and cancels the dialog. Returning
     * false leaves the event unconsumed.
     */
    private void setDialogKeyListener() {
        uploadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && uploadDialog != null && uploadDialog.isShowing()) {

                    /** 防止连续点击 */
                    if (isFastClick()) {
                        Toast.makeText(OtherDefectActivity.this, "再按一次取消上传!", Toast.LENGTH_SHORT).show();
                } else {

                        // uploadIndex is left as it is; the next done click resets it and rebuilds
                        // the pending list, so a cancelled run restarts from whichever items still
                        // lack a full network path.
                        uploadGeneration++;
                        setSubmitEnabled(true);
                        uploadDialog.cancel();
                        LogComUtil.logInfoChunked("OnKeyListener->", "isCancleUpLoadPhoto");
                    }
                    LogComUtil.logInfoChunked("OnKeyListener->", "setDialogOnKeyListener");
                }

                return false;
            }
        });
    }

    /**
     * 设置完成按钮监听
     */
    private void setDoneButtonListener() {
        // Entry point for checking and uploading. Repeat taps within a second and an unbound bean
        // are ignored. Every exit path calls onClickEventExit to match the onClickEventEnter
        // above.
        social_defect_waterz_doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (isFastClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                } else {
                    if (otherDefectBean == null) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // With otherIsMust "2", an empty or missing item list goes straight to submit;
                    // with any other value the same case reaches the "照片信息不能为空" toast below.
                    if ("2".equals(otherIsMust)) {
                        //没有数据时直接提交
                        if (otherDefectBean.data == null || otherDefectBean.data.size() == 0) {
                            submitDefect(otherIsMust);
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                    }
                    if (otherDefectBean.data != null && otherDefectBean.data.size() > 0) {
                        // The counter and pending list are rebuilt on every click, so items
                        // uploaded in an earlier or cancelled run are skipped by the full-path
                        // check below.
                        uploadIndex = 0;
                        pendingUploadList.clear();
                        for (CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean item : otherDefectBean.data) {
                            // For vtype "2", "5" and "6", an item that has image remarks but no
                            // new local photo blocks the submit with a toast asking for the
                            // flagged photo to be changed.
                            if (("2".equals(vtype) || "5".equals(vtype) || "6".equals(vtype)) && TextUtils.isEmpty(item.getAdditionalPhotoLocalPath())) {
                                if (item.getImageRemarks() != null && item.getImageRemarks().size() > 0) {
                                    Toast.makeText(OtherDefectActivity.this, "请修改有问题的照片！", Toast.LENGTH_SHORT).show();
                                    NBSActionInstrumentation.onClickEventExit();
                                    return;
                                }
                            }

                            // Each item needs either a non-empty remark or a photoDefect with at
                            // least one entry in appearance, interior or skeleton. An item with an
                            // empty remark fails if photoDefect is null or if all three of its
                            // lists are null or empty.
                            if ((item.getRemark() == null || item.getRemark().equals("")) && (
                                    item.getPhotoDefect() == null || (
                                            (item.getPhotoDefect().getAppearance() == null ||
                                                    item.getPhotoDefect().getAppearance().size() <= 0) &&
                                            (item.getPhotoDefect().getInterior() == null ||
                                                    item.getPhotoDefect().getInterior().size() <= 0) &&
                                            (item.getPhotoDefect().getSkeleton() == null ||
                                                    item.getPhotoDefect().getSkeleton().size() <= 0)))

                            ) {
                                ToastHelper.getInstance().showToast("有缺陷项未备注");
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                            // Queuing happens in the same pass as the checks, but a failing item
                            // returns before any upload starts, so nothing is uploaded unless
                            // every item passes.
                            if (item.getFullPhotoPath() == null || item.getFullPhotoPath().equals("")) {
                                pendingUploadList.add(item);
                            }
                        }
                        // uploadIndex is 0 here, so equality means nothing needs uploading: the
                        // label and grid are refreshed and the bean is submitted at once.
                        // Otherwise uploadNextPhoto starts with the first queued item.
                        if(uploadIndex == pendingUploadList.size()){
                            // Each pass overwrites the label, so the text ends up decided by the
                            // last item's upload status.
                            for (int i = 0; i < otherDefectBean.data.size(); i++) {
                                if(otherDefectBean.data.get(i).getUploadStatus() == 0){
                                    other_submit.setText("再次上传");
                                }else{
                                    other_submit.setText("确认");
                                }
                            }
                            if(photoAdapter != null){
                                photoAdapter.notifyDataSetChanged();
                            }
                            submitDefect(otherIsMust);
                        }else{
                            uploadNextPhoto();
                        }
                    } else {
                        Toast.makeText(OtherDefectActivity.this, "照片信息不能为空", Toast.LENGTH_SHORT).show();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            }
        });
    }

    /**
     * The dialog shows a position rather than a finished count: with uploadIndex 0 and three
     * queued items it gets 1 and 3 while the first photo uploads.
     */
    private void showUploadProgress() {
        uploadDialog.setUploadedCount(uploadIndex + 1);
        uploadDialog.setTotalCount(pendingUploadList.size());
        uploadDialog.show();
    }

    /**
     * Uploads the queued item at uploadIndex; the upload callback advances the index and calls
     * this again until the list is done, then submits. Callers must keep uploadIndex below the
     * list size. The generation captured here lets every callback ignore results that arrive after
     * a cancel.
     */
    private void uploadNextPhoto() {
        CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean item =
                pendingUploadList.get(uploadIndex);
        final int generation = uploadGeneration;
        File photoFile = new File(item.getAdditionalPhotoLocalPath());
        // A missing or non-file local photo stops the chain in the else branch. Its toast names
        // the item's 1-based position in the full list, found by matching local paths.
        if (photoFile.exists() && photoFile.isFile()) {
            // Luban writes the compressed copy into the external cache directory; through
            // ignoreBy, images under 2048 KB are passed through without compression.
            Luban.with(this)
                    .load(item.getAdditionalPhotoLocalPath())
                    .ignoreBy(2 * 1024)
                    .setTargetDir(getExternalCacheDir().getPath())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            Log.e("==压缩前==图片下标==", "" + uploadIndex);
                            Log.e("==压缩前==图片大小==", ((photoFile.length()) / 1024) + "kb");
                        }

                        @Override
                        public void onSuccess(File file) {
                            Log.e("==压缩后==图片大小==", (file.length() / 1024) + "kb");
                            if (generation != uploadGeneration) {
                                return;
                            }
                            // Rejects a result over 16 * 256 = 4096 KB. A 5,000,000-byte file
                            // gives 5,000,000 / 1024 = 4882 KB and stops the chain with a retake
                            // toast. Because of integer division, 4,195,327 bytes (4096 KB plus
                            // 1023 bytes) still passes.
                            if (((file.length()) / 1024) > (16 * 256)) {
                                //完成按钮恢复可点击
                                setSubmitEnabled(true);
                                for (int i = 0; i < otherDefectBean.data.size(); i++) {
                                    if (item.getAdditionalPhotoLocalPath().equals(
                                            otherDefectBean.data.get(i).getAdditionalPhotoLocalPath())) {
                                        Toast.makeText(OtherDefectActivity.this, "第" + (i + 1) + "照片过大，请重拍！", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                return;
                            }
                            // The dialog is shown only after the size check passes, and shown
                            // again for each later photo with the new position.
                            showUploadProgress();

                            SocialDetectionPhotoModel.uploadImage(OtherDefectActivity.this, file, new InterfaceManage.CallBackUpdateImageResult() {
                                @Override
                                public void getCallBackUpdateImageResult(String photoPath, String fullPhotoPath) {
                                    if (generation != uploadGeneration) {
                                        return;
                                    }
                                    // The item is looked up again by index rather than captured.
                                    // This holds because uploadIndex moves only inside this
                                    // callback, and the generation check above rejects callbacks
                                    // from cancelled runs.
                                    CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean cur = pendingUploadList.get(uploadIndex);
                                    // A failed upload re-enables the button and leaves uploadIndex
                                    // where it is; the next done click rebuilds the queue and
                                    // skips items that already have paths.
                                    if (photoPath == null || fullPhotoPath == null) {
                                        setSubmitEnabled(true);
                                    } else {
                                        cur.setFullPhotoPath(fullPhotoPath);
                                        cur.setPhotoPath(photoPath);
                                        // The index moves only after both paths are stored, which
                                        // keeps the done button's skip-by-full-path rule in step
                                        // with what has actually been uploaded.
                                        uploadIndex++;
                                        if (uploadIndex == pendingUploadList.size()) {
                                            for (int i = 0; i < otherDefectBean.data.size(); i++) {
                                                if(otherDefectBean.data.get(i).getUploadStatus() == 0){
                                                    other_submit.setText("再次上传");
                                                }else{
                                                    other_submit.setText("确认");
                                                }
                                            }
                                            if(photoAdapter != null){
                                                photoAdapter.notifyDataSetChanged();
                                            }
                                            //全部上传完成后执行check操作。
                                            submitDefect(otherIsMust);
                                        } else {
                                            uploadNextPhoto();
                                        }
                                    }
                                }

                            }, false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A compression error from a cancelled run is ignored; otherwise the
                            // button is re-enabled and the chain stops at this item.
                            if (generation == uploadGeneration) {
                                setSubmitEnabled(true);
                                Toast.makeText(OtherDefectActivity.this, "照片压缩失败，请重试！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).launch();
        } else {
            setSubmitEnabled(true);
            for (int i = 0; i < otherDefectBean.data.size(); i++) {
                if (item.getAdditionalPhotoLocalPath().equals(
                        otherDefectBean.data.get(i).getAdditionalPhotoLocalPath())) {
                    Toast.makeText(OtherDefectActivity.this, "第" + (i + 1) + "照片有问题，请重新拍摄!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /** 设置空布局 */
    private void setEmptyViewVisible(boolean visible) {
        // Each time the empty view is shown, the reload listener is attached again. Reload reruns
        // loadDefectData, so the cache is checked again before a new fetch.
        if (visible) {
            checkEmptyViewLayout.setVisibility(View.VISIBLE);
            checkEmptyReload.setClickable(true);
            checkEmptyReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    loadDefectData();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            checkEmptyViewLayout.setVisibility(View.GONE);
            checkEmptyReload.setClickable(false);
        }
    }

    /**
     * Enabling also ends an upload, because it dismisses the progress dialog; each failure path in
     * the upload chain therefore needs only this one call.
     */
    private void setSubmitEnabled(boolean enabled) {
        social_defect_waterz_doneBtn.setEnabled(enabled);
        if (enabled) {
            uploadDialog.dismiss();
        }
    }

    /**
     * Sends the whole bean through saveOtherDefectInfo. On success it reports the submit, clears
     * the cache, sets submitDone, posts a ChildSubmitToParentEvent with OTHER_PHOTO_FINISHED_FLAG
     * on the bus and finishes. On failure it reports that, re-enables the button and toasts the
     * message.
     */
    private void submitDefect(String otherIsMust) {
        uploadDialog.dismiss();
        photoModel.saveOtherDefectInfo(this, otherIsMust, reportcode, otherDefectBean, new ICommonDataCallBack() {
            @Override
            public void onSuccess(Object data) {
                HashMap<String, String> saveparams = new HashMap<>();
                saveparams.put("isSubmit", "yes");
                saveparams.put("reportCode", reportcode);
                saveparams.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.reportEvent(OtherDefectActivity.this, "CHECK_SECOND_OTHER_SUBMIT", saveparams);
                setSubmitEnabled(true);
                ToastHelper.getInstance().showToast("提交成功");
                submitDone = true;
                // Writing an empty string rather than removing the key is enough, because
                // loadDefectData treats an empty string as no cache.
                SharedPrefersUtils.putValue(getBaseContext(), "other_defect_" + reportcode, "");
                ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.OTHER_PHOTO_FINISHED_FLAG, true);
                RxBus2.get().post(event);
                finish();
            }

            @Override
            public void onFailure(String msg, Exception e) {
                HashMap<String, String> saveparams = new HashMap<>();
                saveparams.put("isSubmit", "no");
                saveparams.put("reportCode", reportcode);
                saveparams.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.reportEvent(OtherDefectActivity.this, "CHECK_SECOND_OTHER_SUBMIT", saveparams);
                setSubmitEnabled(true);
                ToastHelper.getInstance().showToast("错误 :" + msg);
            }
        });
    }

    /**
     * On success it hides the empty view and binds the returned object, which bindDefectData casts
     * to OtherDefecterBean. On failure it shows the empty view with its reload button. The catch
     * only logs, so nothing on screen changes when an exception escapes the call.
     */
    private void fetchDefectData() {
        try {
            photoModel.loadOtherDefectInfo(this, reportcode, new ICommonDataCallBack() {
                @Override
                public void onSuccess(Object data) {
                    setEmptyViewVisible(false);
                    bindDefectData(data);
                }

                @Override
                public void onFailure(String msg, Exception e) {
                    setEmptyViewVisible(true);
                }
            });
        } catch (Exception e) {
            Log.d("ddd", "initdata: e");
        }

    }

    /**
     * The keys match the ones start() puts. getExtras() must return a bundle, so the screen has to
     * be opened with one like the bundle start() builds. This step also reports the entry event.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        vtype = bundle.getString("vtype");
        reportcode = bundle.getString("reportcode");
        rejectRemark = bundle.getString("rejectRemark");
        otherIsMust = bundle.getString("other_ismust");

        HashMap<String, String> entryParams = new HashMap<>();
        entryParams.put("reportCode", reportcode);
        entryParams.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.reportEvent(this, "CHECK_SECOND_OTHER_ENTRY", entryParams);
    }

    /**
     * A null argument keeps the current bean, and only the label, adapter, click listener and
     * reject banner are rebuilt.
     */
    private void bindDefectData(Object data) {
        if (data != null) {
            otherDefectBean = (OtherDefecterBean) data;
        }
        for (int i = 0; otherDefectBean.data != null && i < otherDefectBean.data.size(); i++) {
            if(otherDefectBean.data.get(i).getUploadStatus() == 0){
                other_submit.setText("再次上传");
            }else{
                other_submit.setText("确认");
            }
        }
        // A null list is replaced with an empty one only for the adapter; otherDefectBean.data
        // itself stays null.
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> list = otherDefectBean.data;
        if (list == null) {
            list = new ArrayList<>();
        }
        photoAdapter = new CloudDetectionAdditionalPhotoItemAdapter(getApplicationContext(), vtype, list);
        expand_lv_item_open_plat_form_child_bgv.setAdapter(photoAdapter);
        // Tapping an item that has a local or network photo opens the viewer at that position. An
        // item with neither, or a position at or past the list size, opens the camera.
        expand_lv_item_open_plat_form_child_bgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> mlist = otherDefectBean.data;
                if (mlist != null && mlist.size() > position) {
                    String netpath = mlist.get(position).getFullPhotoPath();
                    String localpath = mlist.get(position).getAdditionalPhotoLocalPath();
                    int remarkType = mlist.get(position).remarkType;
                    if (!TextUtils.isEmpty(localpath)) {
                        openPhotoSee(mlist.get(position), position);
                    } else if (!TextUtils.isEmpty(netpath)) {
                        openPhotoSee(mlist.get(position), position);
                    } else {
                        openCamera(true, 1, position);
                    }
                } else {
                    openCamera(true, 1, position);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        // Only vtype "2" shows the reject banner, with a fixed suggestion text and the
        // rejectRemark extra.
        if (!TextUtils.isEmpty(vtype) && vtype.equals("2")) {
            fire_defect_reject_message_layout.setVisibility(View.VISIBLE);
            fire_defect_reject_suggest.setText("驳回意见：整单驳回");
            fire_defect_reject_remark.setText(rejectRemark);
            if (TextUtils.isEmpty(rejectRemark)) {
                fire_defect_reject_remark.setVisibility(View.GONE);
            }
        } else {
            fire_defect_reject_message_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转至照片查看页面
     */
    private void openPhotoSee(CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean bean,
                              int answerposition) {
        // Builds one CameraBean per item, carrying paths, remarks, defect data, check items and
        // marker points. It then opens PhotoSeeActivity at the tapped position with 31002, the
        // flag that onRxBusCameraEvent handles.
        if (bean == null)
            return;
        int photoType = 0;
        String reportCode = reportcode;
        int width = DeviceUtils.getScreenWidth(this);
        // Markers use a 4:3 box as wide as the screen: a 1080-pixel-wide screen gives a height of
        // 1080 * 3 / 4 = 810.
        int height = width * 3 / 4;
        List<CameraBean> list = new ArrayList<>();
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> mList = otherDefectBean.data;
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> CheckGetPhotoDefectFullInfoBeanList = mList.get(i).getCheckItemList();
                String photoPath = mList.get(i).getAdditionalPhotoLocalPath();
                String exampleImageAddress = mList.get(i).getSamplePhotoUrl();
                String guideAddress = mList.get(i).getHelpPhotoUrl();
                String fullPhotoNetPath = mList.get(i).getFullPhotoPath();
                String signPhotopath = mList.get(i).getFullPhotoLabelPath();
                String photoDesc = mList.get(i).getPhotoDesc();
                String photoGroupCode = mList.get(i).getPhotoCode();
                String signPhotoLocalPath = mList.get(i).getSignPhotoPath();
                String remarksInfo = mList.get(i).getRemark();
                String photoOnlyCode = mList.get(i).getSourcePhotoId();
                CloudAddDefectDataBean.DataBean serviceAdatas = mList.get(i).getPhotoDefect();
                List<CameraBean.PointBean> pointList = new ArrayList<>();
                switch (vtype) {

                }


                String imgRemart = "";
                // Non-empty image remarks are joined into one reject reason, each followed by a
                // space: remarks "a", "" and "b" give "a b ".
                List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.ImageRemarksBeanX> imgremarkList = mList.get(i).getImageRemarks();
                if (imgremarkList != null && imgremarkList.size() > 0) {
                    for (int j = 0; j < imgremarkList.size(); j++) {
                        String remark = imgremarkList.get(j).getRemark();
                        if (!TextUtils.isEmpty(remark)) {
                            imgRemart = imgRemart + remark + " ";
                        }
                    }
                }

                List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean> axisList = mList.get(i).getAxisList();
                if (axisList != null && axisList.size() > 0) {
                    for (int j = 0; j < axisList.size(); j++) {
                        CameraBean.PointBean pointBean = new CameraBean.PointBean();
                        Double xPoint = axisList.get(j).getAxisX();
                        Double yPoint = axisList.get(j).getAxisY();
                        // Stored axes are fractions of the box. x 0.5 and y 0.25 on a 1080 by 810
                        // box give pixel (540, 202), with the cast dropping the .5 of 202.5.
                        pointBean.setxPoint((int) (width * xPoint));
                        pointBean.setyPoint((int) (height * yPoint));
                        pointList.add(pointBean);
                    }
                }

                CameraBean cameraInfoBean = new CameraBean();
                cameraInfoBean.setPhotoOnlyCode(photoOnlyCode);
                cameraInfoBean.setPhotoGroupCode("");
                cameraInfoBean.setPhotoDesc(photoDesc);
                cameraInfoBean.setPhotoLocalPath(photoPath);
                cameraInfoBean.setExampleImageAddress(exampleImageAddress);
                cameraInfoBean.setGuideAddress(guideAddress);
                cameraInfoBean.imageRemarks = mList.get(i).getImageRemarks();

                cameraInfoBean.setPhotoNetPath(fullPhotoNetPath);
                cameraInfoBean.setSignPhotoNetPath(signPhotopath);
                cameraInfoBean.setSignPhotoPath(signPhotoLocalPath);
                cameraInfoBean.setRemarksInfo(remarksInfo);
                cameraInfoBean.photourl = mList.get(i).getPhotoPath();
                cameraInfoBean.setRejectReason(imgRemart);
                cameraInfoBean.setPointBeans(pointList);
                cameraInfoBean.setAddDefectDataBean(serviceAdatas);
                cameraInfoBean.setVoiceTextRemarks(1);
                cameraInfoBean.setReportCode(reportCode);
                cameraInfoBean.setEnableSearchCheckItem(1);
                cameraInfoBean.setEnableSelectCheckItem(1);
                cameraInfoBean.answerposition = answerposition;
                cameraInfoBean.setCheckItemList(CheckGetPhotoDefectFullInfoBeanList);
                list.add(cameraInfoBean);
            }
        }
        // vtype "6", "3" and "7" each map to their own photoType, "2" and "5" share one, and any
        // other or empty vtype leaves 0.
        if (!TextUtils.isEmpty(vtype)) {
            switch (vtype) {
                case "6":
                    photoType = 31006;
                    break;
                case "3":
                    photoType = 31007;
                    break;
                case "7":
                    photoType = 31008;
                    break;
                case "2":
                case "5":
                    photoType = 31009;
                    break;
            }
        }

        PhotoSeeActivity.start(this, list, answerposition,
                31002, photoType);
    }

    /**
     * Builds the same per-item CameraBean list as openPhotoSee, adds a sentinel bean for the add
     * slot, and starts the camera with request code 31002 at the tapped position.
     */
    private void openCamera(boolean gpsIslimit, int gpsTakePhotoSwitch,int answerposition) {
        if (otherDefectBean == null) {
            return;
        }
        KeyBoardUtils.hideKeyboard(OtherDefectActivity.this);
        String reportCode = reportcode;
        int width = DeviceUtils.getScreenWidth(OtherDefectActivity.this);
        int height = width * 3 / 4;
        List<CameraBean> list = new ArrayList<>();

        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> mList = otherDefectBean.data;
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> CheckGetPhotoDefectFullInfoBeanList = mList.get(i).getCheckItemList();
                String photoPath = mList.get(i).getAdditionalPhotoLocalPath();
                String exampleImageAddress = mList.get(i).getSamplePhotoUrl();
                String guideAddress = mList.get(i).getHelpPhotoUrl();
                String fullPhotoNetPath = mList.get(i).getFullPhotoPath();
                String signPhotopath = mList.get(i).getFullPhotoLabelPath();
                String photoDesc = mList.get(i).getPhotoDesc();
                String photoGroupCode = mList.get(i).getPhotoCode();
                String signPhotoLocalPath = mList.get(i).getSignPhotoPath();
                String remarksInfo = mList.get(i).getRemark();
                String photoOnlyCode = mList.get(i).getSourcePhotoId();
                CloudAddDefectDataBean.DataBean serviceAdatas = mList.get(i).getPhotoDefect();
                List<CameraBean.PointBean> pointList = new ArrayList<>();
                switch (vtype) {

                }
                String imgRemart = "";
                List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.ImageRemarksBeanX> imgremarkList = mList.get(i).getImageRemarks();
                if (imgremarkList != null && imgremarkList.size() > 0) {
                    for (int j = 0; j < imgremarkList.size(); j++) {
                        String remark = imgremarkList.get(j).getRemark();
                        if (!TextUtils.isEmpty(remark)) {
                            imgRemart = imgRemart + remark + " ";
                        }
                    }
                }

                List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean> axisList = mList.get(i).getAxisList();
                if (axisList != null && axisList.size() > 0) {
                    for (int j = 0; j < axisList.size(); j++) {
                        CameraBean.PointBean pointBean = new CameraBean.PointBean();
                        Double xPoint = axisList.get(j).getAxisX();
                        Double yPoint = axisList.get(j).getAxisY();
                        pointBean.setxPoint((int) (width * xPoint));
                        pointBean.setyPoint((int) (height * yPoint));
                        pointList.add(pointBean);
                    }
                }
                CameraBean cameraInfoBean = new CameraBean();
                cameraInfoBean.setPhotoOnlyCode(photoOnlyCode);
                cameraInfoBean.setCheckItemList(CheckGetPhotoDefectFullInfoBeanList);
                cameraInfoBean.setPhotoDesc(photoDesc);
                cameraInfoBean.setPhotoLocalPath(photoPath);
                cameraInfoBean.setExampleImageAddress(exampleImageAddress);
                cameraInfoBean.setGuideAddress(guideAddress);
                cameraInfoBean.setPhotoNetPath(fullPhotoNetPath);
                cameraInfoBean.setSignPhotoNetPath(signPhotopath);
                cameraInfoBean.setSignPhotoPath(signPhotoLocalPath);
                cameraInfoBean.setRemarksInfo(remarksInfo);
                cameraInfoBean.setRejectReason(imgRemart);
                cameraInfoBean.setPointBeans(pointList);
                cameraInfoBean.setAddDefectDataBean(serviceAdatas);
                cameraInfoBean.setVoiceTextRemarks(1);
                cameraInfoBean.setReportCode(reportCode);
                cameraInfoBean.photourl = mList.get(i).getPhotoPath();
                cameraInfoBean.imageRemarks = mList.get(i).getImageRemarks();
                cameraInfoBean.answerposition = answerposition;
                cameraInfoBean.setEnableSearchCheckItem(1);
                cameraInfoBean.setEnableSelectCheckItem(1);
                list.add(cameraInfoBean);
            }
        }

        // The sentinel has photo code "CAMERA_ADD_ICON" and no paths. updatePhotosFromCamera skips
        // it when other beans come back, and treats it arriving alone as a request to clear every
        // item.
        CameraBean cameraBean = new CameraBean();
        cameraBean.answerposition = answerposition;
        cameraBean.setVoiceTextRemarks(1);
        cameraBean.setEnableSearchCheckItem(1);
        cameraBean.setEnableSelectCheckItem(1);
        cameraBean.setReportCode(reportCode);
        cameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
        list.add(cameraBean);
        int requestCode = 31002;
        int photoType = 0;
        // Unlike openPhotoSee there is no empty check first, so vtype must be non-null here,
        // because a switch on a null String throws.
        switch (vtype) {
            case "6":
                photoType = 31006;
                break;
            case "2":
                photoType = 31009;
                break;
            case "7":
                photoType = 31008;
                break;
            case "3":
                photoType = 31007;
                break;
            case "5":
                photoType = 31009;
                break;
        }
        CameraImplActivity.startCameraActivity(this, requestCode,
                list, "2222", answerposition, photoType, gpsTakePhotoSwitch);
    }


    /*
  * point Listb转 axis
  * */
    private ArrayList<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean> convertPointsToAxis(List<CameraBean> beans, int poistion) {
        // Reverses the axis-to-pixel step. Pixel (540, 202) on a 1080-wide screen gives (0.5,
        // about 0.249), so a round trip can shift a point by less than a pixel. It returns an
        // empty list when the bean at that position has no points.
        int width = DeviceUtils.getScreenWidth(this);
        int height = width * 3 / 4;
        ArrayList<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean> axisList = new ArrayList<>();

        if (beans.get(poistion).getPointBeans() == null || beans.size() <= 0) {
            return axisList;
        }
        List<CameraBean.PointBean> pointList = beans.get(poistion).getPointBeans();

        for (CameraBean.PointBean pointBean : pointList) {
            CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean axisListBean = new CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean();
            Double x = Double.valueOf(pointBean.getxPoint());
            Double y = Double.valueOf(pointBean.getyPoint());
            Double axisX = x / width;
            Double axisY = y / height;
            axisListBean.setAxisX(axisX);
            axisListBean.setAxisY(axisY);
            axisList.add(axisListBean);
        }
        return axisList;
    }

    /**
     * Replaces the item list with one built from the returned beans in their order, so items
     * removed in the camera or viewer disappear and a new order carries over. Beans with neither a
     * local nor a network path are dropped.
     */
    private void updatePhotosFromCamera(List<CameraBean> cameraBeans, boolean updateOtherData) {
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> itemList = otherDefectBean.data;
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> newitemList = new ArrayList<>();

        // A sentinel bean on its own means no photos were kept; the list becomes empty and the
        // adapter is pointed at it.
        if (cameraBeans.size() == 1 && "CAMERA_ADD_ICON".equals(cameraBeans.get(0).getPhotoOnlyCode())) {
            //删除全部
            otherDefectBean.data = newitemList;
            if (photoAdapter != null) {
                photoAdapter.photoItems = otherDefectBean.data;
                photoAdapter.notifyDataSetChanged();
            }
            return;
        }

        for (int i = 0; i < cameraBeans.size(); i++) {


            String photoGroupCode = cameraBeans.get(i).getPhotoGroupCode();
            String photoLocalPath = cameraBeans.get(i).getPhotoLocalPath();
            String signPhotoPath = cameraBeans.get(i).getSignPhotoPath();
            String netPath = cameraBeans.get(i).getSignPhotoNetPath();
            String fullnetPath = cameraBeans.get(i).getPhotoNetPath();
            String remarksInfo = cameraBeans.get(i).getRemarksInfo();
            CloudAddDefectDataBean.DataBean checkDataBean = cameraBeans.get(i).getAddDefectDataBean();
            String photoOnlyCode = cameraBeans.get(i).getPhotoOnlyCode();


            if (TextUtils.isEmpty(fullnetPath) && TextUtils.isEmpty(photoLocalPath)) {
                continue;
            }

            CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean datasItem = new CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean();
            //补充照片
            datasItem.setAdditionalPhotoLocalPath(photoLocalPath);
            //标注照片
            datasItem.setFullPhotoLabelPath(cameraBeans.get(i).getSignPhotoNetPath());
            //引导图
            datasItem.setHelpPhotoUrl(cameraBeans.get(i).getGuideAddress());
            datasItem.setSignPhotoPath(signPhotoPath);
            //标注照片
            datasItem.setFullPhotoLabelPath(netPath);
            //描述
            datasItem.setRemark(remarksInfo);
            // The source photo id comes from the bean's photo code, the field openCamera fills
            // from getSourcePhotoId, so each photo's id survives the round trip.
            datasItem.setSourcePhotoId(cameraBeans.get(i).getPhotoOnlyCode());
            //示例图
            datasItem.setSamplePhotoUrl(cameraBeans.get(i).getExampleImageAddress());
            //全路径
            datasItem.setFullPhotoPath(fullnetPath);
            //坐标
            datasItem.setAxisList(convertPointsToAxis(cameraBeans, i));
            datasItem.setPhotoDefect(checkDataBean);
            datasItem.setPhotoPath(cameraBeans.get(i).photourl);
            //图片备注
            datasItem.setImageRemarks(cameraBeans.get(i).imageRemarks);
            // The index counts only kept beans: if the second of three beans is dropped, the third
            // gets index 1. compressAndUploadPhotos shows index + 1 in its toast.
            datasItem.setIndex(newitemList.size());
            datasItem.setCheckItemList(cameraBeans.get(i).getCheckItemList());
            newitemList.add(datasItem);


        }

        otherDefectBean.data = newitemList;
        if (photoAdapter != null) {
            photoAdapter.photoItems = otherDefectBean.data;
            photoAdapter.notifyDataSetChanged();
        }

        // Status -1 marks queued items and 1 marks those already holding a full path. The dialog
        // opens only when something is queued, and compressAndUploadPhotos dismisses it when done.
        if (updateOtherData) {
            //压缩并上传没有网络全路径的照片
            compressIndex = 0;
            compressList.clear();
            for (int i = 0; i < otherDefectBean.data.size(); i++) {
                if (TextUtils.isEmpty(otherDefectBean.data.get(i).getFullPhotoPath())) {
                    otherDefectBean.data.get(i).setUploadStatus(-1);
                    compressList.add(otherDefectBean.data.get(i));
                } else {
                    otherDefectBean.data.get(i).setUploadStatus(1);
                }
            }
            if(compressList.size()>0){
                otherPhotoUploadDialog.show();
                compressAndUploadPhotos();
            }
        }

    }
    /**
     * Position in compressList for the camera-triggered chain. Every outcome, success or failure,
     * advances it, so the chain always reaches the end of the list.
     */
    private int compressIndex = 0;
    private ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> compressList = new ArrayList<>();
    /** 压缩照片 */
    private void compressAndUploadPhotos() {
        // End of the chain: dismiss the dialog, set the label from the statuses and refresh the
        // grid. photoAdapter must already exist, which it does once bindDefectData has run.
        if(compressIndex == compressList.size()){
            if( otherPhotoUploadDialog != null && otherPhotoUploadDialog.isShowing()) {
                otherPhotoUploadDialog.dismiss();
            }
            for (int i = 0; i < otherDefectBean.data.size(); i++) {
                if(otherDefectBean.data.get(i).getUploadStatus() == 0){
                    other_submit.setText("再次上传");
                }else{
                    other_submit.setText("确认");
                }
            }
            photoAdapter.notifyDataSetChanged();
            return;
        }
        final CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean item = compressList.get(compressIndex);
        // Items without a usable local file are marked 0 and skipped instead of stopping the
        // chain, unlike in uploadNextPhoto.
        if (TextUtils.isEmpty(item.getAdditionalPhotoLocalPath())) {
            item.setUploadStatus(0);
            compressIndex ++;
            compressAndUploadPhotos();
            return;
        }
        File photoFile = new File(item.getAdditionalPhotoLocalPath());
        if (!photoFile.exists() || !photoFile.isFile()) {
            item.setUploadStatus(0);
            compressIndex ++;
            compressAndUploadPhotos();
            return;
        }
        Luban.with(this)
                .load(item.getAdditionalPhotoLocalPath())
                .ignoreBy(2 * 1024)
                .setTargetDir(getExternalCacheDir().getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.e("==压缩前==图片下标==", "" + item.getIndex());
                        Log.e("==压缩前==图片大小==", ((photoFile.length()) / 1024) + "kb");
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("==压缩后==图片大小==", (file.length() / 1024) + "kb");
                        // Same 4096 KB ceiling as the done-button chain, but here an oversized
                        // photo is marked 0 and the chain moves on before the toast names its
                        // index + 1.
                        if (((file.length()) / 1024) > (16 * 256)) {
                            item.setUploadStatus(0);
                            compressIndex ++;
                            compressAndUploadPhotos();
                            Toast.makeText(OtherDefectActivity.this, "第" + (item.getIndex() + 1) + "照片过大，请重拍！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        /**
                         * 上传图片接口
                         */
                        photoModel.uploadSyncImage(OtherDefectActivity.this, reportcode, file, new InterfaceManage.UICallBack() {
                            @Override
                            public void onResponse(int flag, Object object) {
                                // A null response marks the item 0 and moves on to the next queued
                                // item.
                                if (object == null) {
                                    item.setUploadStatus(0);
                                    compressIndex ++;
                                    compressAndUploadPhotos();
                                } else {
                                    OtherSyncAiBean checkGetPhotoDefectFullInfoBean = (OtherSyncAiBean) object;
                                    String photoPath = checkGetPhotoDefectFullInfoBean.getData().getAbsolutePath();
                                    String fullPhotoPath = checkGetPhotoDefectFullInfoBean.getData().getRelativePath();
                                    ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> checkItemList = checkGetPhotoDefectFullInfoBean.getData().getCheckItemList();
                                    // Returned check items are flagged with setAiData(true). They
                                    // replace the item's check items only when both paths come
                                    // back non-empty.
                                    if (checkItemList != null && checkItemList.size() > 0) {
                                        for (CheckGetPhotoDefectFullInfoBean.DataBean dataBean : checkItemList) {
                                            dataBean.setAiData(true);
                                        }
                                    }
                                    if (!TextUtils.isEmpty(photoPath) && !TextUtils.isEmpty(fullPhotoPath)) {
                                        // The full path set here is what makes the done button
                                        // skip this item later, so a photo uploaded by this chain
                                        // is not sent again.
                                        item.setFullPhotoPath(photoPath);
                                        item.setPhotoPath(fullPhotoPath);
                                        item.setCheckItemList(checkItemList);
                                        item.setUploadStatus(1);
                                    }else{
                                        item.setUploadStatus(0);
                                    }
                                    compressIndex ++;
                                    compressAndUploadPhotos();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error marks the item 0 and advances, so one bad photo does
                        // not hold up the rest.
                        item.setUploadStatus(0);
                        compressIndex ++;
                        compressAndUploadPhotos();
                    }
                }).launch();
    }

    public static void start(Context context, String reportcode,String vtype,String rejectRemark,String otherIsMust) {
        Bundle bundle = new Bundle();
        bundle.putString("reportcode",reportcode);
        bundle.putString("vtype",vtype);
        bundle.putString("rejectRemark",rejectRemark);
        bundle.putString("other_ismust",otherIsMust);
        IntentUtil.aRouterIntent(context, "/socialdetection/other_check",bundle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This override and the lifecycle overrides below only wrap the super calls with tracing
        // hooks that mark where each call begins and ends.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Fields annotated with @BindView stay null until this call binds them, so code that uses
        // them must run after it.
        ButterKnife.bind(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}

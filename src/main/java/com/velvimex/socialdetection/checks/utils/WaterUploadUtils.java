/*
 * Checks a set of photographed inspection items, compresses and uploads their new photos, then
 * submits the water-defect report, and posts progress on RxBus2. One process-wide instance holds
 * the batch state: the pending items, a completion counter, an error flag and the overall status.
 * prepareUpload fills the pending list and calls uploadAll. Each pending item then goes through
 * Luban compression and the image upload, and every item raises the counter whether it succeeds or
 * fails. When the counter reaches the pending count, the batch either submits the report or posts
 * FAIL and saves the bean as a JSON draft. A successful submission posts a finished event and
 * clears that draft.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitNetworkUtil;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionSdkInit;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.bean.WaterDefecterBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 水泡弹窗上传图片
 */
public class WaterUploadUtils {
    /**
     * Items whose photos are uploaded in this batch; the batch ends when completedCount reaches
     * the size of this list.
     */
    private List<WaterDefecterBean.DataBean> pendingItems = new ArrayList<>();
    /**
     * Starts as EMPTY, becomes UPLOADING when a batch starts and SUCCESS only when the report
     * submission succeeds; every failure path sets FAIL.
     */
    private UploadStatus uploadStatus = UploadStatus.EMPTY;
    private String reportCode;
    /**
     * Set by any failed item and read when the last item completes; prepareUpload resets it along
     * with the counter.
     */
    private boolean hasError = false;
    private int completedCount = 0;
    private Application application;
    private WaterDefecterBean defecterBean;
    private WaterUploadUtils() {
        initContext();
    }
    /**
     * The instance is created once, the first time getInstance loads this holder class.
     */
    private static class WaterUploadUtilsHolder{
        private static WaterUploadUtils instance = new WaterUploadUtils();
    }
    public static WaterUploadUtils getInstance() {
        return WaterUploadUtilsHolder.instance;
    }
    /**
     * Takes the application context from the SDK initializer; the early return keeps an already
     * stored context.
     */
    private void initContext() {
        if (application != null) {
            return;
        }
        // 拿到上下文
        this.application = SocialDetectionSdkInit.getInstance().getContext();
        Log.e("WaterUploadUtils", "初始化，拿到上下文：" + application.getClass().getSimpleName());
    }

    // 准备图片上传和水泡信息提交
    public boolean prepareUpload(String status,  String reportCode, WaterDefecterBean bean) {
        if (bean == null || bean.data == null || bean.data.size() <= 0) {
            Toast.makeText(application, "照片信息不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        this.defecterBean = bean;
        this.reportCode = reportCode;
        hasError = false;
        pendingItems.clear();
        completedCount = 0;
        for (int i = 0; i < bean.data.size(); i++) {
            WaterDefecterBean.DataBean dataBean = bean.data.get(i);
            // When several defect values are selected, the last one wins; when none is selected,
            // the code already on the bean is kept.
            for(WaterDefecterBean.DataBean.DefectValuesBean defectValuesBean : dataBean.defectValues) {
                if (defectValuesBean.selected) {
                    dataBean.defectValueCode = defectValuesBean.getDefectValueCode();
                }
            }
            // For these statuses, an item with a reject remark but no new local photo stops the
            // batch, and every item needs a defect code. Only items with a new local photo are
            // queued, so an item that has only photoFullUrl passes without an upload.
            if ("2".equals(status) || "5".equals(status) || "6".equals(status)){
                if (TextUtils.isEmpty(dataBean.photoLocalPath) && !TextUtils.isEmpty(dataBean.rejectRemark)) {
                    Toast.makeText(application, "请修改有问题的照片！", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if(dataBean.defectValueCode == null || dataBean.defectValueCode.equals("")) {
                    ToastHelper.getInstance().showToast(dataBean.checkItemName+"请选择缺陷项");
                    return false;
                }
                if (!TextUtils.isEmpty(dataBean.photoLocalPath)) {
                    pendingItems.add(dataBean);
                }
            }else{
                // For other statuses, an item without a local photo passes only if it already has
                // photoFullUrl. An item with a local photo needs a defect code and is queued only
                // when photoFullUrl is still empty, so a photo that was uploaded earlier is not
                // sent again.
                if (TextUtils.isEmpty(dataBean.photoLocalPath)) {
                    if (TextUtils.isEmpty(dataBean.photoFullUrl)) {
                        Toast.makeText(application, "请拍摄" + dataBean.checkItemName, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }else{
                    if (dataBean.defectValueCode == null || dataBean.defectValueCode.equals("")) {
                        ToastHelper.getInstance().showToast(dataBean.checkItemName+"请选择缺陷项");
                        return false;
                    }
                    if (dataBean.photoFullUrl == null || dataBean.photoFullUrl.equals("")) {
                        pendingItems.add(dataBean);
                    }
                }
            }
        }

        uploadAll();
        return true;
    }
    // 上传所有待上传的图片
    private void uploadAll() {
        // UPLOADING is posted before anything else, so listeners see it even when the submission
        // follows straight away.
        uploadStatus = UploadStatus.UPLOADING;
        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.SOAKWATER_STATUS_FLAG, UploadStatus.UPLOADING);
        RxBus2.get().post(event);

        // 没有需要上传的图片时直接提交数据
        if (pendingItems == null || pendingItems.size() == 0) {
            submitReport();
            return;
        }

        // All compressions start together and may finish in any order, which is why completion is
        // tracked with a counter and not an index.
        for (int i = 0; i < pendingItems.size(); i++) {
            WaterDefecterBean.DataBean dataBean = pendingItems.get(i);
            compressAndUpload(dataBean);
        }
    }
    // 压缩图片 - Luban
    private void compressAndUpload(WaterDefecterBean.DataBean dataBean) {
        // 压缩图片，得到图片的file
        final String photoDirPath = dataBean.photoLocalPath;
        final File file = new File(photoDirPath);
        // A missing file counts as a failed item without any compression being tried.
        if (!file.exists() || !file.isFile()) {
            onItemFailed(dataBean);
            return;
        }
        dataBean.setUploadStatus(UploadStatus.UPLOADING);
        // ignoreBy(2048) makes Luban leave images under 2048 KB uncompressed, and output files go
        // to the external cache directory.
        Luban.with(application)
                // 传入文件路径
                .load(photoDirPath)
                .ignoreBy(2048)
                // 输出目录缓存，压缩完成后图片的文件地址
                .setTargetDir(application.getExternalCacheDir().getPath())
                // 压缩监听
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.e("==压缩前==图片大小==", file.length() / 1024 + "kb");
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("==压缩后==图片大小==", file.length() / 1024 + "kb");
                        // The size check happens after compression. For example, a 5,000,000-byte
                        // result gives 5,000,000 / 1024 = 4882 KB, which is above 4096, so the
                        // item fails.
                        if (file.length() / 1024 > 4096) {
                            Toast.makeText(application, dataBean.checkItemName + "照片过大，请重拍！", Toast.LENGTH_SHORT).show();
                            onItemFailed(dataBean);
                            return;
                        }
                        uploadImage(dataBean, file);
                    }
                    @Override
                    public void onError(Throwable e) {
                        onItemFailed(dataBean);
                    }
                }).launch();
    }
    /**
     * A missing, too large or not compressed photo counts toward the same total as uploads, so
     * the batch ends whichever way each item finishes. Because this item failed, reaching the
     * total here always reports FAIL.
     */
    private void onItemFailed(WaterDefecterBean.DataBean dataBean) {
        dataBean.setUploadStatus(UploadStatus.FAIL);
        hasError = true;
        completedCount++; // 遇到错误也计数
        if (completedCount == pendingItems.size()) {
            uploadStatus = UploadStatus.FAIL;
            ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.SOAKWATER_STATUS_FLAG, UploadStatus.FAIL);
            RxBus2.get().post(event);
            saveDraft(defecterBean);
        }
    }

    // 图片上传
    private void uploadImage(WaterDefecterBean.DataBean dataBean, File file) {
        // An empty URL counts as a failure but still raises the counter, so the batch can still
        // end.
        SocialDetectionPhotoModel.uploadImage(application, file, new InterfaceManage.CallBackUpdateImageResult() {
            @Override
            public void getCallBackUpdateImageResult(String imageUrl, String imageLinkUrl) {
                if (TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(imageLinkUrl)) {
                    dataBean.setUploadStatus(UploadStatus.FAIL);
                    hasError = true;
                } else {
                    // Both URLs are stored on the bean, so the submitted report and any saved
                    // draft carry them. A filled photoFullUrl also keeps this item out of the
                    // queue on a later attempt under the other statuses.
                    dataBean.photoFullUrl = imageLinkUrl;
                    dataBean.photoUrl = imageUrl;
                    dataBean.setUploadStatus(UploadStatus.SUCCESS);
                }
                completedCount++;
                // Only the callback that brings the count to the total acts. For example, with
                // three pending items and one failed upload, the third completion posts FAIL and
                // saves the draft instead of submitting.
                if (completedCount == pendingItems.size()) {
                    if (!hasError) {
                        submitReport();
                    } else {
                        uploadStatus = UploadStatus.FAIL;
                        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.SOAKWATER_STATUS_FLAG, UploadStatus.FAIL);
                        RxBus2.get().post(event);
                        saveDraft(defecterBean);
                    }
                }
            }
        }, false);
    }
    // 提交水泡缺陷数据
    private void submitReport() {
        // Without a network it posts FAIL and returns without calling the server; no draft is
        // saved on this path.
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(application)) {
            uploadStatus = UploadStatus.FAIL;
            ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.SOAKWATER_STATUS_FLAG, UploadStatus.FAIL);
            RxBus2.get().post(event);
            return;
        }

        // Sends the whole bean under the report code. Both outcomes record an analytics event with
        // isSubmit set to "no" or "yes". Failure posts FAIL, shows the server message and saves
        // the draft; success posts the finished flag.
        SocialDetectionPhotoModel.saveWaterDefectInfo(application, reportCode, defecterBean, new ICommonDataCallBack() {
            @Override
            public void onFailure(String msg, Exception e) {
                HashMap<String, String> params = new HashMap<>();
                params.put("isSubmit", "no");
                params.put("reportCode", reportCode);
                params.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.reportEvent(application, "CHECK_SECOND_WATER_SUBMIT", params);
                uploadStatus = UploadStatus.FAIL;
                ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.SOAKWATER_STATUS_FLAG, UploadStatus.FAIL);
                RxBus2.get().post(event);
                ToastHelper.getInstance().showToast(msg);
                saveDraft(defecterBean);
            }
            @Override
            public void onSuccess(Object o) {
                HashMap<String, String> params = new HashMap<>();
                params.put("isSubmit", "yes");
                params.put("reportCode", reportCode);
                params.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.reportEvent(application, "CHECK_SECOND_WATER_SUBMIT", params);
                uploadStatus = UploadStatus.SUCCESS;
                ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.SOAKWATER_FINISHED_FLAG, true);
                RxBus2.get().post(event);
                // Writing an empty string under the same key that saveDraft uses clears the stored
                // draft.
                SharedPrefersUtils.putValue(application.getBaseContext(), "defect_water_" + reportCode, "");
            }
        });
    }

    public String getReportCode() {
        return reportCode;
    }
    public UploadStatus getUploadStatus() {
        return uploadStatus;
    }

    /**
     * Does nothing for a null bean. Otherwise it stores the bean as Gson JSON under
     * "defect_water_" plus the report code, so report code "R1" uses the key "defect_water_R1".
     */
    private void saveDraft(WaterDefecterBean rlv) {
        if (rlv == null) {
            return;
        }
        Gson gson = new Gson();
        String strResult = NBSGsonInstrumentation.toJson(gson, rlv);
        SharedPrefersUtils.putValue(application, "defect_water_" + reportCode, strResult);
    }
}

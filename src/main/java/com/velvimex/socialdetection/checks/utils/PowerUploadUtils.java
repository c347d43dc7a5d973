/*
 * Validates a power-check report, compresses and uploads each photo that still lacks a full URL,
 * then submits the report, announcing progress through ChildSubmitToParentEvent posts on RxBus2.
 * checkAndUpload resets the per-run state, fills the parallel photoList and questions lists, and
 * calls startUpload, which starts one asynchronous compress-then-upload chain per photo. Each
 * chain ends in onPhotoFailed or in the upload callback, and both increment completedCount.
 * Whichever chain brings the count to photoList.size() either submits, or posts FAIL and saves the
 * report as JSON under power_accident_ plus the report code; a successful submit resets that key
 * to empty.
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
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.bean.FireDefecterBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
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

public class PowerUploadUtils {

    private Application application;

    /**
     * The report being sent. Its photo objects get their URLs and status set in place, so the JSON
     * saved on failure carries the photos that did upload.
     */
    private FireDefecterBean defecterBean;
    /**
     * Parallel to photoList: entry i is the question that owns photo i, used to name the question
     * when a compressed photo is too large.
     */
    private List<AccidentDefecterBean.DataBean.QuestionsBean> questions = new ArrayList<>();
    private ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoList = new ArrayList<>();
    private String reportCode;
    /**
     * Overall state of the latest run, read through getUploadStatus; it stays EMPTY until
     * checkAndUpload first starts an upload.
     */
    private UploadStatus uploadStatus = UploadStatus.EMPTY;
    private boolean hasUploadError = false;
    /**
     * Number of photos whose chain has ended, successfully or not; the batch closes when this
     * equals photoList.size().
     */
    private int completedCount = 0;

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, so the SDK
     * context must already be available at that point.
     */
    private static class WaterUploadUtilsHolder {
        private static PowerUploadUtils INSTANCE = new PowerUploadUtils();
    }

    private PowerUploadUtils() {
        initContext();
    }

    public static PowerUploadUtils getInstance() {
        return WaterUploadUtilsHolder.INSTANCE;
    }

    /**
     * Takes the Application from SocialDetectionSdkInit once. The log line calls getClass on it,
     * so that context must not be null.
     */
    private void initContext() {
        if (application != null) {
            return;
        }
        application = SocialDetectionSdkInit.getInstance().getContext();
        Log.e("PowerUploadUtils", "初始化，拿到上下文：" + application.getClass().getSimpleName());
    }

    public UploadStatus getUploadStatus() {
        return uploadStatus;
    }

    /**
     * Shows a toast and returns false on the first validation problem, and returns true once an
     * upload has started. For flag values other than "2", "5" and "6", the last checked answer
     * becomes the question's answerCode, each checked answer must need or carry photos, and
     * questions with isMust 0 need an answerCode. For those three flags, only a photo with a
     * reject remark but no local path blocks the run.
     */
    public boolean checkAndUpload(String flag, String reportCode, FireDefecterBean defecterBean) {
        if (defecterBean == null || defecterBean.data == null || defecterBean.data.size() <= 0) {
            Toast.makeText(application, "照片信息不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        this.defecterBean = defecterBean;
        this.reportCode = reportCode;
        // Reset before the loop so each run counts only its own photos. This happens before
        // validation finishes, so a rejected run still clears the previous lists.
        hasUploadError = false;
        photoList.clear();
        questions.clear();
        completedCount = 0;

        for (AccidentDefecterBean.DataBean.QuestionsBean data : this.defecterBean.data) {
            if (!"2".equals(flag) && !"5".equals(flag) && !"6".equals(flag)) {
                // answerCode is cleared here so that it is rebuilt from the currently checked
                // answers below.
                data.answerCode = null;
            }
            List<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean> answers = data.getAnswers();
            for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answer : answers) {
                if ("2".equals(flag) || "5".equals(flag) || "6".equals(flag)) {
                    if (answer.getChecked() == 1 && answer.getNeedPhoto() == 0 && answer.getPhotoList() != null) {
                        List<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoListBeans = answer.getPhotoList();
                        for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean : photoListBeans) {
                            if (TextUtils.isEmpty(photoListBean.getPhotoLocalPath()) && !TextUtils.isEmpty(photoListBean.getRejectRemark())) {
                                Toast.makeText(application, "请修改有问题的照片！", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                        }
                    }
                } else {
                    if (answer.getChecked() == 1) {
                        data.answerCode = answer.getAnswerCode();
                        //检测必拍照片
                        if (answer.getNeedPhoto() > 0 || (answer.getPhotoList() != null && answer.getPhotoList().size() > 0)) {
                        } else {
                            ToastHelper.getInstance().showToast(data.getQuestion() + "选择的异常并没有选择照片");
                            return false;
                        }
                    }
                }

                // Under every flag, a checked answer's photos that lack a full URL are queued, and
                // the owning question is added once per queued photo to keep both lists aligned.
                if (answer.getChecked() == 1 && answer.getPhotoList() != null && answer.getPhotoList().size() > 0) {
                    List<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoListBeans = answer.getPhotoList();
                    for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean pa : photoListBeans) {
                        String photoFullURL = pa.photoFullURL;
                        if (photoFullURL == null || photoFullURL.equals("")) {
                            photoList.add(pa);
                            questions.add(data);
                        }
                    }
                }
            }
            //问题必选
            if (!"2".equals(flag) && !"5".equals(flag) && !"6".equals(flag)) {
                // isMust 0 marks a required question here, which matches the wording of the toast
                // below.
                if (data.isMust == 0) {
                    String answerCode = data.answerCode;
                    if (answerCode == null || answerCode.equals("")) {
                        ToastHelper.getInstance().showToast(data.getQuestion() + "为必选项，请勾选答案");
                        return false;
                    }
                }
            }

        }
        startUpload();
        return true;
    }

    /**
     * UPLOADING is posted before any work starts, so the parent sees it even when there are no
     * photos and the report goes straight to submitReport.
     */
    private void startUpload() {
        uploadStatus = UploadStatus.UPLOADING;
        ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.POWER_STATUS_FLAG, UploadStatus.UPLOADING);
        RxBus2.get().post(childSubmitToParentEvent);

        if (photoList == null || photoList.size() == 0) {
            submitReport();
            return;
        }

        // All photos are handed to compression at once and finish in no fixed order, so
        // completedCount, not the loop index, decides when the batch ends.
        for (int i = 0; i < photoList.size(); i++) {
            compressPhoto(i, photoList.get(i));
        }
    }

    /**
     * index is the photo's position in photoList, and therefore also in questions.
     */
    private void compressPhoto(int index, AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photo) {
        final String photoPath = photo.photoLocalPath;
        if (photoPath == null) {
            onPhotoFailed(photo);
            return;
        }
        File photoFile = new File(photoPath);

        if (!photoFile.exists() || !photoFile.isFile()) {
            onPhotoFailed(photo);
            return;
        }

        // Compressed copies are written to the external cache directory, and Luban reports each
        // result through the listener below rather than by return value.
        Luban.with(application)
                .load(photoPath)
                .ignoreBy(2 * 1024)
                .setTargetDir(application.getExternalCacheDir().getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.e("==压缩前==图片大小==", photoFile.length() / 1024 + "kb");
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("==压缩后==图片大小==", file.length() / 1024 + "kb");

                        long len = file.length() / 1024;

                        // len is in kilobytes, so a result above 4096 KB is refused. For example,
                        // a 5000 KB result counts as a failed photo, and the toast names its
                        // question.
                        if (len > 4096) {
                            Toast.makeText(application, questions.get(index).getQuestion() + "照片过大，请重拍！", Toast.LENGTH_SHORT).show();
                            onPhotoFailed(photo);
                            return;
                        }
                        uploadPhoto(photo, file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onPhotoFailed(photo);
                    }
                }).launch();
    }

    /**
     * A photo that is missing, too large or not compressed counts as a finished failed attempt,
     * so the last one can close the batch.
     */
    private void onPhotoFailed(AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photo) {
        photo.setUploadStatus(UploadStatus.FAIL);
        hasUploadError = true;
        completedCount++;
        // For example, with three queued photos where this one ends third, the count reaches 3 and
        // the whole run is marked FAIL and saved, even if the other two uploaded.
        if (completedCount == photoList.size()) {
            uploadStatus = UploadStatus.FAIL;
            ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.POWER_STATUS_FLAG, UploadStatus.FAIL);
            RxBus2.get().post(childSubmitToParentEvent);
            saveLocally(PowerUploadUtils.this.defecterBean);
        }
    }

    /**
     * Success needs both URLs. A missing thumbnail or full URL marks only this photo as failed,
     * and the shared counter decides the outcome of the batch.
     */
    private void uploadPhoto(AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photo, File file) {
        SocialDetectionPhotoModel.uploadImage(application, file, new InterfaceManage.CallBackUpdateImageResult() {
            @Override
            public void getCallBackUpdateImageResult(String photoThumbnailURL, String photoFullURL) {
                if (TextUtils.isEmpty(photoThumbnailURL) || TextUtils.isEmpty(photoFullURL)) {
                    //上传错误
                    photo.setUploadStatus(UploadStatus.FAIL);
                    hasUploadError = true;
                } else {
                    //上传成功之后保存图片
                    photo.photoFullURL = photoFullURL;
                    photo.setPhotoURL(photoThumbnailURL);
                    // An id equal to CAMERA_ADD_ICON is replaced with an empty id once the real
                    // URLs are set.
                    if (photo.getPhotoId() != null && photo.getPhotoId().equals("CAMERA_ADD_ICON")) {
                        photo.setPhotoId("");
                    }
                    photo.setUploadStatus(UploadStatus.SUCCESS);
                }

                // The count includes failures too, so the last callback closes the batch;
                // submitReport runs only if no photo in the run failed.
                completedCount++;
                if (completedCount == photoList.size()) {
                    if (!hasUploadError) {
                        submitReport();
                    } else {
                        uploadStatus = UploadStatus.FAIL;
                        ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.POWER_STATUS_FLAG, UploadStatus.FAIL);
                        RxBus2.get().post(childSubmitToParentEvent);
                        saveLocally(PowerUploadUtils.this.defecterBean);
                    }
                }
            }
        }, false);
    }

    /**
     * With no network available, it posts FAIL and returns before contacting the server, leaving
     * any saved copy as it was.
     */
    private void submitReport() {
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(application)) {
            uploadStatus = UploadStatus.FAIL;
            ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.POWER_STATUS_FLAG, UploadStatus.FAIL);
            RxBus2.get().post(childSubmitToParentEvent);
            return;
        }
        SocialDetectionPhotoModel.submitPowerInfo(application, this.reportCode, this.defecterBean, new ICommonDataCallBack() {
            @Override
            public void onFailure(String errorMessage, Exception e) {
                // Both outcomes report the CHECK_SECOND_POWER_SUBMIT event and differ only in
                // whether isSubmit is yes or no.
                HashMap<String, String> map = new HashMap<>();
                map.put("isSubmit", "no");
                map.put("reportCode", reportCode);
                map.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.reportEvent(application, "CHECK_SECOND_POWER_SUBMIT",
                        map);

                uploadStatus = UploadStatus.FAIL;
                ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.POWER_STATUS_FLAG, UploadStatus.FAIL);
                RxBus2.get().post(childSubmitToParentEvent);
                ToastHelper.getInstance().showToast(errorMessage);
                saveLocally(PowerUploadUtils.this.defecterBean);

            }

            @Override
            public void onSuccess(Object object) {

                HashMap<String, String> map = new HashMap<>();
                map.put("isSubmit", "yes");
                map.put("reportCode", reportCode);
                map.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.reportEvent(application, "CHECK_SECOND_POWER_SUBMIT",
                        map);

                // Clears the copy that saveLocally keeps for this report code.
                SharedPrefersUtils.putValue(application, "power_accident_" + reportCode, "");
                uploadStatus = UploadStatus.SUCCESS;

                // Success posts POWER_FINISHED_FLAG with true instead of a POWER_STATUS_FLAG
                // status event.
                ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.POWER_FINISHED_FLAG, true);
                RxBus2.get().post(event);
            }
        });
    }

    /**
     * Serializes the whole bean with Gson through NBSGsonInstrumentation and stores it under the
     * key that submitReport clears. reportCode must already be set, and checkAndUpload sets it
     * before any failure path can reach here.
     */
    private void saveLocally(FireDefecterBean data) {
        if (data == null) {
            return;
        }
        Gson gson = new Gson();
        String json = "";
        if (gson instanceof Gson) {
            json = NBSGsonInstrumentation.toJson(gson,data);
        } else {
            json = gson.toJson(data);
        }
        SharedPrefersUtils.putValue(application, "power_accident_" + reportCode, json);
    }

    public String getReportCode() {
        return reportCode;
    }
}

/*
 * Checks a fire inspection form and uploads each checked photo that has no full URL yet. It
 * submits the form when every upload succeeds, and otherwise saves the form as a JSON draft in
 * preferences. loadData walks the questions and queues pending photos, together with their owning
 * question, in two parallel lists. startUpload then compresses and uploads each photo. failedCount
 * counts finished attempts, so whichever photo finishes last decides between submitReport and
 * saveDraft. Status changes go out on RxBus2 as ChildSubmitToParentEvent. The singleton's fields
 * belong to one batch at a time, and each loadData call resets them.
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

/**
 * 火烧检测：先上传未上传的照片，全部成功后提交表单，
 * 失败时保存本地草稿
 */

public class FireUploadUtils {
    /**
     * Parallel to photos: entry i is the question that owns photo i, which is how a size error
     * names its question.
     */
    private List<AccidentDefecterBean.DataBean.QuestionsBean> questions = new ArrayList<>();
    private Application application;
    /**
     * Queue of checked photos whose photoFullURL is null or empty, rebuilt on every loadData call.
     */
    private ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photos = new ArrayList<>();
    private String reportCode;
    /**
     * Despite its name, this counts finished photo attempts, successes included. When it equals
     * photos.size(), the batch is over.
     */
    private int failedCount;
    /**
     * Stays EMPTY until the first upload starts. After that it is UPLOADING, FAIL or SUCCESS, and
     * callers read it through getUploadStatus.
     */
    private UploadStatus uploadStatus = UploadStatus.EMPTY;
    private FireDefecterBean defecterBean;
    /**
     * Set by any failed photo. The last upload to finish reads it to choose between a draft and a
     * submit.
     */
    private boolean hasError = false;

    /**
     * Returns false and shows a toast when the form fails a check, and nothing is uploaded then.
     * Returns true once the upload has started, not when it has finished. Results arrive on RxBus2
     * and through getUploadStatus.
     */
    public boolean loadData(String check_type_result, String reportCode, FireDefecterBean defecterBean) {
        if (defecterBean == null || defecterBean.data == null || defecterBean.data.size() <= 0) {
            Toast.makeText(application, "照片信息不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        this.defecterBean = defecterBean;
        this.reportCode = reportCode;
        this.hasError = false;

        photos.clear();
        questions.clear();
        failedCount = 0;
        for (AccidentDefecterBean.DataBean.QuestionsBean questionsBean : this.defecterBean.data) {
            // When check_type_result is not "2", "5" or "6", the answer code is cleared and
            // rebuilt from the checked answers below. If several answers are checked, the last one
            // in list order wins.
            if (!"2".equals(check_type_result) && !"5".equals(check_type_result) && !"6".equals(check_type_result)) {
                questionsBean.answerCode = null;
            }
            List<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean> answerBeans = questionsBean.getAnswers();
            for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answersBean : answerBeans) {
                if (("2".equals(check_type_result) || "5".equals(check_type_result) || "6".equals(check_type_result))) {
                    // When check_type_result is "2", "5" or "6", the form is blocked only by a
                    // photo with no local path and a non-empty reject remark under a checked
                    // answer whose needPhoto is 0.
                    if (answersBean.getChecked() == 1 && answersBean.getNeedPhoto() == 0 && answersBean.getPhotoList() != null) {
                        List<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoListBeans = answersBean.getPhotoList();
                        for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean : photoListBeans) {
                            //localPath为空，remark不为空时，给出提示！
                            if (TextUtils.isEmpty(photoListBean.getPhotoLocalPath()) && !TextUtils.isEmpty(photoListBean.getRejectRemark())) {
                                //有错误照片，给出提示！
                                Toast.makeText(application, "请修改有问题的照片！", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                        }
                    }
                } else {
                    if (answersBean.getChecked() == 1) {
                        //检查该项是否需要照片
                        questionsBean.answerCode = answersBean.getAnswerCode();

                        // A checked answer whose needPhoto is 0 or less must carry at least one
                        // photo, or the form is blocked.
                        if (answersBean.getNeedPhoto() <= 0 && (answersBean.getPhotoList() == null || answersBean.getPhotoList().size() <= 0)) {
                            ToastHelper.getInstance().showToast(questionsBean.getQuestion() + "选择的异常并没有选择照片");
                            return false;
                        }

                    }
                }
                //取出已选中的答案照片列表进行上传判断
                if (answersBean.getChecked() == 1
                        && answersBean.getPhotoList() != null
                        && answersBean.getPhotoList().size() > 0) {
                    List<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoListBeans = answersBean.getPhotoList();
                    for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean : photoListBeans) {
                        // Photos that already have a full URL are skipped, so a retry after a
                        // partial upload sends only the rest. Each queued photo also pushes its
                        // question to keep the two lists aligned.
                        String photoFullURL = photoListBean.photoFullURL;
                        if (photoFullURL == null || photoFullURL.equals("")) {
                            photos.add(photoListBean);
                            questions.add(questionsBean);
                        }

                    }
                }
            }
            if (!"2".equals(check_type_result) && !"5".equals(check_type_result) && !"6".equals(check_type_result)) {
                // This runs after all answers are scanned, so answerCode reflects every checked
                // answer. An isMust of 0 marks a question that needs an answer.
                if (questionsBean.isMust == 0 && (questionsBean.answerCode == null || questionsBean.answerCode.equals(""))) {
                    ToastHelper.getInstance().showToast(questionsBean.getQuestion() + "为必选项，请勾选答案");
                    return false;
                }
            }
        }
        startUpload();
        return true;
    }

    private void startUpload() {
        //修改状态
        uploadStatus = UploadStatus.UPLOADING;
        // UPLOADING is posted before any photo work, so listeners see it even when there are no
        // photos and the form is submitted at once.
        ChildSubmitToParentEvent eventBean = new ChildSubmitToParentEvent(FlagBase.FIRE_STATUS_FLAG, UploadStatus.UPLOADING);
        RxBus2.get().post(eventBean);
        if (photos != null && photos.size() != 0) {
            // Every queued photo is started in this loop. Attempts can finish in any order, which
            // is why a shared counter decides the end rather than the index.
            for (int i = 0; i < photos.size(); i++) {
                uploadPhoto(i, photos.get(i));
            }
        } else {
            // With no pending photos there is nothing to wait for, so the form is submitted
            // straight away.
            submitReport();
        }
    }


    /**
     * Holder idiom: the JVM creates the instance the first time getInstance touches this class,
     * and class initialization makes that creation thread-safe.
     */
    private static class WaterUploadUtilsHolder {
        private static FireUploadUtils instance = new FireUploadUtils();
    }

    public static FireUploadUtils getInstance() {
        return WaterUploadUtilsHolder.instance;
    }

    private FireUploadUtils() {
        initContext();
    }

    private void initContext() {
        if (application != null) {
            return;
        }
        // The SDK init must run before the first getInstance. If getContext returns null, the log
        // line below throws a NullPointerException.
        application = SocialDetectionSdkInit.getInstance().getContext();
        Log.e("FireUploadUtils", "初始化，拿到上下文：" + application.getClass().getSimpleName());
    }

    /**
     * 上传照片
     */
    private void uploadPhoto(int index, AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean) {
        String path = photoListBean.photoLocalPath;
        // A null path or a path that is not an existing regular file counts as a failed attempt
        // without any compression.
        if (path == null) {
            onPhotoFailed(photoListBean);
            return;
        }
        final File file = new File(path);
        if (!file.exists() || !file.isFile()) {
            onPhotoFailed(photoListBean);
            return;
        }
        // Luban writes the compressed file to the app's external cache directory; ignoreBy(2048)
        // leaves images under about 2048 KB uncompressed.
        Luban.with(application)
                .load(path)
                .ignoreBy(2048)
                .setTargetDir(application.getExternalCacheDir().getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.e("==压缩前==图片大小==", file.length() / 1024 + "kb");
                    }

                    @Override
                    public void onSuccess(File file1) {
                        Log.e("==压缩后==图片大小==", file1.length() / 1024 + "kb");
                        // Integer division by 1024 gives whole KB, and anything above 4096 KB is
                        // rejected. For example, 5,000,000 bytes gives 4882 KB and is rejected,
                        // while 4,195,327 bytes gives exactly 4096 KB and passes.
                        if (file1.length() / 1024 > 1024 * 4) {
                            // index is the photo's position in photos, and the matching entry in
                            // questions supplies the question text.
                            Toast.makeText(application, questions.get(index).getQuestion() + "照片过大，请重拍！", Toast.LENGTH_SHORT).show();
                            onPhotoFailed(photoListBean);
                        } else {
                            uploadImage(photoListBean, file1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onPhotoFailed(photoListBean);
                    }
                }).launch();
    }


    /**
     * A missing, too large or not compressed photo still counts as a finished attempt. If it is
     * the last one, the batch ends as failed and a draft is saved.
     */
    private void onPhotoFailed(AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean) {
        // The FAIL status is stored on the photo bean itself, so it is kept in any draft saved
        // from defecterBean.
        photoListBean.setUploadStatus(UploadStatus.FAIL);
        hasError = true;
        failedCount++;
        // This is true only when the failing attempt is the last to finish. If an upload finishes
        // last, uploadImage makes the same check instead.
        if (failedCount == photos.size()) {
            uploadStatus = UploadStatus.FAIL;
            ChildSubmitToParentEvent eventBean = new ChildSubmitToParentEvent(FlagBase.FIRE_STATUS_FLAG, UploadStatus.FAIL);
            RxBus2.get().post(eventBean);
            saveDraft(defecterBean);
        }
    }

    /**
     * 上传单张图片
     */
    private void uploadImage(final AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean, File file) {
        SocialDetectionPhotoModel.uploadImage(application, file, new InterfaceManage.CallBackUpdateImageResult() {
            @Override
            public void getCallBackUpdateImageResult(String smallImageUrl, String largeImageUrl) {
                // An upload that returns an empty small or large URL counts as failed, but it
                // still advances the counter below.
                if (TextUtils.isEmpty(smallImageUrl) || TextUtils.isEmpty(largeImageUrl)) {
                    photoListBean.setUploadStatus(UploadStatus.FAIL);
                    hasError = true;
                } else {
                    // Setting photoFullURL is what makes loadData skip this photo on a later
                    // retry.
                    photoListBean.photoFullURL = largeImageUrl;
                    photoListBean.setPhotoURL(smallImageUrl);
                    // A photoId of "CAMERA_ADD_ICON" is replaced with an empty string before the
                    // form is submitted.
                    if(photoListBean.getPhotoId() != null && photoListBean.getPhotoId().equals("CAMERA_ADD_ICON")){
                        photoListBean.setPhotoId("");
                    }
                    photoListBean.setUploadStatus(UploadStatus.SUCCESS);
                }
                // This counter is shared with onPhotoFailed, so successes and failures together
                // reach photos.size().
                failedCount++;
                if (failedCount == photos.size()) {

                    if (hasError) {
                        //上传失败，通知状态并保存草稿
                        uploadStatus = UploadStatus.FAIL;
                        ChildSubmitToParentEvent eventBean = new ChildSubmitToParentEvent(FlagBase.FIRE_STATUS_FLAG, UploadStatus.FAIL);
                        RxBus2.get().post(eventBean);

                        saveDraft(defecterBean);
                    } else {
                        //提交表单
                        submitReport();
                    }
                }
            }
        }, false);


    }

    /**
     * 提交表单
     */
    private void submitReport() {
        // Without a network the status becomes FAIL and no request is sent.
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(application)) {
            uploadStatus = UploadStatus.FAIL;
            ChildSubmitToParentEvent eventBean = new ChildSubmitToParentEvent(FlagBase.FIRE_STATUS_FLAG, UploadStatus.FAIL);
            RxBus2.get().post(eventBean);
            return;
        }
        // defecterBean now holds the URLs written by uploadImage, and it is sent as the form body.
        SocialDetectionPhotoModel.saveFireDefectInfo(application, reportCode, defecterBean, new ICommonDataCallBack() {
            @Override
            public void onFailure(String msg, Exception e) {
                //点位 CHECK_SECOND_FIRE_SUBMIT
                HashMap<String, String> map = new HashMap<>();
                // Tracking event for a failed submit, tagged with the report and app codes.
                map.put("isSubmit", "no");
                map.put("reportCode", reportCode);
                map.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.reportEvent(application, "CHECK_SECOND_FIRE_SUBMIT", map);
                uploadStatus = UploadStatus.FAIL;
                ChildSubmitToParentEvent eventBean = new ChildSubmitToParentEvent(FlagBase.FIRE_STATUS_FLAG, UploadStatus.FAIL);
                RxBus2.get().post(eventBean);
                ToastHelper.getInstance().showToast(msg);

                saveDraft(defecterBean);
            }

            @Override
            public void onSuccess(Object data) {
                //点位 CHECK_SECOND_FIRE_SUBMIT
                HashMap<String, String> map = new HashMap<>();
                // Tracking event for a successful submit, with isSubmit set to yes.
                map.put("isSubmit", "yes");
                map.put("reportCode", reportCode);
                map.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.reportEvent(application, "CHECK_SECOND_FIRE_SUBMIT", map);
                uploadStatus = UploadStatus.SUCCESS;
                // Success is announced with FIRE_FINISHED_FLAG and true, not with the status flag
                // used for the other states.
                ChildSubmitToParentEvent eventBean = new ChildSubmitToParentEvent(FlagBase.FIRE_FINISHED_FLAG, true);
                RxBus2.get().post(eventBean);

                // The draft key is overwritten with an empty string rather than removed.
                SharedPrefersUtils.putValue(application.getBaseContext(), "defect_fire_accident_" + reportCode, "");
            }
        });
    }

    /**
     * 保存本地草稿，以便下次进入时，为用户准备数据
     */
    private void saveDraft(FireDefecterBean defecterBean) {
        // A null bean leaves any earlier draft untouched.
        if (defecterBean == null) return;
        Gson gson = new Gson();
        String gsonString = !(gson instanceof Gson) ? gson.toJson(defecterBean) : NBSGsonInstrumentation.toJson(gson, defecterBean);

        // The draft key holds the report code; for example, reportCode "R1" is stored under
        // "defect_fire_accident_R1", the same key that a successful submit empties.
        SharedPrefersUtils.putValue(application, "defect_fire_accident_" + reportCode, gsonString);
    }


    public String getReportCode() {
        return reportCode;
    }

    public UploadStatus getUploadStatus() {
        return uploadStatus;
    }

}

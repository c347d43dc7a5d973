/*
 * Tracks photo uploads for the inspection points of one report and submits each point's answers
 * once all of its new photos are on the server. preparePoint checks a point's data, queues the
 * photos that have no photoFullURL yet, and stores a WAIT entry in pointStatusMap. startUpload
 * then compresses each queued photo with Luban, uploadPhoto sends it, and updatePhotoStatus counts
 * the results until it either calls submitPoint or marks the point FAIL. Each status change is
 * posted on RxBus2, and the whole accident bean is saved to SharedPreferences as JSON. Callbacks
 * compare the entry they started with against the map, so a point prepared again mid-upload keeps
 * the new entry's counters untouched. Package-private hooks let a subclass change the draft key,
 * the submit call, the event name, the status flag and the toast label.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Application;
import android.content.Context;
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
import com.velvimex.socialdetection.checks.bean.PointUploadStatus;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * <p>外观检测点位拍照上传</p>
 */
public class AppearanceUploadUtils {
    /**
     * Application taken once from SocialDetectionSdkInit in the constructor; used for toasts,
     * Luban, uploads and preferences.
     */
    private Application context;
    /**
     * Report code from the latest preparePoint call that got past the first check; it forms the
     * draft key and is sent with every submit, for every point.
     */
    private String reportCode = "";
    /**
     * The whole report bean that is saved as the draft; preparePoint compares it by identity, not
     * by equals.
     */
    private AccidentDefecterBean accident = null;
    /**
     * One entry per point code. preparePoint puts a new object for a point, and isReplaced relies
     * on that object identity to detect stale callbacks.
     */
    private HashMap<String, PointUploadStatus> pointStatusMap = new HashMap<>();
    /**
     * Photos queued by a successful preparePoint that have not yet succeeded, failed or been
     * dropped as replaced; membership uses the bean's equals and hashCode. It keeps a later
     * prepare of the same accident from queuing a photo that is still in flight.
     */
    private HashSet<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> pendingPhotos = new HashSet<>();
    /**
     * Data prepared for each point code, read when that point is submitted.
     */
    private HashMap<String, AccidentDefecterBean.DataBean> pointDataMap = new HashMap<>();

    /**
     * The holder class builds the single instance when it is first loaded, so JVM class
     * initialisation creates it once without locking.
     */
    public static AppearanceUploadUtils getInstance() {
        return AppearanceUploadUtilsHolder.instance;
    }

    private static class AppearanceUploadUtilsHolder {
        private static AppearanceUploadUtils instance = new AppearanceUploadUtils();
    }

    /**
     * 保存accidentBean
     */
    private void saveAccident() {
        // Writes the whole accident, not just one point, under draftKeyPrefix() plus reportCode;
        // with report code "R1" the key is "appearance_accident_R1".
        Gson gson = new Gson();
        String accidentStr = gson.toJson(accident);
        SharedPrefersUtils.putValue(context, draftKeyPrefix() + reportCode, accidentStr);
    }

    AppearanceUploadUtils() {
        // Package-private so a subclass can call it; SocialDetectionSdkInit must already hold a
        // context, since the log line in initContext dereferences it.
        initContext();
    }

    // What differs for another point kind (the interior uploads extend this class).

    String draftKeyPrefix() {
        // Prefix of the SharedPreferences key that saveAccident writes.
        return "appearance_accident_";
    }

    void submitPoint(Context context, String reportCode, AccidentDefecterBean.DataBean dataBean, ICommonDataCallBack callBack) {
        // Server call made by the private submitPoint; its callback sets the final point status.
        SocialDetectionPhotoModel.submitAppearanceInfo(context, reportCode, dataBean, callBack);
    }

    String submitEventName() {
        // Event name reported on both submit outcomes.
        return "CHECK_SECOND_ASPECT_SUMBIT";
    }

    int statusFlag() {
        // Flag carried by every ChildSubmitToParentEvent this class posts.
        return FlagBase.APPEARANCE_STATUS_FLAG;
    }

    String pointLabel() {
        // Start of the toast text shown when a point's photos fail.
        return "外观检测点位";
    }

    public HashMap<String,PointUploadStatus> getPointStatusMap() {
        // Returns the live map, so changes made by a caller affect the upload bookkeeping.
        return pointStatusMap;
    }

    public UploadStatus getUploadStatus(String pointCode){
        // Unknown point codes report EMPTY rather than null.
        UploadStatus bigstatus;
        if (pointStatusMap.containsKey(pointCode)) {
            bigstatus = pointStatusMap.get(pointCode).getBigStatus();
        } else {
            bigstatus = UploadStatus.EMPTY;
        }
        return bigstatus;
    }

    private void initContext() {
        // The singleton keeps the first Application it gets; later calls do nothing.
        if (context != null) {
            return;
        }
        //获取application
        context = SocialDetectionSdkInit.getInstance().getContext();
        Log.e(getClass().getSimpleName(), "初始化，拿到上下文：" + context.getClass().getSimpleName());
    }

    public String getReportCode() {
        return reportCode;
    }

    /**
     * 准备外观拍照点位和数据
     *
     * @param pointStatus 点位code
     * @param dataBean    上传数据
     */
    public boolean preparePoint(String pointStatus, String checkpointstatus, String reportCode, AccidentDefecterBean.DataBean dataBean, AccidentDefecterBean accident) {
        // Rejects a missing or empty question list before any field changes, so this failure
        // leaves reportCode and accident as they were.
        if (dataBean == null || dataBean.getQuestions() == null || dataBean.getQuestions().size()<=0) {//外观检测照片信息不能为空
            Toast.makeText(context, "照片信息不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        // A null or different accident object starts a new pending set; passing the same object
        // again keeps photos that are still uploading from being queued twice.
        if (accident == null || this.accident != accident) {
            this.pendingPhotos.clear();
        }
        // These are assigned before the checks below. A call that later returns false still
        // replaces the report code used by submitPoint and saveAccident, and the accident.
        this.reportCode = reportCode;
        this.accident = accident;
        // Built now but stored only if every check passes; an early false leaves any older map
        // entry in place.
        PointUploadStatus uploadStatus = new PointUploadStatus();
        ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> imageList = new ArrayList<>();
        // 判断必选项是否已经填写按批复重新上传
        for (int i = 0; i < dataBean.getQuestions().size(); i++) {
            AccidentDefecterBean.DataBean.QuestionsBean questionsBean = dataBean.getQuestions().get(i);
            List<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean> answersList = questionsBean.getAnswers();
            // For checkpointstatus "2", "5" or "6" the stored answerCode is kept and only rejected
            // photos are checked; for any other value, including null, answerCode is cleared and
            // rebuilt from the checked answers below.
            if (!("2".equals(checkpointstatus) || "5".equals(checkpointstatus) || "6".equals(checkpointstatus))) {
                questionsBean.answerCode = null;
            }
            for (int j = 0; j < answersList.size(); j++) {
                AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answersBean = answersList.get(j);
                if ("2".equals(checkpointstatus) || "5".equals(checkpointstatus) || "6".equals(checkpointstatus)) {
                    // A checked answer whose needPhoto is 0 fails when any of its photos has a
                    // reject remark but no new local path.
                    if (answersBean.getChecked() == 1 && answersBean.getNeedPhoto() == 0 && answersBean.getPhotoList() != null) {//当前异常是选中状态，检测当前异常的所有照片是否批复
                        List<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoList = answersBean.getPhotoList();
                        for (int k = 0; k < photoList.size(); k++) {
                            AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean = photoList.get(k);
                            if (TextUtils.isEmpty(photoListBean.getPhotoLocalPath()) && !TextUtils.isEmpty(photoListBean.getRejectRemark())) {//未修改，要修改图片的点位，不提交
                                Toast.makeText(context, "请修改有问题的照片！", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                        }
                    }
                } else {
                    //记录选中的答案，已选择的异常是否上传了至少一张照片
                    if (answersBean.getChecked() == 1) {
                        // When one question has several checked answers, the code of the last one
                        // wins.
                        questionsBean.answerCode = answersBean.getAnswerCode();
                        // A needPhoto of zero or less demands at least one photo for the checked
                        // answer.
                        if (answersBean.getNeedPhoto() <= 0 && (null == answersBean.getPhotoList() || answersBean.getPhotoList().size() <= 0)) {
                            ToastHelper.getInstance().showToast(questionsBean.getQuestion() + "选择的异常并没有选择照片");
                            return false;
                        }
                    }
                }
                // In every status, photos of checked answers are candidates for upload; photos of
                // unchecked answers are never queued.
                if (answersBean.getChecked() == 1 && answersBean.getPhotoList() != null && answersBean.getPhotoList().size() > 0) {
                    List<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoList = answersBean.getPhotoList();
                    for (int k = 0; k < photoList.size(); k++) {
                        AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean = photoList.get(k);
                        // An empty photoFullURL means the photo is not uploaded yet. A photo
                        // already pending from an earlier prepare is not queued again; queued
                        // photos join the pending set only when the prepare succeeds.
                        if ((null == photoListBean.photoFullURL || photoListBean.photoFullURL.equals("")) && !pendingPhotos.contains(photoListBean) && !imageList.contains(photoListBean)) {
                            //归类待上传照片
                            imageList.add(photoListBean);
                        }
                    }
                }
            }
            //必选验证
            if (!("2".equals(checkpointstatus) || "5".equals(checkpointstatus) || "6".equals(checkpointstatus)))  {
                // An isMust of 0 is treated as required here: the question fails unless some
                // answer was checked.
                if (questionsBean.isMust == 0) {
                    if (questionsBean.answerCode == null || questionsBean.answerCode.equals("")) {
                        ToastHelper.getInstance().showToast(questionsBean.getQuestion() + "为必选项，请勾选答案");
                        return false;
                    }
                }
            }
        }

        // Reached only when every question passed. For example, two new photos give a WAIT entry
        // with a two-item list and zero counters; replacing an older entry makes that entry's
        // pending callbacks see isReplaced as true.
        pendingPhotos.addAll(imageList);
        pointDataMap.put(pointStatus, dataBean);
        uploadStatus.setPointCode(pointStatus);
        uploadStatus.setBigStatus(UploadStatus.WAIT);
        uploadStatus.setImageList(imageList);
        uploadStatus.setUploadSuccessCount(0);
        uploadStatus.setUploadFailCount(0);
        pointStatusMap.put(pointStatus, uploadStatus);
        return true;
    }

    /**
     * 点位上传开始
     *
     * @param pointCode 点位代码-主UI调用此方法
     */
    public void startUpload(String pointCode) {
        // Only a WAIT entry starts; a repeat call while UPLOADING, or after SUCCESS or FAIL, is
        // ignored until preparePoint creates a fresh entry.
        if (!pointStatusMap.containsKey(pointCode)) {
            return;
        }
        PointUploadStatus uploadStatus = pointStatusMap.get(pointCode);
        if (uploadStatus.getBigStatus() != UploadStatus.WAIT) {
            return;
        }
        uploadStatus.setBigStatus(UploadStatus.UPLOADING);
            updatePointStatus(uploadStatus, UploadStatus.UPLOADING);
        List<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> imageList = uploadStatus.getImageList();
        // A point with nothing to upload goes straight to submit.
        if (imageList == null || imageList.size() == 0) {
            //此外观检测点位没有照片
            submitPoint(uploadStatus);
            return;
        }
        for (int i = 0; i < imageList.size(); i++) {
            // All compressions start at once and finish asynchronously in any order; each reports
            // back by its index in imageList.
            compressPhoto(pointCode, i);
        }
    }

    /**
     * 开始压缩照片
     *
     * @param pointCode       点位代码
     * @param position        图片子血在list中的位置
     */
    private void compressPhoto(String pointCode, Integer position) {
        // The entry and photo are captured here so the compress callbacks can later tell whether
        // preparePoint replaced the entry in the meantime.
        PointUploadStatus uploadStatus = pointStatusMap.get(pointCode);
        AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photo = uploadStatus.getImageList().get(position);
        String photoLocalPath = uploadStatus.getImageList().get(position).getPhotoLocalPath();
        // A missing path or file counts as a failure at once, without starting Luban.
        if (photoLocalPath == null) {
            updatePhotoStatus(pointCode, position, UploadStatus.FAIL);
            return;
        }
        final File imageFile = new File(photoLocalPath);
        if (!imageFile.exists() || !imageFile.isFile()) {
            //文件不存在或者不是文件
            updatePhotoStatus(pointCode, position, UploadStatus.FAIL);
            return;
        }
        // Luban leaves files under 2048 KB uncompressed and writes its output into the app's
        // external cache directory.
        Luban.with(context)
                .load(photoLocalPath)
                .ignoreBy(2048)
                .setTargetDir(context.getExternalCacheDir().getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        //压缩开始前调用的方法
                        Log.e("==压缩前==图片大小==", imageFile.length() / 1024 + "kb");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A stale run only drops the photo from pendingPhotos and saves; it never
                        // touches the new entry's counters.
                        if (isReplaced(pointCode, uploadStatus, photo)) {
                            return;
                        }
                        updatePhotoStatus(pointCode, position, UploadStatus.FAIL);
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("==压缩后==图片大小==", file.length() / 1024 + "kb");
                        if (isReplaced(pointCode, uploadStatus, photo)) {
                            return;
                        }
                        // UPLOADING changes only the photo's own status; the counters move when
                        // uploadPhoto reports.
                        updatePhotoStatus(pointCode, position, UploadStatus.UPLOADING);
                        uploadPhoto(pointCode, position, file);
                    }
                }).launch();
    }

    /**
     * 上传照片并替换数据
     *
     * @param pointCode       点位代码
     * @param position        图片子血在list中的位置
     * @param file            压缩完成的图片文件
     */
    private void uploadPhoto(String pointCode, int position, File file) {
        PointUploadStatus uploadStatus = pointStatusMap.get(pointCode);
        // Reads the entry now in the map; if that entry holds fewer photos than position, the
        // upload is skipped without any status change.
        if (position >= uploadStatus.getImageList().size()) {
            return;
        }
        AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photo = uploadStatus.getImageList().get(position);
        SocialDetectionPhotoModel.uploadImage(context, file, new InterfaceManage.CallBackUpdateImageResult() {
            @Override
            public void getCallBackUpdateImageResult(String photoId, String photoURL) {
                // An empty id or URL from the server counts as a failure.
                if (TextUtils.isEmpty(photoId) || TextUtils.isEmpty(photoURL)) {
                    //图片上传失败
                    if (!isReplaced(pointCode, uploadStatus, photo)) {
                        updatePhotoStatus(pointCode, position, UploadStatus.FAIL);
                    }
                } else {
                    //上传成功刷新数据，刷新状态
                    photo.photoFullURL = photoURL;
                    photo.setPhotoURL(photoId);
                    // The id "CAMERA_ADD_ICON" is blanked once the upload has succeeded.
                    if (photo.getPhotoId() != null && photo.getPhotoId().equals("CAMERA_ADD_ICON")){
                        photo.setPhotoId("");
                    }
                    if (!isReplaced(pointCode, uploadStatus, photo)) {
                        updatePhotoStatus(pointCode, position, UploadStatus.SUCCESS);
                    }
                }
            }
        }, false);
    }

    /**
     * True when preparePoint has replaced the entry this photo's run started with. The photo then
     * leaves the pending set and the new entry's counters stay untouched.
     */
    private boolean isReplaced(String pointCode, PointUploadStatus uploadStatus, AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photo) {
        // Identity comparison: a new PointUploadStatus from preparePoint, even with equal content,
        // marks this run as replaced.
        if (pointStatusMap.get(pointCode) == uploadStatus) {
            return false;
        }
        pendingPhotos.remove(photo);
        // Saved so that a photo finished by a replaced run still lands in the draft.
        saveAccident();
        return true;
    }

    /**
     * 提交单个点位所有数据
     *
     * @param uploadStatus      点位状态
     */
    private void submitPoint(PointUploadStatus uploadStatus) {
        // Without a network the point fails at once and the server is not called.
        if(!CoreRetrofitNetworkUtil.isNetworkAvailable(context)){
            updatePointStatus(uploadStatus, UploadStatus.FAIL);
            return;
        }
        // Uses the data stored by the last successful preparePoint for this point code.
        AccidentDefecterBean.DataBean dataBean = pointDataMap.get(uploadStatus.getPointCode());
        // Both outcomes post the point status and report submitEventName(), with isSubmit
        // set to yes or no.
        submitPoint(context, reportCode, dataBean, new ICommonDataCallBack() {
            @Override
            public void onSuccess(Object data) {
                updatePointStatus(uploadStatus, UploadStatus.SUCCESS);

                //输出外观二次复写点击埋点：提交
                HashMap<String, String> map = new HashMap<>();
                map.put("isSubmit", "yes");
                map.put("position", uploadStatus.getPointCode());
                map.put("reportCode", reportCode);
                map.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.reportEvent(context, submitEventName(), map);

            }

            @Override
            public void onFailure(String error, Exception e) {
                updatePointStatus(uploadStatus, UploadStatus.FAIL);

                //输出外观二次复写点击埋点：提交
                HashMap<String, String> map = new HashMap<>();
                map.put("isSubmit", "no");
                map.put("position", uploadStatus.getPointCode());
                map.put("reportCode", reportCode);
                map.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.reportEvent(context, submitEventName(), map);

            }
        });
    }

    /**
     * 修改单张图片上传的状态
     *
     * @param pointCode       点位代码
     * @param position        图片子血在list中的位置
     * @param statu           图片上传状态
     */
    private void updatePhotoStatus(String pointCode, Integer position, UploadStatus statu) {
        // Counts one photo result and decides the point's outcome. With three photos, two
        // successes and one failure bring the sum to 3, so the point becomes FAIL and a toast
        // shows; submit runs only when all three succeed.
        if (null == pointStatusMap || pointStatusMap.size() == 0) {
            return;
        }
        PointUploadStatus uploadStatus = pointStatusMap.get(pointCode);
        if (position >= uploadStatus.getImageList().size()) {
            return;
        }
        AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photo = uploadStatus.getImageList().get(position);
        photo.setUploadStatus(statu);

        int uploadSuccessCount = uploadStatus.getUploadSuccessCount();
        int uploadFailCount = uploadStatus.getUploadFailCount();
        // Success and failure each remove the photo from pendingPhotos; UPLOADING only relabels
        // the photo.
        if (UploadStatus.SUCCESS == statu) {
            uploadSuccessCount++;
            uploadStatus.setUploadSuccessCount(uploadSuccessCount);
            pendingPhotos.remove(photo);
            Log.e(getClass().getSimpleName(), photo.getDefectValueName() + ": " + photo.getPhotoLocalPath() + "上传成功，共上传成功" + uploadSuccessCount + "张");
        } else if (UploadStatus.FAIL == statu) {
            uploadFailCount++;
            uploadStatus.setUploadFailCount(uploadFailCount);
            pendingPhotos.remove(photo);
            Log.e(getClass().getSimpleName(), photo.getDefectValueName() + ": " + photo.getPhotoLocalPath() + "上传失败，共上传失败" + uploadFailCount + "张");
        }
        if (uploadSuccessCount == uploadStatus.getImageList().size()) {
            submitPoint(uploadStatus);
        }
        // FAIL needs every photo resolved and at least one failure, so a point with uploads still
        // running stays UPLOADING.
        if (uploadFailCount > 0 && uploadFailCount + uploadSuccessCount == uploadStatus.getImageList().size()) {
            updatePointStatus(uploadStatus, UploadStatus.FAIL);
            uploadStatus.setBigStatus( UploadStatus.FAIL);
            Toast.makeText(context, pointLabel() + uploadStatus.getPointCode() +"照片上传失败！", Toast.LENGTH_SHORT).show();
        }
        // Each photo change saves the draft, so uploaded URLs are kept even if the point later
        // fails.
        saveAccident();
    }

    /**
     * RxBus发送data到责任链上父类-刷新点位状态
     *
     * @param uploadStatus    要发送出去的数据
     */
    private void updatePointStatus(PointUploadStatus uploadStatus, UploadStatus statu) {
        // Sets the status and posts it on RxBus2 with statusFlag() so the parent
        // refreshes. The accident is saved each time.
        uploadStatus.setBigStatus(statu);
        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(statusFlag(), uploadStatus);
        RxBus2.get().post(event);
        saveAccident();
    }
}

/*
 * Singleton that tracks photo uploads and point submission for accident detection, keyed by point
 * code. preparePoint must run first for a code: it validates the point's answers, gathers photos
 * that have no full URL yet and stores a WAIT status. startUpload then compresses each gathered
 * photo with Luban and uploads it through SocialDetectionPhotoModel. updatePhotoStatus counts the
 * results: once all photos succeed it calls submitPoint, and once all have finished with at least
 * one failure it marks the point FAIL. The shared state is reportCode, accidentBean, the point
 * maps and the uploading set. Each status change is posted over RxBus2 and written to shared
 * preferences as the JSON of accidentBean.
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
import com.velvimex.socialdetection.checks.bean.PointUploadStatus;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 事故检测的数据上传工具类
 *
 */

public class AccentUploadUtils {

    /**
     * Fetched once from SocialDetectionSdkInit and used for toasts, Luban, network checks, uploads
     * and preferences.
     */
    private Application context;

    /**
     * Overwritten by every preparePoint call and shared by all points. submitPoint and saveToPrefs
     * therefore always use the code from the latest preparation.
     */
    private String reportCode = "";

    /**
     * The whole data tree written to preferences. Its photo beans are the same objects that get
     * their URLs filled in after upload.
     */
    private AccidentDefecterBean accidentBean = null;
    /**
     * Point code to the DataBean that submitPoint sends for that point.
     */
    private HashMap<String, AccidentDefecterBean.DataBean> pointDataMap = new HashMap<>();


    /**
     * Holder idiom: the instance is built on the first getInstance call, and the JVM runs class
     * initialisation only once.
     */
    private static class AccentUploadUtilsHolder {
        private static AccentUploadUtils INSTANCE = new AccentUploadUtils();
    }

    public static AccentUploadUtils getInstance() {
        return AccentUploadUtilsHolder.INSTANCE;
    }

    //<PointCode,PointUploadStatus>，点位编号对应于当前的点位上传状态
    //每个页面在显示或刷新UI，都可以从这里查询
    private HashMap<String, PointUploadStatus> pointStatusMap = new HashMap<>();

    //正在上传的图片，用于避免重复上传
    private HashSet<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> uploadingPhotos = new HashSet<>();

    /**
     * SocialDetectionSdkInit must already hold a context. If it is null, the log line in
     * initContext throws a NullPointerException.
     */
    private AccentUploadUtils() {
        initContext();
    }

    private void initContext() {
        if (context != null) {
            return;
        }
        context = SocialDetectionSdkInit.getInstance().getContext();
        Log.e("AccentUploadUtils", "初始化，拿到上下文：" + context.getClass().getSimpleName());
    }

    /**
     * 返回存储点位信息的Map
     *
     * @return
     */
    public HashMap<String, PointUploadStatus> getPointStatusMap() {
        return pointStatusMap;
    }

    /**
     * 根据点位code获取上传状态
     *
     * @param pointCode
     * @return
     */
    public UploadStatus getUploadStatus(String pointCode) {
        // Codes that were never prepared report EMPTY instead of null.
        if (pointStatusMap.containsKey(pointCode)) {
            return pointStatusMap.get(pointCode).getBigStatus();
        }
        return UploadStatus.EMPTY;
    }

    /**
     * 返回当前的ReportCode
     *
     * @return
     */
    public String getReportCode() {
        return reportCode;
    }

    /**
     * Returns false and shows a toast at the first failed check. Changes made before that check,
     * such as answerCode values already reset or set on earlier questions, remain. Returns true
     * only after storing a fresh WAIT status for the position.
     */
    public boolean preparePoint(String position, String detectState, String checkReportCode, AccidentDefecterBean.DataBean dataBean, AccidentDefecterBean syncData) {
        if (dataBean == null || dataBean.getQuestions() == null || dataBean.getQuestions().size() <= 0) {
            Toast.makeText(context,"照片信息不能为空",Toast.LENGTH_SHORT).show();
            return false;
        }
        //数据源变更时，清空正在上传的图片缓存
        if (syncData == null || this.accidentBean != syncData) {
            uploadingPhotos.clear();
        }
        //添加当前的ReportCode和data数据
        this.reportCode = checkReportCode;
        this.accidentBean = syncData;
        //初始化点位对象，并注入imagelist，若有图片的话
        PointUploadStatus pointUploadStatus = new PointUploadStatus();
        ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> uploadList = new ArrayList<>();
        for (AccidentDefecterBean.DataBean.QuestionsBean questionsBean : dataBean.getQuestions()) {
            // Outside states 2, 5 and 6, answerCode is cleared and rebuilt from the checked
            // answers. If several answers are checked, the last one wins.
            if (!"2".equals(detectState) && !"5".equals(detectState) && !"6".equals(detectState)) {
                questionsBean.answerCode = null;
            }
            for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answersBean : questionsBean.getAnswers()) {
                //状态为2、5、6之外时，校验所选答案的照片
                if (!"2".equals(detectState) && !"5".equals(detectState) && !"6".equals(detectState)) {
                    if (answersBean.getChecked() == 1) {
                        questionsBean.answerCode = answersBean.getAnswerCode();
                        // A checked answer whose needPhoto is zero or less fails when it has no
                        // photos.
                        if (answersBean.getNeedPhoto() <= 0 && (answersBean.getPhotoList() == null || answersBean.getPhotoList().size() <= 0)) {
                            ToastHelper.getInstance().showToast(questionsBean.getQuestion() + "选择的异常并没有选择照片");
                            return false;
                        }
                    }
                } else {
                    // In states 2, 5 and 6, a checked answer blocks submission if any of its
                    // photos has no local path but does carry a reject remark.
                    if (answersBean.getChecked() == 1 && answersBean.getNeedPhoto() == 0 && answersBean.getPhotoList() != null) {
                        for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean : answersBean.getPhotoList()) {
                            if (TextUtils.isEmpty(photoListBean.getPhotoLocalPath()) && !TextUtils.isEmpty(photoListBean.getRejectRemark())) {
                                Toast.makeText(context, "请修改有问题的照片！", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                        }
                    }

                }
                // Only photos with an empty photoFullURL are queued. A photo already in the
                // uploading set or already in this list is skipped. For example, two empty-URL
                // photos, one of them still uploading, give an upload list of size 1.
                if (answersBean.getChecked() == 1 && answersBean.getPhotoList() != null && answersBean.getPhotoList().size() > 0) {
                    for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean : answersBean.getPhotoList()) {
                        //尚未上传的照片
                        if ((photoListBean.photoFullURL == null || photoListBean.photoFullURL.equals(""))) {
                            //如果已经在正在上传列表中，则跳过
                            if (uploadingPhotos.contains(photoListBean) || uploadList.contains(photoListBean)) {
                                continue;
                            }
                            //添加到uploadList中
                            uploadList.add(photoListBean);
                        }
                    }
                }


            }
            // Outside states 2, 5 and 6, a question whose isMust is 0 blocks submission when no
            // answer was picked.
            if (!"2".equals(detectState) && !"5".equals(detectState) && !"6".equals(detectState) && questionsBean.isMust == 0 && (questionsBean.answerCode == null
                    || questionsBean.answerCode.equals(""))) {
                ToastHelper.getInstance().showToast(questionsBean.getQuestion() + "为必选项，请勾选答案");
                return false;
            }
        }
        pointUploadStatus.setPointCode(position);
        pointUploadStatus.setBigStatus(UploadStatus.WAIT);
        pointUploadStatus.setImageList(uploadList);
        pointUploadStatus.setUploadSuccessCount(0);
        pointUploadStatus.setUploadFailCount(0);
        //map中一直维持着最新的需要上传的任务列表
        pointStatusMap.put(position, pointUploadStatus);
        pointDataMap.put(position, dataBean);
        uploadingPhotos.addAll(uploadList);
        return true;
    }

    /**
     * Does nothing for unknown codes or for any status other than WAIT, so a second call during an
     * upload is ignored.
     */
    public void startUpload(String pointCode) {
        //如果要上传的点位不存在，则return
        if (!pointStatusMap.containsKey(pointCode)) {
            return;
        }
        PointUploadStatus pointUploadStatus = pointStatusMap.get(pointCode);
        //必须在等待中才开启上传
        if (pointUploadStatus.getBigStatus() == UploadStatus.WAIT) {
            pointUploadStatus.setBigStatus(UploadStatus.UPLOADING);
            //更新到UI
            updateBigStatus(pointUploadStatus, UploadStatus.UPLOADING);
            //开始任务列表中的图片上传任务
            ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoUploadList = pointUploadStatus.getImageList();
            if (photoUploadList != null && photoUploadList.size() > 0) {
                // Each index starts its own asynchronous compression. Results arrive in any order,
                // and only the counters in updatePhotoStatus decide when the point is complete.
                for (int i = 0; i < photoUploadList.size(); i++) {
                    compressAndUpload(pointCode, i);
                }
            } else {
                // A point with nothing to upload is submitted straight away.
                submitPoint(pointUploadStatus);
            }
        }
    }

    /**
     * Callbacks look the point up by code each time. If preparePoint replaced the status in the
     * meantime, they are dropped, since the index would refer to the new list.
     */
    private void compressAndUpload(final String pointCode, final Integer index) {

        // The status and bean are captured now so that the callbacks can tell whether preparePoint
        // replaced them in the meantime.
        PointUploadStatus pointUploadStatus = pointStatusMap.get(pointCode);
        AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean =
                        pointUploadStatus.getImageList().get(index);
        final String path = photoListBean.getPhotoLocalPath();
        // A missing path or file counts as a failure at once. It still moves the failure count
        // toward completion, so the point can reach FAIL.
        if (path == null) {
            updatePhotoStatus(pointCode, index, UploadStatus.FAIL);
            return;
        }
        final File photoFile = new File(path);
        if (!photoFile.exists() || !photoFile.isFile()) {
            //图片文件不存在，则设置为失败
            updatePhotoStatus(pointCode, index, UploadStatus.FAIL);
            return;
        }
        //执行压缩上传
        Luban.with(context)
                .load(path)                     //传入要压缩的图片
                .ignoreBy(2048)                  //忽略压缩的大小阈值
                .setTargetDir(context.getExternalCacheDir().getPath())  //设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        //开始压缩
                        Log.e("==压缩前==图片大小==", photoFile.length() / 1024 + "kb");
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("==压缩后==图片大小==", file.length() / 1024 + "kb");
                        // A compressed file for a replaced status is neither uploaded nor counted.
                        if (isReplaced(pointCode, pointUploadStatus, photoListBean)) {
                            return;
                        }
                        //压缩完成，开始上传
                        updatePhotoStatus(pointCode, index, UploadStatus.UPLOADING);
                        uploadCompressed(pointCode, index, file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isReplaced(pointCode, pointUploadStatus, photoListBean)) {
                            return;
                        }
                        //压缩失败，此时设置为上传失败
                        updatePhotoStatus(pointCode, index, UploadStatus.FAIL);
                    }
                }).launch();
    }

    /**
     * 已经压缩过的图片进行上传
     *
     * @param pointCode
     * @param index
     * @param file
     */
    private void uploadCompressed(final String pointCode, final int index, File file) {
        // Guards against an index beyond the current list.
        if (index >= pointStatusMap.get(pointCode).getImageList().size()) {
            return;
        }
        // The status and bean are read from the map again here. Later replacement checks therefore
        // compare against the status current when the upload starts.
        final PointUploadStatus pointUploadStatus = pointStatusMap.get(pointCode);
        final AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean =
                        pointStatusMap.get(pointCode).getImageList().get(index);
        //上传压缩后的照片文件,并设置photoListBean.photoFullURL
        SocialDetectionPhotoModel.uploadImage(context, file, new InterfaceManage.CallBackUpdateImageResult() {
            @Override
            public void getCallBackUpdateImageResult(String photoURL, String photoFullURL) {
                // An empty URL or full URL in the response is treated as a failed upload.
                if (TextUtils.isEmpty(photoURL) || TextUtils.isEmpty(photoFullURL)) {
                    //如果图片上传失败 则图片状态改为在失败状态
                    if (!isReplaced(pointCode, pointUploadStatus, photoListBean)) {
                        updatePhotoStatus(pointCode, index, UploadStatus.FAIL);
                    }
                } else {
                    // The URLs are written to the bean even if the status was replaced. The bean
                    // belongs to accidentBean, so the next save keeps them.
                    photoListBean.photoFullURL = photoFullURL;
                    photoListBean.setPhotoURL(photoURL);
                    // A photo whose id is the literal CAMERA_ADD_ICON has its id cleared.
                    if (photoListBean.getPhotoId() != null && photoListBean.getPhotoId().equals("CAMERA_ADD_ICON")) {
                        photoListBean.setPhotoId("");
                    }
                    if (!isReplaced(pointCode, pointUploadStatus, photoListBean)) {
                        updatePhotoStatus(pointCode, index, UploadStatus.SUCCESS);
                    }
                }
            }
        }, false);
    }

    /**
     * True when preparePoint has replaced the status this photo's run started with. The photo then
     * leaves the uploading set and the new status's counters stay untouched.
     */
    private boolean isReplaced(String pointCode, PointUploadStatus pointUploadStatus, AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean) {
        // Identity check against the status now stored for the code. When it is replaced, the
        // photo leaves the uploading set and the change is saved.
        if (pointStatusMap.get(pointCode) == pointUploadStatus) {
            return false;
        }
        uploadingPhotos.remove(photoListBean);
        saveToPrefs();
        return true;
    }

    /**
     * 点位图片上传完毕后，进行整体点位提交
     *
     * @param pointStatus
     */
    private void submitPoint(PointUploadStatus pointStatus) {
        // Without a network, the point goes to FAIL and the server is not called.
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(context)) {
            updateBigStatus(pointStatus, UploadStatus.FAIL);
            return;
        }
        // 开始整体点位提交
        SocialDetectionPhotoModel.saveAccidentDefectInfo(context, reportCode, pointDataMap.get(pointStatus.getPointCode()), new ICommonDataCallBack() {
            @Override
            public void onSuccess(Object data) {
                // 修改整体状态进行回调
                updateBigStatus(pointStatus, UploadStatus.SUCCESS);
                HashMap<String, String> stringHashMap = new HashMap<>();
                stringHashMap.put("isSubmit", "yes");
                stringHashMap.put("position", pointStatus.getPointCode());
                stringHashMap.put("reportCode", reportCode);
                stringHashMap.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.reportEvent(context, "CHECK_SECOND_INCIDENT_SUMBIT", stringHashMap);
            }

            @Override
            public void onFailure(String errorCode, Exception e) {
                // 修改整体状态进行回调
                updateBigStatus(pointStatus, UploadStatus.FAIL);
                HashMap<String, String> stringHashMap = new HashMap<>();
                stringHashMap.put("isSubmit", "no");
                stringHashMap.put("position", pointStatus.getPointCode());
                stringHashMap.put("reportCode", reportCode);
                stringHashMap.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.reportEvent(context, "CHECK_SECOND_INCIDENT_SUMBIT", stringHashMap);

            }
        });
    }

    /**
     * 更新单张图片的上传状态
     *
     * @param pointCode
     * @param index
     * @param imageStatus
     */
    private void updatePhotoStatus(String pointCode, Integer index, UploadStatus imageStatus) {
        // Empty map means nothing was prepared, so the update is ignored.
        if (pointStatusMap == null || pointStatusMap.size() == 0) {
            return;
        }
        PointUploadStatus pointUploadStatus = pointStatusMap.get(pointCode);
        if (index >= pointUploadStatus.getImageList().size()) {
            return;
        }
        AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean =
                        pointUploadStatus.getImageList().get(index);
        photoListBean.setUploadStatus(imageStatus);
        // Only SUCCESS and FAIL move the counters and remove the photo from the uploading set.
        // UPLOADING just marks the bean.
        int successCount = pointUploadStatus.getUploadSuccessCount();
        int failCount = pointUploadStatus.getUploadFailCount();
        if (UploadStatus.SUCCESS == imageStatus) {
            //图片上传成功
            successCount++;
            pointUploadStatus.setUploadSuccessCount(successCount);
            //成功后清除此图片的缓存信息
            uploadingPhotos.remove(photoListBean);
            Log.e("AccentUploadUtils", photoListBean.getDefectValueName() + ": " + photoListBean.getPhotoLocalPath() + "上传成功，共上传成功" + successCount + "张");
        } else if (UploadStatus.FAIL == imageStatus) {
            failCount++;
            pointUploadStatus.setUploadFailCount(failCount);
            //失败后清除此图片的缓存信息
            uploadingPhotos.remove(photoListBean);
            Log.e("AccentUploadUtils", photoListBean.getDefectValueName() + ": " + photoListBean.getPhotoLocalPath() + "上传失败，共上传失败" + failCount + "张");
        }

        // 当全部上传成功之后，统一进行点位数据提交
        if (successCount == pointUploadStatus.getImageList().size()) {
            submitPoint(pointUploadStatus);
        }

        // 全部上传结束且存在失败时，点位置为失败
        if (failCount > 0 && failCount + successCount == pointUploadStatus.getImageList().size()) {
            updateBigStatus(pointUploadStatus, UploadStatus.FAIL);
            pointUploadStatus.setBigStatus(UploadStatus.FAIL);
            //通知UI图片上传失败
            Toast.makeText(context, "事故检测点位" + pointUploadStatus.getPointCode() + "照片上传失败！", Toast.LENGTH_SHORT).show();
        }
        //修改了数据就需要保存到本地
        saveToPrefs();
    }


    /**
     * Stores the status, posts it to listeners under ACCIDENT_STATUS_FLAG and saves the data.
     */
    private void updateBigStatus(PointUploadStatus pointStatus, UploadStatus uploadStatus) {
        pointStatus.setBigStatus(uploadStatus);
        //通知UI界面该点位的上传状态修改了
        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.ACCIDENT_STATUS_FLAG, pointStatus);
        RxBus2.get().post(event);

        //修改了数据就需要保存到本地
        saveToPrefs();
    }


    /**
     * Serialises all of accidentBean, not just one point, under a key built from the current
     * reportCode.
     */
    private void saveToPrefs() {
        Gson gson = new Gson();
        String accidentData = gson.toJson(accidentBean);
        SharedPrefersUtils.putValue(context, "defect_accident_" + reportCode, accidentData);
    }
}

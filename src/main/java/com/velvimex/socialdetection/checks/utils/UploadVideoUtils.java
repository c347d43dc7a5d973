/*
 * Uploads a batch of recorded videos to the VOD service one at a time and then submits the report,
 * compressing any file not yet compressed before the first upload. Callers set the config, video
 * list and report code, may start compressions early through compressVideoConcurrently, and then
 * call startUpload. startUpload waits for running compressions, compresses the rest in series, or
 * goes straight to uploadNextVideo. Each upload first asks the server for an address and
 * credential and hands the file to the upload client; the SDK callback records the result on the
 * current entry and advances uploadIndex. Progress and the final outcome are posted as
 * ChildSubmitToParentEvent on RxBus2, and the config is saved as JSON in shared preferences after
 * each step.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.velvimex.core.base.retrofit.net.CoreRetrofitNetworkUtil;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.file.FileUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionSdkInit;
import com.velvimex.socialdetection.basecomponents.utils.videocompressor.VideoCompress;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.bean.GetNewVideoConfigBean;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoSubmitBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.bean.VideoUploadAddressAndAuthBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.model.VideoRecordModel;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * There is one process-wide instance, and all the state below is shared by every caller and by the
 * SDK and compression callbacks, so starting another batch while one runs reuses the same fields.
 */
public class UploadVideoUtils {
    /**
     * Created once in init and bound to uploadCallback; its retry count is zero, so a network
     * error reaches the failure callbacks instead of being retried.
     */
    private VODUploadClient uploadClient;
    private String reportCode;
    /**
     * Position in videoList of the entry being uploaded; the SDK callbacks read and advance it,
     * uploadNextVideo moves it past entries whose local path is empty, and startUpload resets it
     * to 0.
     */
    private int uploadIndex = 0;

    /**
     * Set by startUpload while compressVideoConcurrently jobs are still running; each of those
     * jobs then restarts or fails the batch when it ends. It is cleared at the start of every
     * startUpload.
     */
    private boolean waitingForCompress = false; // 兜底：是否在等待压缩
    /**
     * Number of compressVideoConcurrently jobs between onStart and onSuccess or onFail;
     * startUpload waits while it is above zero.
     */
    private int compressingCount = 0;

    /**
     * Overall batch state, also sent with each ChildSubmitToParentEvent; it stays EMPTY until a
     * batch starts.
     */
    private UploadStatus uploadStatus;
    /**
     * Report payload: saved to preferences after each step, serialised as the submit body, and its
     * vod address prefixes each uploaded object key.
     */
    private GetNewVideoConfigBean.NewVideoConfigDataBean config;

    private Application context;

    /**
     * Credential and address from the latest upload-address response; onUploadStarted hands them
     * to the client for the file being uploaded.
     */
    private String uploadAuth;
    private String uploadAddress;
    /**
     * An entry with an empty local path counts as already uploaded, because onUploadSucceed clears
     * the path.
     */
    public List<GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos> videoList = new ArrayList<>();

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialisation runs that creation once.
     */
    private static class UploadVideoUtilsHolder{
        private static UploadVideoUtils instance = new UploadVideoUtils();
    }

    public static UploadVideoUtils getInstance(){
        return UploadVideoUtilsHolder.instance;
    }

    /**
     * Field initialisers, including uploadCallback, run before this body, so the callback already
     * exists when init registers it.
     */
    private UploadVideoUtils(){
        this.uploadStatus = UploadStatus.EMPTY;
        init();
    }

    private void init(){
        // Builds the client only once; the SDK context must already be available, since its class
        // name is logged next.
        if (context != null) return;
        context = SocialDetectionSdkInit.getInstance().getContext();
        Log.e("UploadVideoUtils", "初始化，拿到上下文："+context.getClass().getSimpleName());
        uploadClient = new VODUploadClientImpl(context);

        VodHttpClientConfig config = new VodHttpClientConfig.Builder()
                .setMaxRetryCount(0) //0代表不重试
                .setConnectionTimeout(15 * 1000) //连接超时
                .setSocketTimeout(15 * 1000) //Socket超时
                .build();
        uploadClient.setVodHttpClientConfig(config);

        // Registers the callback that drives the upload chain; the outcome of every addFile and
        // start comes back through it.
        uploadClient.init(uploadCallback);
    }


    //===============================================阿里云回调=======================================================//
    public final VODUploadCallback uploadCallback = new VODUploadCallback() {

        //上传成功
        @Override
        public void onUploadSucceed(UploadFileInfo info) {
            super.onUploadSucceed(info);

                    Log.e("==视频==阿里云=", "==onUploadSucceed==");
                    // Clearing the local path marks this entry done, so a later uploadNextVideo or
                    // startUpload skips it instead of uploading it again.
                    videoList.get(uploadIndex).setVideoLocalPath("");
                    // The server video id comes back as the user data set in buildVodInfo.
                    videoList.get(uploadIndex).setVideoId(info.getVodInfo().getUserData());
                    // The public address is the config's vod address with the uploaded object key
                    // appended directly, nothing inserted between them.
                    videoList.get(uploadIndex).setVideoAddress(config.getVodAddress()+info.getObject());
                    videoList.get(uploadIndex).setUploadStatus(UploadStatus.SUCCESS);

                        // Saved before advancing, so the stored draft already records this video
                        // as uploaded.
                        saveConfig(config);
                        uploadIndex++;
            // With three videos, success at index 2 makes uploadIndex 3, equal to the size, so the
            // report is submitted; otherwise the next upload is queued.
            if (uploadIndex == videoList.size()) {
                // 所有包含视频都上传完成，进行报告提交
                submitReport();
            } else {
                // Posted to the SDK handler, so the next address request runs later on that
                // handler's thread rather than inside this SDK callback.
                SocialDetectionSdkInit.getInstance().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                uploadNextVideo();
                            }
                        });
            }
        }
        //上传失败
        @Override
        public void onUploadFailed(UploadFileInfo info, String code, String message) {
            super.onUploadFailed(info, code, message);
            Log.e("==视频==阿里云=", "==onUploadFailed==code=" + code);
            Log.e("==视频==阿里云=", "==onUploadFailed==message=" + message);
            // Any failure ends the whole batch: the current entry and every later one are marked
            // FAIL, the config is saved and FAIL is posted, while earlier entries keep SUCCESS.
            uploadStatus = UploadStatus.FAIL;
            videoList.get(uploadIndex).setUploadStatus(UploadStatus.FAIL);
            markRemainingFailed();
            notifyUploadFinished(UploadStatus.FAIL);
        }

        //上传进度
        @Override
        public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
            super.onUploadProgress(info, uploadedSize, totalSize);
            Log.e("==视频==阿里云=", "==onUploadProgress==uploadedSize=" + uploadedSize);
        }

        //上传token过期，按失败处理
        @Override
        public void onUploadTokenExpired() {
            super.onUploadTokenExpired();
            Log.e("==视频==阿里云=", "==onUploadTokenExpired===" );
            // An expired credential is not refreshed; the batch fails exactly as in
            // onUploadFailed.
            uploadStatus = UploadStatus.FAIL;
            videoList.get(uploadIndex).setUploadStatus(UploadStatus.FAIL);
            markRemainingFailed();
            notifyUploadFinished(UploadStatus.FAIL);
        }

        //上传重试，按失败处理
        @Override
        public void onUploadRetry(String code, String message) {
            Log.e("==视频==阿里云=", "==onUploadRetry super前==message=" + message);
            super.onUploadRetry(code, message);
            Log.e("==视频==阿里云=", "==onUploadRetry==message=" + message);
            // Handled exactly like onUploadFailed, so the batch stops here.
            uploadStatus = UploadStatus.FAIL;
            videoList.get(uploadIndex).setUploadStatus(UploadStatus.FAIL);
            markRemainingFailed();
            notifyUploadFinished(UploadStatus.FAIL);
        }

        //上传重试恢复
        @Override
        public void onUploadRetryResume() {
            super.onUploadRetryResume();
            Log.e("==视频==阿里云=", "==onUploadRetryResume==");
        }

        //文件开始上传
        @Override
        public void onUploadStarted(UploadFileInfo info) {
            super.onUploadStarted(info);
            // The credential and address stored by uploadNextVideo's response are attached here,
            // once the SDK reports that the file has started.
            Log.e("==视频==阿里云=", "==onUploadStarted==" + info.getFilePath());
            //设置上传凭证和地址
            uploadClient.setUploadAuthAndAddress(info, uploadAuth, uploadAddress);
        }
    };

    // 查找第一个未压缩的视频
    private int findFirstUncompressedIndex() {
        // Returns -1 when every entry is compressed or the list is empty; callers take -1 as ready
        // to upload.
        for (int i = 0; i < videoList.size(); i++) {
            if (!videoList.get(i).isCompress()) return i;
        }
        return -1;
    }

    public void uploadNextVideo() {
        // Skips uploaded entries: after a failure at index 1 of three, a restart with uploadIndex
        // 0 skips index 0, whose path was cleared, and resumes at index 1.
        while (uploadIndex < videoList.size() && TextUtils.isEmpty(videoList.get(uploadIndex).getVideoLocalPath())) {
            uploadIndex++;
        }
        // 全部上传完成，提交报告
        if (uploadIndex == videoList.size()) {
            // Reached when every entry was already uploaded, so the report is submitted without a
            // new upload.
            submitReport();
            return;
        }

        Log.e("==视频==uploadVideo=", "uploadVideo（）=====" );
        if (videoList == null || videoList.size() <= 0) {
            uploadStatus = UploadStatus.FAIL; videoList.get(uploadIndex).setUploadStatus(UploadStatus.FAIL); markRemainingFailed(); notifyUploadFinished(UploadStatus.FAIL);
            return;
        }
        // With no network the batch fails before any request is sent.
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(context)) {
            uploadStatus = UploadStatus.FAIL; videoList.get(uploadIndex).setUploadStatus(UploadStatus.FAIL); markRemainingFailed(); notifyUploadFinished(UploadStatus.FAIL);
            return;
        }

        // Marked UPLOADING before the address request, so a failure in the response leaves it FAIL
        // rather than UPLOADING.
        videoList.get(uploadIndex).setUploadStatus(UploadStatus.UPLOADING);

        // 获取上传地址和凭证
        HashMap<String, String> map = new HashMap<>();
        map.put("reportCode", reportCode);
        // A fresh timestamped file name in the socialdetectionvideo folder is requested for every
        // video.
        map.put("fileName", "socialdetectionvideo/" + System.currentTimeMillis() + ".mp4");
        VideoRecordModel.getVideoUploadAddress(context, map, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int requestCode, Object resp) {
                // A null response is taken as a failed request and ends the batch.
                if (resp == null) {
                    uploadStatus = UploadStatus.FAIL; videoList.get(uploadIndex).setUploadStatus(UploadStatus.FAIL); markRemainingFailed(); notifyUploadFinished(UploadStatus.FAIL);
                    return;
                }
                VideoUploadAddressAndAuthBean bean = (VideoUploadAddressAndAuthBean) resp;
                // The entry is looked up by uploadIndex when the response arrives, not captured
                // when the request was made.
                GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos nv = videoList.get(uploadIndex);

                // Kept in fields because the SDK asks for them later, in onUploadStarted.
                uploadAuth = bean.getData().getUploadAuth();
                uploadAddress = bean.getData().getUploadAddress();

                // 本地文件校验
                if (!TextUtils.isEmpty(nv.getVideoLocalPath()) && !new File(nv.getVideoLocalPath()).exists()) {
                    // A path that is set but no longer on disk means the recording is gone; the
                    // user is told and the batch fails before anything is added to the client.
                    Toast.makeText(context, videoList.get(uploadIndex).getVideoName() + "视频损坏，请重新拍摄！", Toast.LENGTH_SHORT).show();
                    uploadStatus = UploadStatus.FAIL; videoList.get(uploadIndex).setUploadStatus(UploadStatus.FAIL); markRemainingFailed(); notifyUploadFinished(UploadStatus.FAIL);
                    return;
                }

                // 添加并启动
                uploadClient.addFile(nv.getVideoLocalPath(), buildVodInfo(bean.getData().getVideoId()));
                // The video id from the response travels as VodInfo user data and returns in
                // onUploadSucceed.
                uploadClient.start();
            }
        });
    }


    /**
     * Set this before startUpload or compressVideoConcurrently: without it
     * compressVideoConcurrently does nothing and submitReport fails.
     */
    public void setConfig(GetNewVideoConfigBean.NewVideoConfigDataBean config) {
        this.config = config;
    }

    /**
     * Replaces the list reference; its entries are then updated in place by uploads and
     * compression.
     */
    public void setVideoList(List<GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos> videoList) {
        this.videoList = videoList;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public String getReportCode() {
        return reportCode;
    }

    public UploadStatus getUploadStatus() {
        return uploadStatus;
    }



    /**
     * The title carries its own timestamp, separate from the file name requested in
     * uploadNextVideo.
     */
    private VodInfo buildVodInfo(String videoId) {
        VodInfo vodInfo = new VodInfo();
        // 视频标题
        vodInfo.setTitle("socialdetectionvideo/" + System.currentTimeMillis() + ".mp4");
        // 视频描述
        vodInfo.setDesc("视频上传");
        // 视频分类 ID
        vodInfo.setCateId(1000208565);
        vodInfo.setIsProcess(true);
        // 透传参数，在上传回调时返回
        vodInfo.setUserData(videoId);
        return vodInfo;
    }


    /**
     * Keyed per report, so report code R1 gives the key new_video_detection/R1; a null config
     * writes nothing and leaves any older draft in place.
     */
    private void saveConfig(GetNewVideoConfigBean.NewVideoConfigDataBean config) {
        if (config==null) return;
        String json = new Gson().toJson(config);
        SharedPrefersUtils.putValue(context,"new_video_detection/"+reportCode,json);

    }

    /**
     * Carries progress as well as the end result, since startUpload and compressVideoConcurrently
     * send UPLOADING through it; the config is saved first, so a listener reading preferences sees
     * the latest state.
     */
    private void notifyUploadFinished(UploadStatus uploadStatus) {
        saveConfig(config);
        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.NEW_VIDEO_FINISHED_FLAG, uploadStatus);
        RxBus2.get().post(event);
    }

    /**
     * Marks only the entries after uploadIndex; the caller marks the current one, and earlier
     * entries keep their status.
     */
    private void markRemainingFailed() {
        for (int i = uploadIndex + 1; i < videoList.size(); i++) {
            videoList.get(i).setUploadStatus(UploadStatus.FAIL);
        }
        saveConfig(config);
    }

    /**
     * Sends the config JSON, holding each uploaded entry's id and address, after the last upload
     * or when nothing is left to upload.
     */
    public void submitReport() {
        if (config==null) {
            uploadStatus = UploadStatus.FAIL; notifyUploadFinished(UploadStatus.FAIL);
            return;
        }

        String paramJson = new Gson().toJson(config);
        // Both early exits post FAIL without changing any entry's status.
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(context)) {
            uploadStatus = UploadStatus.FAIL; notifyUploadFinished(UploadStatus.FAIL);
            return;
        }
        VideoRecordModel.saveVideos(context, paramJson, new InterfaceManage.UICallBack() {
            @Override public void onResponse(int requestCode, Object response) {
                ProcessPhotoSubmitBean bean = (ProcessPhotoSubmitBean) response;
                // The analytics event is sent on both paths and differs only in isSubmit.
                HashMap<String, String> logMap = new HashMap<>();
                // Only the code string 200 counts as success; a null or non-200 response goes to
                // the failure branch.
                if (bean != null && "200".equals(bean.getCode())) {
                    logMap.put("isSubmit", "yes");
                    logMap.put("reportCode", reportCode);
                    logMap.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.reportEvent(context, "CHECK_SECOND_VIDEO_SUBMIT", logMap);
                    // On success the saved draft is overwritten with an empty string and the
                    // report's local directory is deleted. The draft is cleared after
                    // notifyUploadFinished, which saves the config again.
                    new FileUtils(context).deleteDirectory(PathManagerBase.socialDetectionDir + reportCode);
                    uploadStatus = UploadStatus.SUCCESS; notifyUploadFinished(UploadStatus.SUCCESS);
                    SharedPrefersUtils.putValue(context, "new_video_detection/" + reportCode, "");
                } else {
                    logMap.put("isSubmit", "no");
                    logMap.put("reportCode", reportCode);
                    logMap.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.reportEvent(context, "CHECK_SECOND_VIDEO_SUBMIT", logMap);
                    uploadStatus = UploadStatus.FAIL; notifyUploadFinished(UploadStatus.FAIL);
                }
            }
        });
    }

    // 串行压缩
    private void compressVideoSequentially(int index) {
        // Unlike compressVideoConcurrently, this checks the path in videoList and then the same
        // index in config.getVideoIds(), and a missing file fails the whole batch.
        String videoPath = videoList.get(index).getVideoLocalPath();
        Log.e("==视频==二次压缩=", "videoPath==" + videoPath);

        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
            uploadStatus = UploadStatus.FAIL; config.getVideoIds().get(index).setUploadStatus(UploadStatus.FAIL); markRemainingFailed(); notifyUploadFinished(UploadStatus.FAIL);
            return;
        }
        if (!TextUtils.isEmpty(config.getVideoIds().get(index).getVideoLocalPath()) && !new File(config.getVideoIds().get(index).getVideoLocalPath()).exists()) {
            uploadStatus = UploadStatus.FAIL; config.getVideoIds().get(index).setUploadStatus(UploadStatus.FAIL); markRemainingFailed(); notifyUploadFinished(UploadStatus.FAIL);
            return;
        }

        // The compressed copy sits beside the source, so /dir/a.mp4 becomes /dir/acompress.mp4.
        String newVideoPath = videoPath.replace(".mp4", "compress.mp4");

        VideoCompress.compressVideo(videoPath, newVideoPath, new VideoCompress.CompressListener() {
            @Override public void onStart() { }
            @Override public void onSuccess() {
                Log.e("==视频==压缩=", "压缩后视频路径=" + newVideoPath);
                Log.e("==视频==压缩=", "压缩后视频大小=" + new File(newVideoPath).length());
                // The source is deleted once the compressed copy exists, so the entry's path is
                // switched next, before anything reads it.
                new FileUtils(context).deleteFile(new File(videoPath));

                videoList.get(index).setCompress(true);
                videoList.get(index).setVideoLocalPath(newVideoPath);

                // Saved right after the switch, so the stored draft points at the compressed file.
                String json = new Gson().toJson(config);
                SharedPrefersUtils.putValue(context, "new_video_detection/" + reportCode, json);

                // 继续压下一个未压缩的；否则开始上传
                int next = findFirstUncompressedIndex();
                // Files are compressed one after another; when none is left, startUpload runs
                // again, finds every entry compressed and goes on to uploadNextVideo.
                if (next >= 0) {
                    compressVideoSequentially(next);
                } else {
                    startUpload(); // 所有都处理完后，开始上传
                }
            }
            // A failed compression fails the whole batch, as a missing source file does.
            @Override public void onFail() {
                LogComUtil.logInfoChunked("vedio", "onFail: ");
                uploadStatus = UploadStatus.FAIL; videoList.get(index).setUploadStatus(UploadStatus.FAIL); markRemainingFailed(); notifyUploadFinished(UploadStatus.FAIL);
            }
            @Override public void onProgress(float percent) {
                LogComUtil.logInfoChunked("vedio", "onProgress: " + percent);
            }
        });
    }

    // 对外
    public void startUpload() {
        // Clears the wait flag first; it is set again below if compressions are still running.
        waitingForCompress = false;
        uploadIndex = 0;
        uploadStatus = UploadStatus.UPLOADING;
        notifyUploadFinished(UploadStatus.UPLOADING);

        // An empty list skips uploading and submits the report at once.
        if (videoList.size() == 0) {
            submitReport();
            return;
        }

        int first = findFirstUncompressedIndex();
        if (first >= 0) { // 仍有未压缩：按兜底逻辑
            // Waiting here keeps a second compression off files that running jobs are already
            // compressing; each job, when it ends, calls startUpload again or fails the batch.
            if (compressingCount > 0) {
                waitingForCompress = true; // 有压缩在进行，等压缩完成后再开启上传
            } else {
                compressVideoSequentially(first); // 没有压缩在进行，开始串行压缩
            }
            return;
        }

        // Every entry is compressed, so uploading starts from index 0 and skips entries already
        // uploaded.
        uploadNextVideo();
    }

    // 并发压缩
    public void compressVideoConcurrently(int index) {
        // Without a config this call does nothing and posts no status.
        if (config == null) return;

        // Reads from config.getVideoIds(), not from videoList.
        String videoPath = config.getVideoIds().get(index).getVideoLocalPath();
        Log.e("==视频==压缩=", "videoPath==" + videoPath);

        if (!TextUtils.isEmpty(videoPath) && new File(videoPath).exists()) {
            // 正在等待压缩时，通知上传中
            if (waitingForCompress) {
                // Posting UPLOADING again keeps listeners showing progress while the batch waits
                // for this compression.
                uploadStatus = UploadStatus.UPLOADING;
                notifyUploadFinished(UploadStatus.UPLOADING);
            }

            String newVideoPath = videoPath.replace(".mp4", "compress.mp4");

            VideoCompress.compressVideo(videoPath, newVideoPath, new VideoCompress.CompressListener() {
                @Override
                public void onStart() {
                    // Counted only once the compressor calls onStart, so a startUpload made before
                    // that sees zero running jobs.
                    compressingCount++;
                }

                @Override
                public void onSuccess() {
                    Log.e("==视频==压缩=", "压缩后视频路径=" + newVideoPath);
                    Log.e("==视频==压缩=", "压缩后视频大小=" + new File(newVideoPath).length());

                    compressingCount--;

                    // The source is deleted and the entry is switched to the compressed copy,
                    // which later uploads read.
                    new FileUtils(context).deleteFile(new File(videoPath));

                    config.getVideoIds().get(index).setCompress(true);
                    config.getVideoIds().get(index).setVideoLocalPath(newVideoPath);

                    String json = new Gson().toJson(config);
                    SharedPrefersUtils.putValue(context, "new_video_detection/" + reportCode, json);

                    // 正在等待压缩时，重新开始上传流程
                    if (waitingForCompress) {
                        // The restart checks everything again: it waits again if jobs remain,
                        // compresses the rest in series if none do, or uploads when all are done.
                        startUpload();
                    }
                }

                @Override
                public void onFail() {
                    // The entry stays uncompressed. An upload waiting on it fails the batch, as
                    // a missing file does.
                    compressingCount--;
                    LogComUtil.logInfoChunked("vedio", "onFail: ");
                    // With no upload waiting, the failure is only logged; a later startUpload
                    // finds this entry uncompressed and compresses it in series.
                    if (waitingForCompress) {
                        uploadStatus = UploadStatus.FAIL; config.getVideoIds().get(index).setUploadStatus(UploadStatus.FAIL); markRemainingFailed(); notifyUploadFinished(UploadStatus.FAIL);
                    }
                }

                @Override
                public void onProgress(float percent) {
                    LogComUtil.logInfoChunked("vedio", "onProgress: " + percent);
                }
            });
        } else {
            // A missing source fails a waiting batch; otherwise the user is only told to record
            // the video again.
            if (waitingForCompress) {
                uploadStatus = UploadStatus.FAIL; config.getVideoIds().get(index).setUploadStatus(UploadStatus.FAIL); markRemainingFailed(); notifyUploadFinished(UploadStatus.FAIL);
            } else {
                DialogUtils.showToast(config.getVideoIds().get(index).getVideoName() + "视频损坏，请重新拍摄！");
            }
        }
    }

}

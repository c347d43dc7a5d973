/*
 * Checks a group of inspection photos, uploads the ones that need sending, and submits the group's
 * data once every queued photo has uploaded. prepareUpload validates each photo, records which
 * indexes to send, stores the group in processDataList (one entry per page type) and starts the
 * upload. Each photo is compressed with Luban and posted as multipart through Retrofit, and its
 * outcome goes to updatePhotoStatus, which counts results and then either calls submitProcessData
 * or marks the group failed. Progress is posted on RxBus2, and the group is saved as JSON in
 * shared preferences on every photo status change. A per-page-type round number, bumped by each
 * prepareUpload, lets callbacks from an earlier attempt ignore themselves.
 */
package com.velvimex.socialdetection.checks.model;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionSdkInit;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoBean.ProcessData;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.utils.RetrofitUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Single shared instance holding all upload state; groups are addressed by their index in
 * processDataList, which stays stable because entries are only replaced in place or appended.
 */
public class UploadImageUtil {
    /**
     * Taken from SocialDetectionSdkInit once and used for toasts, compression, string resources
     * and preferences.
     */
    private Application context;
    /**
     * At most one group per page type, since prepareUpload overwrites the entry with a matching
     * pageType instead of adding a second.
     */
    private List<ProcessData> processDataList = new ArrayList<>();
    /**
     * Counts prepareUpload calls per pageType; callbacks compare the value they captured against
     * the current one to tell whether their attempt is still current.
     */
    private Map<String, Integer> uploadRounds = new HashMap<>();

    private UploadImageUtil() {
        initContext();
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is built lazily,
     * and the JVM's class initialisation makes it built only once.
     */
    private static class UploadImageUtilHolder {
        private static UploadImageUtil instance = new UploadImageUtil();
    }

    public static UploadImageUtil getInstance() {
        return UploadImageUtilHolder.instance;
    }

    /**
     * SocialDetectionSdkInit must already hold a context when getInstance is first called, because
     * the log line dereferences it.
     */
    private void initContext() {
        if(context != null){
            return;
        }
        SocialDetectionSdkInit instance = SocialDetectionSdkInit.getInstance();
        context = instance.getContext();
        Log.e("UploadImageUtil", "初始化，拿到上下文：" + context.getClass().getSimpleName());
    }

    /**
     * Starts every group still marked WAIT and marks it UPLOADING first, so a later pass does not
     * start it again.
     */
    private void uploadWaitingData(){
        for(int i = 0; i < processDataList.size(); i++){
            ProcessData data = processDataList.get(i);
            if(data.getStatus() == UploadStatus.WAIT){
                data.setStatus(UploadStatus.UPLOADING);
                List<Integer> indexList = data.getIndexList();
                if(!indexList.isEmpty()){
                    postSubmitEvent(i, UploadStatus.UPLOADING);
                    Iterator<Integer> it = indexList.iterator();
                    while (it.hasNext()){
                        Integer photoIndex = it.next();
                        uploadPhoto(i, photoIndex);
                    }
                } else {
                    submitProcessData(i);
                }
            }
        }
    }

    public List<ProcessData> getProcessDataList(){
        return processDataList;
    }

    /**
     * Reads the round through the group's pageType, so a group that replaced another at the same
     * index shares that index's round counter.
     */
    private int currentRound(int groupIndex){
        Integer round = uploadRounds.get(processDataList.get(groupIndex).getPageType());
        return round == null ? 0 : round;
    }

    /**
     * Returns false, after showing a toast where needed, as soon as one photo fails its check; in
     * that case the group list and round counters are left untouched. A true result means the
     * group is stored and uploading or submission has started.
     */
    public boolean prepareUpload(String pageType, String postType, ProcessData processData) {
        if(processData == null){
            return false;
        }
        List<ProcessData.ProcessPhotos> photoes = processData.getPhotoes();
        if(photoes == null || photoes.size() == 0){
            return false;
        }
        List<Integer> indexList = new ArrayList<>();
        for(int x = 0; x < photoes.size(); x++){
            ProcessData.ProcessPhotos photo = photoes.get(x);
            String localPhotoPath = photo.getLocalPhotoPath();
            String photoDesc = photo.getPhotoDesc();
            String photoPath = photo.getPhotoPath();
            String smallPhotoPath = photo.getSmallPhotoPath();
            Integer required = photo.getRequire();
            // 重拍的类型
            List<ProcessData.ProcessPhotos.ImageRemarksBean> imageRemarks = photo.getImageRemarks();
            // The postType decides which photos are mandatory and which are queued; a value other
            // than "1" or "2" queues nothing, so the group is submitted directly.
            switch (postType) {
                case "1":
                    // postType "1": a required photo with neither a local file nor a server
                    // photoPath blocks the whole submission.
                    if (TextUtils.isEmpty(localPhotoPath)
                            && TextUtils.isEmpty(photoPath)
                            && (required == 1)) { //未拍照片的提示，未拍必传的跟重拍的处理
                        Toast.makeText(context, "请添加未拍照片!", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    //本地有照片，执行上传
                    if(!TextUtils.isEmpty(localPhotoPath) && TextUtils.isEmpty(photoPath)
                            && !localPhotoPath.startsWith("http")){
                        // A path that is not an image file is left out of indexList without a
                        // message, so it is neither uploaded nor counted.
                        if (CheckImageUtils.isImageFile(localPhotoPath)) {
                            indexList.add(x);
                        }
                    }
                    break;
                case "2":
                    // postType "2": a photo carrying retake remarks must have a new local file;
                    // unlike "1", any local image here is re-uploaded even if a photoPath already
                    // exists.
                    if(imageRemarks != null && imageRemarks.size() > 0){
                        if (TextUtils.isEmpty(localPhotoPath)) {
                            Toast.makeText(context, "请重拍"+photoDesc+"!", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    }
                    if (TextUtils.isEmpty(localPhotoPath)
                            && TextUtils.isEmpty(smallPhotoPath)
                            && (required == 1)) {
                        //未拍照片的提示，未拍必传的跟重拍的处理
                        Toast.makeText(context, "请补拍" + photoDesc + "!", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    //本地有照片，执行上传
                    if(!TextUtils.isEmpty(localPhotoPath)){
                        if(CheckImageUtils.isImageFile(localPhotoPath)){
                            indexList.add(x);
                        }
                    }
                    break;
            }
        }
        // Resets status and both counters, because the same ProcessData object may be prepared
        // again after an earlier attempt.
        processData.setPageType(pageType);
        processData.setStatus(UploadStatus.WAIT);
        processData.setIndexList(indexList);
        processData.setUploadSuccessCount(0);
        processData.setUploadFailCount(0);
        // First call for a page type stores 1, the next 2, and so on; callbacks captured under 1
        // are ignored once the value is 2.
        Integer lastRound = uploadRounds.get(pageType);
        uploadRounds.put(pageType, lastRound == null ? 1 : lastRound + 1);
        // 和processData的pageType一样的，就覆盖它
        List<ProcessData> processDataListTag = new ArrayList<>(processDataList);
        boolean replaced = false;
        for(int i = 0; i < processDataListTag.size(); i++){
            ProcessData pd = processDataListTag.get(i);
            String type = pd.getPageType();
            if(pageType.equals(type)){
                processDataList.set(i, processData);
                replaced = true;
                break;
            }
        }
        // The new group takes the replaced one's position, or goes to the end if none matched.
        if(!replaced){
            processDataList.add(processData);
        }
        // Runs after the group is stored, because every upload step looks the group up by index in
        // processDataList.
        uploadWaitingData();
        return true;
    }

    /**
     * position is an index into the group's photoes list, not an upload count.
     */
    private void uploadPhoto(final int groupIndex, final Integer position) {
        // position is an element of the group's indexList, so it always points at a photo that
        // passed the checks in prepareUpload.
        final String path = processDataList.get(groupIndex).getPhotoes().get(position).getLocalPhotoPath();
        final File file = new File(path);
        // A missing file is counted as a failure at once, so the group can still reach its final
        // count.
        if(!file.exists() || !file.isFile()){
            updatePhotoStatus(groupIndex, position, UploadStatus.FAIL);
            return;
        }
        final int photoIndex = position;
        // Captured before compression starts; each Luban callback below compares it with the
        // current round and returns early if a newer prepareUpload has run for this page type.
        final int round = currentRound(groupIndex);
        // Luban reports through the listener; the compressed file is written to the app's external
        // cache directory.
        Luban.with(context)
                .load(path)
                .ignoreBy(2 * 1024)//大于2M的才会被压缩
                .setTargetDir(context.getExternalCacheDir().getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        if(round != currentRound(groupIndex)){
                            return;
                        }
                        // Only sets the photo to WAIT; counters do not change, but
                        // updatePhotoStatus still saves the group to preferences.
                        updatePhotoStatus(groupIndex, photoIndex, UploadStatus.WAIT);
                    }

                    @Override
                    public void onSuccess(File file) {
                        if(round != currentRound(groupIndex)){
                            return;
                        }
                        // The check uses whole kilobytes from integer division, so a file must
                        // reach 4097 KB (4,195,328 bytes) to be rejected; 4096.9 KB passes.
                        long length = file.length();
                        // Limit is 4096 KB after compression. For example, a 5 MB result (5120 KB)
                        // is rejected. The photo is then not sent and counts as failed, so the
                        // group can still finish.
                        if(length/1024 > 4*1024){
                            ProcessData data = processDataList.get(groupIndex);
                            ProcessData.ProcessPhotos processPhotos = data.getPhotoes().get(photoIndex);
                            Toast.makeText(context, processPhotos.getPhotoDesc() + "照片过大，请重拍！", Toast.LENGTH_SHORT).show();
                            updatePhotoStatus(groupIndex, photoIndex, UploadStatus.FAIL);
                        }else{
                            updatePhotoStatus(groupIndex, photoIndex, UploadStatus.UPLOADING);
                            // The photo is marked UPLOADING before the request starts; the final
                            // SUCCESS or FAIL arrives through UploadCallback.
                            sendPhotoFile(groupIndex, photoIndex, file);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(round != currentRound(groupIndex)){
                            return;
                        }
                        // A compression error counts as a failed photo, like a missing file.
                        updatePhotoStatus(groupIndex, photoIndex, UploadStatus.FAIL);
                    }
                }).launch();
    }

    /**
     * Sends the photo's code as a form field and the compressed file as the multipart part
     * "uploadFile", to the address held in the upload_cyp_image string resource.
     */
    private void sendPhotoFile(int groupIndex, int photoIndex, File file){
        ProcessData processData = processDataList.get(groupIndex);
        ProcessData.ProcessPhotos photoBean = processData.getPhotoes().get(photoIndex);
        Map<String, String> map = new HashMap<>();
        map.put("code", photoBean.getPhotoCode());
        // 创建RequestBody
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // MultipartBody.Part，这里的partName是uploadFile
        MultipartBody.Part partFile =
                MultipartBody.Part.createFormData("uploadFile", file.getName(), requestFile);
        UploadCallback uploadCallback = new UploadCallback(groupIndex, photoIndex, processDataList);
        // Set again at send time so the response can be ignored if the group is re-prepared while
        // the request is in flight.
        uploadCallback.round = currentRound(groupIndex);
        RetrofitUtils.getInstance().upLoadImageCall(context.getString(R.string.upload_cyp_image), map, partFile, uploadCallback);
    }

    /**
     * Central place where a photo's result is recorded; it decides, from the counters and
     * indexList size, whether the group is finished and how.
     */
    private void updatePhotoStatus(int groupIndex, Integer photoIndex, UploadStatus status) {
        ProcessData processData = processDataList.get(groupIndex);
        ProcessData.ProcessPhotos processPhotos = processData.getPhotoes().get(photoIndex);
        processPhotos.setUploadStatus(status);

        // Only SUCCESS and FAIL change the counters; WAIT and UPLOADING just update the photo and
        // persist.
        int sucCount = processData.getUploadSuccessCount();
        int failCount = processData.getUploadFailCount();
        if(UploadStatus.SUCCESS == status){
            sucCount++;
            processData.setUploadSuccessCount(sucCount);
            Log.e("UploadImageUtil", processPhotos.getPhotoDesc() + ": " + processPhotos.getLocalPhotoPath()
                    + "上传成功，共上传成功" + sucCount + "张");
        } else if(UploadStatus.FAIL == status){
            failCount++;
            processData.setUploadFailCount(failCount);
            Log.e("UploadImageUtil", processPhotos.getPhotoDesc() + ": " + processPhotos.getLocalPhotoPath()
                    + "上传失败，共上传失败" + failCount + "张");
        }
        // With three queued photos, the third SUCCESS makes sucCount 3 and triggers submission;
        // two successes and one failure instead lead to the failure branch below, never both.
        if(sucCount == processData.getIndexList().size()){
            // 提交本组资料
            submitProcessData(groupIndex);
        }
        // 本组中有失败数据，那么全组数据都算是失败
        if(failCount > 0
                && ((failCount+sucCount) == processData.getIndexList().size())){
            // The group is marked FAIL without calling submitProcessData, so none of its data is
            // sent.
            postSubmitEvent(groupIndex, UploadStatus.FAIL);
            processData.setStatus(UploadStatus.FAIL);
            switch (processData.getPageType()){
                case "car_photo":
                    Toast.makeText(context, "车辆照片上传失败！", Toast.LENGTH_SHORT).show();
                    break;
                case "process_photo":
                    Toast.makeText(context, "手续照片上传失败！", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        // 成功也罢失败也罢，反正更新下sp
        Gson gson = new Gson();
        // Saved after every status change, so a restart can read each photo's latest state under
        // "pageType/reportCode"; page types other than the two below are not saved.
        String json = NBSGsonInstrumentation.toJson(gson, processData);
        switch (processData.getPageType()){
            case "car_photo":
                // 更新本地数据
                SharedPrefersUtils.putValue(SocialDetectionSdkInit.getInstance().getContext(), "car_photo/"+processData.getReportCode(), json);
                break;
            case "process_photo":
                // 更新本地数据
                SharedPrefersUtils.putValue(SocialDetectionSdkInit.getInstance().getContext(), "process_photo/"+processData.getReportCode(), json);
                break;
        }
    }

    /**
     * Serialises the group as it is now, including the server paths filled in by UploadCallback,
     * and sends it through the model for its page type; other page types are not submitted.
     */
    private void submitProcessData(final int groupIndex){
        final ProcessData processData = processDataList.get(groupIndex);
        Gson gson = new Gson();
        String json = NBSGsonInstrumentation.toJson(gson, processData);
        final String pageType = processData.getPageType();
        // 提交本组资料
        switch (pageType){
            case "car_photo":
                CarPhotoModel.getInstance().submitCarPhoto(context, json, new InterfaceManage.UICallBack() {
                    @Override
                    public void onResponse(int requestCode, Object response) {
                        // Looks the group up again by index when the response arrives, so it reads
                        // whatever group occupies that index at that moment.
                        ProcessData processData = processDataList.get(groupIndex);
                        // A non-null response counts as success and a null one as failure; both
                        // outcomes are reported as a tracking event with isSubmit set accordingly.
                        if(response != null){
                            HashMap<String, String> hashMap = new HashMap<String,String>();
                            hashMap.put("isSubmit", "yes");
                            hashMap.put("reportCode", processData.getReportCode());
                            hashMap.put("appCode", CypAppUtils.getAppCode());
                            SocialdDetectionPoints.reportEvent(context, "CHECK_SECOND_VEHICLE_SUBMIT",hashMap);
                            // 提交成功,本地存储删除
                            processData.setStatus(UploadStatus.SUCCESS);
                            // After a successful submit the stored draft for this report is
                            // blanked, while a failed submit below re-saves the full JSON so the
                            // data can be restored.
                            SharedPrefersUtils.putValue(context, "car_photo/"+processData.getReportCode(), "");
                            // 代表该页已经完成了
                            postSubmitEvent(groupIndex, UploadStatus.SUCCESS);
                        }else{
                            HashMap<String, String> hashMap = new HashMap<String,String>();
                            hashMap.put("isSubmit", "no");
                            hashMap.put("reportCode", processData.getReportCode());
                            hashMap.put("appCode", CypAppUtils.getAppCode());
                            SocialdDetectionPoints.reportEvent(context, "CHECK_SECOND_VEHICLE_SUBMIT",hashMap);
                            processData.setStatus(UploadStatus.FAIL);
                            // 提交失败
                            Gson gson1 = new Gson();
                            String json = NBSGsonInstrumentation.toJson(gson1, processData);
                            SharedPrefersUtils.putValue(context, "car_photo/"+processData.getReportCode(), json);
                            postSubmitEvent(groupIndex, UploadStatus.FAIL);
                        }
                    }
                });
                break;
            case "process_photo":
                ProcessPhotoModel.getInstance().submitProcessPhoto(context, json, new InterfaceManage.UICallBack() {
                    @Override
                    public void onResponse(int requestCode, Object response) {
                        // Same handling as the car-photo branch, except that a failed submit also
                        // shows a toast.
                        ProcessData processData = processDataList.get(groupIndex);
                        if(response != null){
                            HashMap<String, String> hashMap = new HashMap<String,String>();
                            hashMap.put("isSubmit", "yes");
                            hashMap.put("reportCode", processData.getReportCode());
                            hashMap.put("appCode", CypAppUtils.getAppCode());
                            SocialdDetectionPoints.reportEvent(context, "CHECK_SECOND_FORMALITIES_SUBMIT",hashMap);
                            processData.setStatus(UploadStatus.SUCCESS);
                            SharedPrefersUtils.putValue(context, "process_photo/"+processData.getReportCode(), "");
                            // 代表该页已经完成了
                            postSubmitEvent(groupIndex, UploadStatus.SUCCESS);
                        }else{
                            HashMap<String, String> hashMap = new HashMap<String,String>();
                            hashMap.put("isSubmit", "no");
                            hashMap.put("reportCode", processData.getReportCode());
                            hashMap.put("appCode", CypAppUtils.getAppCode());
                            SocialdDetectionPoints.reportEvent(context, "CHECK_SECOND_FORMALITIES_SUBMIT",hashMap);
                            // 提交失败
                            processData.setStatus(UploadStatus.FAIL);
                            Gson gson1 = new Gson();
                            String json = NBSGsonInstrumentation.toJson(gson1, processData);
                            SharedPrefersUtils.putValue(context, "process_photo/"+processData.getReportCode(), json);
                            postSubmitEvent(groupIndex, UploadStatus.FAIL);
                            Toast.makeText(context, "手续照片上传失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Translates the group's pageType into the flag the parent screen listens for; any other page
     * type posts code 0.
     */
    private void postSubmitEvent(int groupIndex, UploadStatus uploadStatus){
        ProcessData processData = processDataList.get(groupIndex);
        int pageCode = 0;
        if("car_photo".equals(processData.getPageType())){
            pageCode = FlagBase.CAR_PHOTO_FINISHED_FLAG;
        } else if("process_photo".equals(processData.getPageType())){
            pageCode = FlagBase.PROCESS_PHOTO_FINISHED_FLAG;
        }
        //子专题提交
        ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(pageCode, uploadStatus);
        RxBus2.get().post(childSubmitToParentEvent);
    }

    /**
     * Static so it does not hold the outer instance; it reaches the singleton through getInstance,
     * and the list it holds is the singleton's own processDataList.
     */
    private static class UploadCallback implements Callback<ResponseBody> {
        private int groupIndex;
        private int photoIndex;
        /**
         * Assigned by sendPhotoFile after construction; the constructor leaves it at 0.
         */
        private int round;
        private List<ProcessData> processDataList;
        public UploadCallback(int groupIndex, int photoIndex, List<ProcessData> processDataList) {
            this.groupIndex = groupIndex;
            this.photoIndex = photoIndex;
            this.processDataList = processDataList;
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // A network failure from an earlier round is dropped; otherwise it counts as a failed
            // photo.
            if(round != UploadImageUtil.getInstance().currentRound(groupIndex)){
                return;
            }
            UploadImageUtil.getInstance().updatePhotoStatus(groupIndex, photoIndex, UploadStatus.FAIL);
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if(round != UploadImageUtil.getInstance().currentRound(groupIndex)){
                return;
            }
            try {
                // Retrofit gives a null body for non-2xx responses; the resulting exception is
                // caught below and recorded as FAIL.
                String responstring = response.body().string();
                if (!TextUtils.isEmpty(responstring)) {
                    JSONObject jsonObject = new JSONObject(responstring);
                    String code = jsonObject.optString("code");
                    // Only a JSON code of "200" counts as success; the server's relative and
                    // absolute paths are stored on the photo before it is marked SUCCESS, so
                    // submitProcessData serialises them.
                    if (code.equals("200")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String relativePath = data.optString("relativePath");
                        String absolutePath = data.optString("absolutePath");
                        // 更新本地数据
                        ProcessData.ProcessPhotos photoBean = processDataList.get(groupIndex).getPhotoes().get(photoIndex);
                        photoBean.setPhotoPath(relativePath);
                        photoBean.setFullPhotoPath(absolutePath);
                        UploadImageUtil.getInstance().updatePhotoStatus(groupIndex, photoIndex, UploadStatus.SUCCESS);
                    } else {
                        UploadImageUtil.getInstance().updatePhotoStatus(groupIndex, photoIndex, UploadStatus.FAIL);
                    }
                } else{
                    UploadImageUtil.getInstance().updatePhotoStatus(groupIndex, photoIndex, UploadStatus.FAIL);
                }
            } catch (Exception e) {
                // Any parsing or reading error also counts as a failed photo, so the group's final
                // count is still reached.
                e.printStackTrace();
                UploadImageUtil.getInstance().updatePhotoStatus(groupIndex, photoIndex, UploadStatus.FAIL);
                LogComUtil.logInfoChunked("uploadimage", e.getMessage());
            }
        }
    }
}

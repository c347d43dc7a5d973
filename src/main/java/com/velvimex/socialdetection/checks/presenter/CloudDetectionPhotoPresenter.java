/*
 * Runs the photo step of a cloud detection order. Each data request hands its arguments to a new
 * CloudDetectionPhotoModel, with this presenter as the callback, and the matching success or
 * failure callback passes the result on to the view. The three upload entry points check that
 * additional photos carry remarks or defects. They then rebuild one "SPX" category from the
 * additional-photo list, queue local photo paths and stop with a toast when a required photo is
 * missing. uploadImages then sends the queue one file at a time, and each successful response
 * calls it again for the next index. The fields uploadedCount, uploadedImages, cancelUpload,
 * cloudData and progressDialog carry the state between steps, so resetUploadState and
 * showProgressDialog must run before the first uploadImages call.
 */
package com.velvimex.socialdetection.checks.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreBaseSubscriber;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.basemvp.CYPBasePresenter;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.ParameterUtils;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.checks.bean.CarValuationStatusBean;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.ImageUploadBean;
import com.velvimex.socialdetection.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.SkuBean;
import com.velvimex.socialdetection.checks.bean.UpLoadImageBean;
import com.velvimex.socialdetection.checks.bean.WeiBaoSearchBean;
import com.velvimex.socialdetection.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.socialdetection.checks.model.CloudDetectionPhotoModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * 云检测拍照业务逻辑层
 */

public class CloudDetectionPhotoPresenter extends CYPBasePresenter<CloudDetectionPhotoContract.View>
        implements CloudDetectionPhotoContract.Presenter, ICommonDataCallBack, InterfaceManage.CallBackSaveCloudDetection, InterfaceManage.CallBackSku, InterfaceManage.CallBackReportInfo, InterfaceManage.CallBackCarValuationStatus, InterfaceManage.ICallBackResult {
    //数据库
    private CYPDBHelper dbHelper;

    //已上传图片数
    private int uploadedCount = 0;
    //上传到服务器的图片集合
    private ArrayList<UpLoadImageBean> uploadedImages;

    /**
     * Handler passed to ParameterUtils.createFileParts for each upload. It keeps its context
     * behind a WeakReference, so a queued message does not keep the screen's context alive.
     */
    private static class CloudHandler extends Handler {

        /**
         * Read with get() in handleMessage, which returns null once the context has been garbage
         * collected.
         */
        private WeakReference<Context> contextRef;

        /**
         * Returns early unless msg.arg1 is 1. Past that check, both switch branches only break, so
         * no message value changes any state.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // May be null if the context was collected. It is not dereferenced further down.
            final Context context = contextRef.get();
            if (msg.arg1 != 1) {
                return;
            }
            switch (msg.what) {
                case 1:
                    break;
                default:
                    break;
            }
        }

        /**
         * Private, so only this presenter creates it, once per uploadImage call.
         */
        private CloudHandler(Context context) {
            contextRef = new WeakReference<>(context);
        }
    }

    //上下文
    private Context context;

    /**
     * Created lazily by showProgressDialog with the first context it receives. It is reused for
     * every later upload run, and the back-key listener reads it to decide whether to cancel.
     */
    private ProgressDialog progressDialog;
    //记录上次按返回键（取消上传图片）的时间
    private long lastCancelTipTime;

    //屏幕宽度及按4:3换算的高度
    private int screenWidth = 0;
    /**
     * Used as the divisor for y coordinates in the axis conversion. It equals width * 3 / 4, not
     * the device's real height.
     */
    private int screenHeight = 0;

    /**
     * Sets up the upload list and the screen size once, because uploadImages and the axis
     * conversion read them without null or zero checks of their own.
     */
    public CloudDetectionPhotoPresenter(Context context) {
        super(context);
        this.context = context;
        uploadedImages = new ArrayList<UpLoadImageBean>();
        // dbHelper is a fresh field here, so CYPDBHelper.getHelper supplies the helper that
        // queryImageRemarks uses.
        if (dbHelper == null) {
            dbHelper = CYPDBHelper.getHelper(this.context);
        }
        // Must run after this.context is set, because DeviceUtils.getScreenWidth reads it.
        initScreenSize();
    }

    //数据层
    private CloudDetectionPhotoContract.Model model;

    public void ignoreMessage(String msg) {
    }

    /**
     * Each request method replaces model with a new CloudDetectionPhotoModel and passes this
     * presenter as the callback. The outcome arrives later through the matching callback method,
     * not through a return value.
     */
    @Override
    public void initCloudInfoPresenter(Context context, String keyId) {
        model = new CloudDetectionPhotoModel();
        model.initCloudInfoMode(context, keyId, this);

    }

    /**
     * Only the message reaches the view's cloud-info failure method. The exception is not passed
     * on.
     */
    @Override
    public void onFailure(String msg, Exception e) {
        view.failureCloudInfoView(msg);
    }

    /**
     * Marks the save as failed on the view and also shows the message as a long toast, so the user
     * sees the reason even if the view shows nothing.
     */
    @Override
    public void onFailure(String msg) {
        view.saveCloudPhotoInfoFailure();
        DialogUtils.showLongToast(context, msg);
    }

    /**
     * The cast assumes the model delivers a CloudDetectionInfoBean.DataBean. Any other object type
     * throws ClassCastException here.
     */
    @Override
    public void onSuccess(Object object) {
        CloudDetectionInfoBean.DataBean dataInfo = (CloudDetectionInfoBean.DataBean) object;
        view.showCloudInfoView(dataInfo);
    }

    /**
     * The JSON body is handed to the model unchanged. The outcome arrives through
     * onCallBackSaveCloudDetection or onFailure(String).
     */
    @Override
    public void saveCloudDetectionPresenter(Context context, JSONObject jsonObject) {
        model = new CloudDetectionPhotoModel();
        model.saveCloudDetectionModel(context, jsonObject, this);
    }

    /**
     * Passes the model's success message straight to the view.
     */
    @Override
    public void onCallBackSaveCloudDetection(String msg) {
        view.saveCloudPhotoInfoSuccessView(msg);
    }

    /**
     * All seven arguments go to the model in the same order. This presenter does not validate or
     * change them.
     */
    @Override
    public void getSkuPresenter(Context context, String customerCode, String tokenCode, String keyId, String cityCode, String brandCode, String cx) {
        model = new CloudDetectionPhotoModel();
        model.getSkuModel(context, customerCode, tokenCode, keyId, cityCode, brandCode, cx, this);
    }

    /**
     * Hands the parsed SKU data to the view unchanged.
     */
    @Override
    public void onCallBackSkuSuccess(SkuBean.DataBean skuData) {
        view.showSkuInfoView(skuData);
    }

    /**
     * The failure message is dropped, and the view's SKU failure method takes no argument.
     */
    @Override
    public void onCallBackSkuFailure(String msg) {
        view.failureSkuInfoView();
    }


    /**
     * Looks up report info by the inquiry id. The outcome arrives through
     * onCallBackReportInfoSuccess or onCallBackReportInfoFailure.
     */
    @Override
    public void getReportInfoPresenter(Context context, String cypInquiryId) {
        model = new CloudDetectionPhotoModel();
        model.getReportInfoModel(context, cypInquiryId, this);
    }

    /**
     * Hands the report data to the view unchanged.
     */
    @Override
    public void onCallBackReportInfoSuccess(ShowCloudDetectionInfoBean.DataBean dataBean) {
        view.showReportInfoView(dataBean);
    }

    /**
     * As with the SKU failure, the message is not passed to the view.
     */
    @Override
    public void onCallBackReportInfoFailure(String msg) {
        view.failureReportInfoView();
    }

    /**
     * Requests valuation status by activity and order number. Unlike the SKU and report failures,
     * its failure callback does forward the message to the view.
     */
    @Override
    public void getCarValuationStatusPresenter(Context context, String activityNo, String orderNo) {
        model = new CloudDetectionPhotoModel();
        model.getCarValuationStatusModel(context, activityNo, orderNo, this);
    }

    /**
     * Hands the status data to the view unchanged.
     */
    @Override
    public void onCallBackCarValuationStatusSuccess(CarValuationStatusBean.DataBean statusData) {
        view.showCarValuationStatusView(statusData);
    }

    /**
     * Forwards the failure text to the view.
     */
    @Override
    public void onCallBackCarValuationStatusFailure(String msg) {
        view.failureCarValuationStatusView(msg);
    }

    /**
     * Passes the search parameters through as one string. The outcome arrives through the generic
     * ICallBackResult callbacks below.
     */
    @Override
    public void getWeiBaoSearchPresenter(Context context, String params) {
        model = new CloudDetectionPhotoModel();
        model.getWeiBaoSearchModel(context, params, this);
    }

    /**
     * The cast assumes the generic result is a WeiBaoSearchBean.DataBean. Any other object type
     * throws ClassCastException.
     */
    @Override
    public void onCallBackResultSuccess(Object object) {
        WeiBaoSearchBean.DataBean weiBaoSearchData = (WeiBaoSearchBean.DataBean) object;
        view.weiBaoSearchSuccess(weiBaoSearchData);
    }

    /**
     * Forwards the search failure text to the view.
     */
    @Override
    public void onCallBackResultFailure(String msg) {
        view.weiBaoSearchFailure(msg);
    }

    /**
     * Upload entry point that counts a photo only when CheckImageUtils accepts its local path.
     * Unlike the other two entry points, it ends without calling view.upLoadForm when no photo is
     * queued.
     */
    @Override
    public void upLoadPhoto(CloudDetectionInfoBean.DataBean cloudDetectionInfo) {
        // A null order leaves every field unchanged, including cloudData from an earlier run.
        if (cloudDetectionInfo == null) return;
        // Stored because uploadImages reads cloudData after the last file is sent, to write server
        // paths back into its image entries.
        this.cloudData = cloudDetectionInfo;
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList = cloudDetectionInfo.getAdditionalTypeList();
        // First pass checks only the additional photos. If one fails, the method returns before
        // cloudData's category list is changed.
        if (additionalTypeList != null && additionalTypeList.size() > 0) {
            for (int i = 0; i < additionalTypeList.size(); i++) {
                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem = additionalTypeList.get(i).getAdditionalTypeListItem();
                if (additionalTypeListItem == null || additionalTypeListItem.size() == 0)
                    continue;
                for (int j = 0; j < additionalTypeListItem.size(); j++) {
                    String additionalPhotoLocalPath = additionalTypeListItem.get(j).getAdditionalPhotoLocalPath();
                    // Items with no local path are not checked here, so an additional photo
                    // without a local file never blocks the upload at this step.
                    if (TextUtils.isEmpty(additionalPhotoLocalPath))
                        continue;
                    // The photo passes the next check if any one of these holds: subscript flag
                    // set, non-empty remark, a non-empty appearance, interior or skeleton defect
                    // list, or remarkType equal to 1.
                    boolean isSubscript = additionalTypeListItem.get(j).isSubscript();
                    String remark = additionalTypeListItem.get(j).getRemark();
                    CloudAddDefectDataBean.DataBean photoDefect = additionalTypeListItem.get(j).getPhotoDefect();
                    List<CloudAddDefectDataBean.DataBean.AppearanceBean> appearance = null;
                    List<CloudAddDefectDataBean.DataBean.InteriorBean> interior = null;
                    List<CloudAddDefectDataBean.DataBean.SkeletonBean> skeleton = null;
                    if (photoDefect != null) {
                        appearance = photoDefect.getAppearance();
                        interior = photoDefect.getInterior();
                        skeleton = photoDefect.getSkeleton();
                    }
                    // Example: an item with a local path, no subscript flag, an empty remark, a
                    // null photoDefect and remarkType 0 meets every clause, so the toast shows and
                    // nothing is uploaded.
                    if (!isSubscript && TextUtils.isEmpty(remark) &&
                            (appearance == null || appearance.size() <= 0) &&
                            (interior == null || interior.size() <= 0) &&
                            (skeleton == null || skeleton.size() <= 0) &&
                            additionalTypeListItem.get(j).remarkType != 1) {
                        DialogUtils.showToast(context, "请完善未备注照片！");
                        // Returns before any queueing or dialog, so the user can add the remark
                        // and call again.
                        return;
                    }
                }
            }
        }

        //先重组附加拍出来的照片数据到list中
        appendAdditionalPhotosBasic(cloudDetectionInfo);
        //重组好数据后 直接上传
        ArrayList<HashMap<String, String>> photoList = new ArrayList<>();
        // The list now ends with the SPX category that appendAdditionalPhotosBasic appended, so
        // additional photos are queued together with the regular ones.
        if (cloudDetectionInfo.getList() != null && cloudDetectionInfo.getList().size() > 0) {
            for (int i = 0; i < cloudDetectionInfo.getList().size(); i++) {
                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = cloudDetectionInfo.getList().get(i).getImageInfos();
                if (imageInfos == null || imageInfos.size() <= 0) continue;
                for (int j = 0; j < imageInfos.size(); j++) {
                    String localPhotoPath = imageInfos.get(j).getLocalPhotoPath();
                    String photoCode = imageInfos.get(j).getPhotoCode();
                    String photoDesc = imageInfos.get(j).getPhotoDesc();
                    String fullPhotoPath = imageInfos.get(j).getFullPhotoPath();
                    // require equal to 1 marks a mandatory point. It is only checked when the
                    // entry has no usable local image.
                    int require = imageInfos.get(j).getRequire();
                    //先查本地拍摄的图片在手机中是否存在
                    if (!TextUtils.isEmpty(localPhotoPath) && !localPhotoPath.startsWith("http") && CheckImageUtils.isImageFile(localPhotoPath)) {
                        // Each queue entry holds three string keys: "localPhotoPath", "photoCode"
                        // and "photoDesc". uploadImages reads the first two of these.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("localPhotoPath", localPhotoPath);
                        map.put("photoCode", photoCode);
                        map.put("photoDesc", photoDesc);
                        photoList.add(map);
                    } else if (TextUtils.isEmpty(fullPhotoPath) && require == 1) {
                        // Clears the entries queued so far, so nothing from this pass is sent.
                        if (photoList != null && photoList.size() > 0) {
                            photoList.clear();
                        }
                        // Removes the SPX category appended above, so cloudData goes back to its
                        // list without the rebuilt additional photos.
                        removeSpxCategories(cloudDetectionInfo);
                        // The toast names the first required photo found with neither a valid
                        // local image nor a full server path.
                        DialogUtils.showLongToast(context, "请添加" + photoDesc + "!");
                        return;
                    }
                }

            }
        }
        //去上传图片
        if (photoList.size() > 0) {
            // Order matters: resetUploadState zeroes uploadedCount before showProgressDialog shows
            // it, and uploadImages starts from index 0.
            resetUploadState();
            showProgressDialog(context, photoList.size());
            uploadImages(photoList);
        }
    }

    /**
     * Same validation as upLoadPhoto, with three differences. appendAdditionalPhotos also keeps
     * additional photos that have no local path, local files are accepted by extension alone, and
     * an empty queue goes straight to the form upload.
     */
    @Override
    public void upLoadCopyPhoto(CloudDetectionInfoBean.DataBean cloudDetectionInfo) {
        // A null order returns at once and leaves every field unchanged.
        if (cloudDetectionInfo == null) return;
        // Saved for the path write-back in uploadImages after the last file.
        this.cloudData = cloudDetectionInfo;
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList = cloudDetectionInfo.getAdditionalTypeList();
        // Same remark and defect check as in upLoadPhoto. A failure returns before cloudData is
        // changed.
        if (additionalTypeList != null && additionalTypeList.size() > 0) {
            for (int i = 0; i < additionalTypeList.size(); i++) {
                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem = additionalTypeList.get(i).getAdditionalTypeListItem();
                if (additionalTypeListItem == null || additionalTypeListItem.size() == 0)
                    continue;
                for (int j = 0; j < additionalTypeListItem.size(); j++) {
                    String additionalPhotoLocalPath = additionalTypeListItem.get(j).getAdditionalPhotoLocalPath();
                    // Additional photos without a local file are not held to the remark rule.
                    if (TextUtils.isEmpty(additionalPhotoLocalPath))
                        continue;
                    boolean isSubscript = additionalTypeListItem.get(j).isSubscript();
                    String remark = additionalTypeListItem.get(j).getRemark();
                    CloudAddDefectDataBean.DataBean photoDefect = additionalTypeListItem.get(j).getPhotoDefect();
                    List<CloudAddDefectDataBean.DataBean.AppearanceBean> appearance = null;
                    List<CloudAddDefectDataBean.DataBean.InteriorBean> interior = null;
                    List<CloudAddDefectDataBean.DataBean.SkeletonBean> skeleton = null;
                    if (photoDefect != null) {
                        appearance = photoDefect.getAppearance();
                        interior = photoDefect.getInterior();
                        skeleton = photoDefect.getSkeleton();
                    }
                    // Passes if any one of these is set: subscript flag, remark, any defect list,
                    // or remarkType 1.
                    if (!isSubscript && TextUtils.isEmpty(remark) &&
                            (appearance == null || appearance.size() <= 0) &&
                            (interior == null || interior.size() <= 0) &&
                            (skeleton == null || skeleton.size() <= 0) &&
                            additionalTypeListItem.get(j).remarkType != 1) {
                        DialogUtils.showToast(context, "请完善未备注照片！");
                        // Returns before any queueing or dialog is shown.
                        return;
                    }
                }
            }
        }

        //先重组附加拍出来的照片数据到list中
        appendAdditionalPhotos(cloudDetectionInfo);
        //重组好数据后 直接上传
        ArrayList<HashMap<String, String>> photoList = new ArrayList<>();
        // The list now includes the SPX category rebuilt by appendAdditionalPhotos, which also
        // covers already uploaded additional photos that have no local path.
        if (cloudDetectionInfo.getList() != null && cloudDetectionInfo.getList().size() > 0) {
            for (int i = 0; i < cloudDetectionInfo.getList().size(); i++) {
                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = cloudDetectionInfo.getList().get(i).getImageInfos();
                if (imageInfos == null || imageInfos.size() <= 0) continue;
                for (int j = 0; j < imageInfos.size(); j++) {
                    String fullPhotoPath = imageInfos.get(j).getFullPhotoPath();
                    String localPhotoPath = imageInfos.get(j).getLocalPhotoPath();
                    String photoCode = imageInfos.get(j).getPhotoCode();
                    String photoDesc = imageInfos.get(j).getPhotoDesc();
                    String photoPath = imageInfos.get(j).getPhotoPath();
                    // For a mandatory entry without a queued local file, only fullPhotoPath
                    // decides whether it counts as present.
                    int require = imageInfos.get(j).getRequire();
                    //本地拍摄的 jpg/jpeg/png 图片待上传
                    if (!TextUtils.isEmpty(localPhotoPath) && !localPhotoPath.startsWith("http") && (localPhotoPath.endsWith(".jpg") || localPhotoPath.endsWith(".jpeg") || localPhotoPath.endsWith(".png"))) {
                        // Example: "/sdcard/a.JPG" is not queued, because endsWith is
                        // case-sensitive. The entry then falls to the next branch and stops the
                        // run if it is required and has no fullPhotoPath.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("localPhotoPath", localPhotoPath);
                        map.put("photoCode", photoCode);
                        map.put("photoDesc", photoDesc);
                        photoList.add(map);
                    } else if (TextUtils.isEmpty(fullPhotoPath) && require == 1) {
                        // Discards what was queued so far, so a partial set is never sent.
                        if (photoList != null && photoList.size() > 0) {
                            photoList.clear();
                        }
                        // Takes the SPX category back out of cloudData before returning.
                        removeSpxCategories(cloudDetectionInfo);
                        // Names the missing required photo in the toast.
                        DialogUtils.showLongToast(context, "请添加" + photoDesc + "!");
                        return;
                    }
                }
            }
        }
        //去上传图片
        if (photoList.size() > 0) {
            // Resets the count, the results and the cancel flag before the dialog shows 0 of n and
            // the chain starts at index 0.
            resetUploadState();
            showProgressDialog(context, photoList.size());
            uploadImages(photoList);
        } else {
            //无图片需要上传，直接上传保存表单
            view.upLoadForm();
        }
    }


    /**
     * Entry point with two queueing rules. Entries that carry image remarks are queued when
     * CheckImageUtils accepts the local path, and entries with no server photoPath are queued
     * whenever any local path is set. Missing required photos stop the run as in the other entry
     * points.
     */
    @Override
    public void upLoadSpecify(CloudDetectionInfoBean.DataBean cloudDetectionInfo) {
        // A null order returns at once.
        if (cloudDetectionInfo == null) return;
        // Kept so uploadImages can write server paths into these same image entries.
        this.cloudData = cloudDetectionInfo;
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList = cloudDetectionInfo.getAdditionalTypeList();
        // Same additional-photo remark check as the other two entry points.
        if (additionalTypeList != null && additionalTypeList.size() > 0) {
            for (int i = 0; i < additionalTypeList.size(); i++) {
                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem = additionalTypeList.get(i).getAdditionalTypeListItem();
                if (additionalTypeListItem == null || additionalTypeListItem.size() == 0)
                    continue;
                for (int j = 0; j < additionalTypeListItem.size(); j++) {
                    String additionalPhotoLocalPath = additionalTypeListItem.get(j).getAdditionalPhotoLocalPath();
                    // Only additional photos with a local file are checked.
                    if (TextUtils.isEmpty(additionalPhotoLocalPath))
                        continue;
                    boolean isSubscript = additionalTypeListItem.get(j).isSubscript();
                    String remark = additionalTypeListItem.get(j).getRemark();
                    CloudAddDefectDataBean.DataBean photoDefect = additionalTypeListItem.get(j).getPhotoDefect();
                    List<CloudAddDefectDataBean.DataBean.AppearanceBean> appearance = null;
                    List<CloudAddDefectDataBean.DataBean.InteriorBean> interior = null;
                    List<CloudAddDefectDataBean.DataBean.SkeletonBean> skeleton = null;
                    if (photoDefect != null) {
                        appearance = photoDefect.getAppearance();
                        interior = photoDefect.getInterior();
                        skeleton = photoDefect.getSkeleton();
                    }
                    // Passes if any one of these is set: subscript flag, remark, any defect list,
                    // or remarkType 1.
                    if (!isSubscript && TextUtils.isEmpty(remark) &&
                            (appearance == null || appearance.size() <= 0) &&
                            (interior == null || interior.size() <= 0) &&
                            (skeleton == null || skeleton.size() <= 0) &&
                            additionalTypeListItem.get(j).remarkType != 1) {
                        DialogUtils.showToast(context, "请完善未备注照片！");
                        // Nothing has been queued or changed yet when this returns.
                        return;
                    }
                }
            }
        }

        //先重组附加拍出来的照片数据到list中
        appendAdditionalPhotos(cloudDetectionInfo);
        //重组好数据后 直接上传
        ArrayList<HashMap<String, String>> photoList = new ArrayList<>();
        // Walks every category, including the SPX one rebuilt by appendAdditionalPhotos just
        // above.
        if (cloudDetectionInfo.getList() != null && cloudDetectionInfo.getList().size() > 0) {
            for (int i = 0; i < cloudDetectionInfo.getList().size(); i++) {
                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = cloudDetectionInfo.getList().get(i).getImageInfos();
                if (imageInfos == null || imageInfos.size() <= 0) continue;
                for (int j = 0; j < imageInfos.size(); j++) {
                    String localPhotoPath = imageInfos.get(j).getLocalPhotoPath();
                    String photoCode = imageInfos.get(j).getPhotoCode();
                    String photoDesc = imageInfos.get(j).getPhotoDesc();
                    String photoPath = imageInfos.get(j).getPhotoPath();
                    int require = imageInfos.get(j).getRequire();
                    // Set on SPX entries rebuilt from already uploaded additional photos. It
                    // exempts them from the required check below.
                    boolean editAdditionalPhoto = imageInfos.get(j).isEditAdditionalPhoto();
                    List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.ImageRemarksBean> imageRemarks = imageInfos.get(j).getImageRemarks();
                    // Stops the second block from queueing an entry that the first block has
                    // already added.
                    boolean queued = false;
                    // Entries without image remarks skip this block and are handled only by the
                    // photoPath check below.
                    if (imageRemarks != null && imageRemarks.size() > 0) {
                        //先查本地拍摄的图片在手机中是否存在
                        if (!TextUtils.isEmpty(localPhotoPath) && CheckImageUtils.isImageFile(localPhotoPath)) {
                            // Unlike upLoadCopyPhoto, this branch has no "http" prefix check.
                            // CheckImageUtils.isImageFile alone decides.
                            HashMap<String, String> map = new HashMap<>();
                            map.put("localPhotoPath", localPhotoPath);
                            map.put("photoCode", photoCode);
                            map.put("photoDesc", photoDesc);
                            photoList.add(map);
                            queued = true;
                        } else {
                            // An uploaded, editable SPX entry with a server photoPath is accepted
                            // even when its local file is missing or not an image.
                            if ((!TextUtils.isEmpty(photoCode) && photoCode.equals("SPX") && !TextUtils.isEmpty(photoPath)
                                    && editAdditionalPhoto)) {
                                //已上传过的可编辑附加照，不做必检校验
                            } else {
                                // Any other required entry without a valid local image stops the
                                // run here, even if it already has a server photoPath.
                                if (require == 1) {
                                    // Drops the entries queued so far, so nothing is sent.
                                    if (photoList != null && photoList.size() > 0) {
                                        photoList.clear();
                                    }
                                    // Takes the rebuilt SPX category back out before returning.
                                    removeSpxCategories(cloudDetectionInfo);
                                    DialogUtils.showLongToast(context, "请添加" + photoDesc + "!");
                                    return;
                                }
                            }
                        }
                    }
                    // Entries without a server path that were not queued above are queued whenever
                    // a local path is set. There is no file-type check at this point.
                    if (TextUtils.isEmpty(photoPath) && !queued) {
                        // Example: an entry without remarks, with an empty photoPath and the local
                        // path "x.heic", is queued here. uploadImages then rejects it with a toast
                        // when it reaches that index and closes the dialog.
                        if (!TextUtils.isEmpty(localPhotoPath)) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("localPhotoPath", localPhotoPath);
                            map.put("photoCode", photoCode);
                            map.put("photoDesc", photoDesc);
                            photoList.add(map);
                        } else {
                            // An entry with neither a server photoPath nor a local path is only
                            // fatal when it is required. Optional ones are skipped.
                            if (require == 1) {
                                //验证必检点位 list中清空必检点包含的所有点位包含的图片
                                if (photoList != null && photoList.size() > 0) {
                                    // Clears the queue, so nothing from this pass is uploaded.
                                    photoList.clear();
                                }
                                // Takes the SPX category back out of cloudData.
                                removeSpxCategories(cloudDetectionInfo);
                                // Names the first required photo with nothing to show.
                                DialogUtils.showLongToast(context, "请添加" + photoDesc + "!");
                                return;
                            }
                        }
                    }
                }
            }
        }
        //去上传图片
        if (photoList.size() > 0) {
            // Starts a fresh run from index 0 with the cancel flag cleared.
            resetUploadState();
            showProgressDialog(context, photoList.size());
            uploadImages(photoList);
        } else {
            //无图片需要上传，直接上传保存表单
            view.upLoadForm();
        }
    }

    /**
     * Cancelling needs two back presses on the progress dialog. Example: a press at t=10000 ms
     * only shows the hint and records the time. A second press at t=11500 ms is 1500 ms later,
     * which is within 2000, so cancelUpload is set and the dialog closes.
     */
    private void setDialogKeyListener() {
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //监听到返回键被点击
                if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Ignores back presses once the dialog is gone, so a late press after a
                    // finished run does not set the flag.
                    if(progressDialog == null || !progressDialog.isShowing()) return false;
                    // A press more than 2000 ms after the last hint counts as a first press again
                    // and only refreshes the hint time.
                    if ((System.currentTimeMillis() - lastCancelTipTime) > 2000) {
                        Toast.makeText(context,"再按一次取消上传!", Toast.LENGTH_SHORT).show();
                        lastCancelTipTime = System.currentTimeMillis();
                    } else {
                        // The request already in flight is not aborted. If it succeeds, its
                        // callback shows the dialog again and calls uploadImages, which sees this
                        // flag, closes the dialog and stops before the next file.
                        cancelUpload = true;
                        // cancel() closes the dialog in code, because setCancelable(false) stops
                        // back presses from dismissing it on their own.
                        progressDialog.cancel();
                        LogComUtil.logInfoChunked("OnKeyListener->","isCancleUpLoadPhoto");
                    }
                    LogComUtil.logInfoChunked("OnKeyListener->","setDialogOnKeyListener");
                }
                // Returning false leaves the key to the dialog's default handling, which does not
                // dismiss it while it is not cancelable.
                return false;
            }
        });
    }

    //需要重组的订单信息
    private CloudDetectionInfoBean.DataBean cloudData;

    //附加拍一项业务
    private void appendAdditionalPhotos(CloudDetectionInfoBean.DataBean cloudDetectionInfo) {
        // Removes any SPX category from an earlier call first, so repeated uploads do not pile up
        // additional-photo categories. The returned list is cloudData's own list, so the add at
        // the end changes the order in place.
        List<CloudDetectionInfoBean.DataBean.ListBean> list = removeSpxCategories(cloudDetectionInfo);
        // Every additional photo from every type goes into this one synthetic category with code
        // "SPX".
        CloudDetectionInfoBean.DataBean.ListBean extraPointListBean = new CloudDetectionInfoBean.DataBean.ListBean();
        extraPointListBean.setCategoryCode("SPX");
        extraPointListBean.setCategoryName("SPX 附加照");
        List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageList = new ArrayList<>();
        //附加照数量
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList = cloudDetectionInfo.getAdditionalTypeList();
        //附加照 二级分类
        if (additionalTypeList != null && additionalTypeList.size() > 0) {
            for (int i = 0; i < additionalTypeList.size(); i++) {
                String additionalTypeCode = additionalTypeList.get(i).getAdditionalTypeCode();
                String additionalTypeName = additionalTypeList.get(i).getAdditionalTypeName();
                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem = additionalTypeList.get(i).getAdditionalTypeListItem();
                // Types with no items add nothing. The category is still appended as long as the
                // type list itself is non-empty.
                if (additionalTypeListItem == null || additionalTypeListItem.size() <= 0) continue;
                for (int j = 0; j < additionalTypeListItem.size(); j++) {
                    String additionalPhotoLocalPath = additionalTypeListItem.get(j).getAdditionalPhotoLocalPath();
                    String remark = additionalTypeListItem.get(j).getRemark();
                    String sourcePhotoId = additionalTypeListItem.get(j).getSourcePhotoId();
                    CloudAddDefectDataBean.DataBean photoDefect = additionalTypeListItem.get(j).getPhotoDefect();
                    //优先判断附加照列表的本地路径是否为空
                    if (!TextUtils.isEmpty(additionalPhotoLocalPath)) {
                        // The remarks key is the file name with its directory and ".jpg" removed.
                        // Example: "/sdcard/pic/ab12.jpg" gives "ab12". replace removes every
                        // ".jpg" in the name, not only the suffix.
                        String keyId = additionalPhotoLocalPath.substring(additionalPhotoLocalPath.lastIndexOf("/") + 1, additionalPhotoLocalPath.length()).replace(".jpg", "");
                        // Returns the rows stored for that key, one row per marked point.
                        ArrayList<HashMap<String, Object>> imageRemarksList = queryImageRemarks(keyId);
                        String voiceRemark = "";
                        String repairRemarks = "";
                        if (imageRemarksList != null && imageRemarksList.size() > 0) {
                            // Only the first row's remark columns are used, and voiceRemark is not
                            // stored on the entry.
                            voiceRemark = imageRemarksList.get(0).get("voice_remarks").toString();
                            repairRemarks = imageRemarksList.get(0).get("repair_remarks").toString();
                        }
                        List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean> axisListBeans = new ArrayList<>();
                        if (imageRemarksList != null && imageRemarksList.size() > 0) {
                            // Declared outside the loop, so a row with an empty x_point or y_point
                            // reuses the value from the previous row, or 0 for the first row.
                            int xPoint = 0, yPoint = 0;
                            for (int k = 0; k < imageRemarksList.size(); k++) {
                                CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean axisListBean = new CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean();
                                String strX = imageRemarksList.get(k).get("x_point").toString();
                                String strY = imageRemarksList.get(k).get("y_point").toString();
                                if (!TextUtils.isEmpty(strX)) xPoint = Integer.parseInt(strX);
                                if (!TextUtils.isEmpty(strY)) yPoint = Integer.parseInt(strY);
                                // Turns pixel positions into fractions of a 4:3 frame. Example:
                                // with screenWidth 1080, screenHeight is 810, and the point (540,
                                // 405) becomes "0.5" and "0.5".
                                float w = (float) xPoint / screenWidth;
                                float h = (float) yPoint / screenHeight;
                                axisListBean.setAxisX("" + w);
                                axisListBean.setAxisY("" + h);
                                axisListBeans.add(axisListBean);
                            }
                        }
                        // Entries with a fresh local file get fixed values: code "SPX", display 1,
                        // not extended, sort 1, and required. Their remarks and axes come from the
                        // local database.
                        CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean imageInfosBean = new CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean();
                        imageInfosBean.setHelpPhotoUrl("");
                        imageInfosBean.setLocalPhotoPath(additionalPhotoLocalPath);
                        imageInfosBean.setPhotoCode("SPX");
                        imageInfosBean.setPhotoDesc("附加照");
                        imageInfosBean.setPhotoType(additionalTypeCode);
                        imageInfosBean.setPhotoTypeDesc(additionalTypeName);
                        imageInfosBean.setSamplePhotoUrl("");
                        imageInfosBean.setDisplay(1);
                        imageInfosBean.setSourcePhotoId(sourcePhotoId);
                        imageInfosBean.setExtend(false);
                        // Marking the entry as required means that an SPX photo without a usable
                        // file stops the run in the entry points.
                        imageInfosBean.setRequire(1);
                        imageInfosBean.setSort(1);
                        imageInfosBean.setRemark(remark);
                        imageInfosBean.setRepairRemark(repairRemarks);
                        imageInfosBean.setAxisList(axisListBeans);
                        imageInfosBean.setPhotoDefect(photoDefect);
                        imageList.add(imageInfosBean);
                    } else {
                        //如果本地路径为空，拍过附加照，返回时，直接设置该附加照参数，本地路径为空，photoPath不为空
                        CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean imageInfosBean = new CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean();
                        // Without a local file, the entry is rebuilt from the server fields stored
                        // on the item. Its photoPath therefore stays set, and the entry points do
                        // not queue it for upload.
                        imageInfosBean.setSourcePhotoId(additionalTypeListItem.get(j).getSourcePhotoId());
                        imageInfosBean.setPhotoCode(additionalTypeListItem.get(j).getPhotoCode());
                        imageInfosBean.setPhotoDesc(additionalTypeListItem.get(j).getPhotoDesc());
                        // The + "" conversion turns a null type or description into the text
                        // "null", not an empty string.
                        imageInfosBean.setPhotoType(additionalTypeListItem.get(j).getPhotoType() + "");
                        imageInfosBean.setPhotoTypeDesc(additionalTypeListItem.get(j).getPhotoTypeDesc() + "");
                        imageInfosBean.setExtend(additionalTypeListItem.get(j).isIsExtend());
                        imageInfosBean.setPhotoPath(additionalTypeListItem.get(j).getPhotoPath());
                        imageInfosBean.setFullPhotoPath(additionalTypeListItem.get(j).getFullPhotoPath());
                        imageInfosBean.setSmallPhotoPath(additionalTypeListItem.get(j).getSmallPhotoPath());
                        imageInfosBean.setSort(additionalTypeListItem.get(j).getSort());
                        imageInfosBean.setRequire(additionalTypeListItem.get(j).getRequire());
                        imageInfosBean.setSamplePhotoUrl(additionalTypeListItem.get(j).getSamplePhotoUrl() + "");
                        imageInfosBean.setHelpPhotoUrl(additionalTypeListItem.get(j).getHelpPhotoUrl() + "");
                        imageInfosBean.setDisplay(additionalTypeListItem.get(j).getDisplay());
                        // Carries the editable flag that upLoadSpecify checks to exempt this entry
                        // from the required rule.
                        imageInfosBean.setEditAdditionalPhoto(additionalTypeListItem.get(j).isEditAdditionalPhoto());
                        List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.ImageRemarksBean> imageRemarksBeans = new ArrayList<>();
                        List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.ImageRemarksBeanX> imageRemarks = additionalTypeListItem.get(j).getImageRemarks();
                        // Copies the server's remark options into the ImageInfosBean remark type,
                        // keeping code, text and the selected flag.
                        if(imageRemarks != null && imageRemarks.size() > 0){
                            for (int k = 0; k < imageRemarks.size(); k++){
                                CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.ImageRemarksBean imageRemark = new CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.ImageRemarksBean();
                                imageRemark.setCode(imageRemarks.get(k).getCode());
                                imageRemark.setRemark(imageRemarks.get(k).getRemark());
                                imageRemark.setIsSelected(imageRemarks.get(k).isIsSelected());
                                imageRemarksBeans.add(imageRemark);
                            }
                        }

                        imageInfosBean.setImageRemarks(imageRemarksBeans);
                        imageInfosBean.setRemark(additionalTypeListItem.get(j).getRemark());
                        List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean> axises = new ArrayList<>();
                        List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean> axisList = additionalTypeListItem.get(j).getAxisList();
                        // Server axes are copied as strings without scaling, since they were
                        // stored as fractions already.
                        if (axisList != null && axisList.size() > 0) {
                            for (int k = 0; k < axisList.size(); k++) {
                                CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean bean = new CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean();
                                bean.setAxisX("" + axisList.get(k).getAxisX());
                                bean.setAxisY("" + axisList.get(k).getAxisY());
                                axises.add(bean);
                            }
                        }
                        imageInfosBean.setAxisList(axises);
                        imageInfosBean.setRepairRemark(additionalTypeListItem.get(j).getRepairRemark());
                        imageInfosBean.setPhotoDefect(photoDefect);
                        imageList.add(imageInfosBean);
                    }
                }
            }
            // Only reached when the type list is non-empty. With a null or empty type list, no SPX
            // category is added at all.
            extraPointListBean.setImageInfos(imageList);
            // If cloudData has no list, the built category is dropped and nothing is queued from
            // it.
            if (list != null) {
                list.add(extraPointListBean);
            }
        }
    }

    //是否取消上传
    public boolean cancelUpload = false;

    /**
     * Height is derived from width at 4:3 with integer division. Example: 1081 * 3 = 3243, and
     * 3243 / 4 = 810.
     */
    private void initScreenSize() {
        screenWidth = DeviceUtils.getScreenWidth(context);
        screenHeight = (screenWidth * 3) / 4;
    }

    /**
     * 附加拍一项 root->list->imagelist 当前机型详情内的照片数据
     *
     * @param cloudData 机型点位信息详情 如 机型itemid name
     **/
    private void appendAdditionalPhotosBasic(CloudDetectionInfoBean.DataBean cloudData) {
        // Same rebuild as appendAdditionalPhotos, but it keeps only items that have a local file.
        // Additional photos already on the server are left out of the SPX category that
        // upLoadPhoto checks.
        List<CloudDetectionInfoBean.DataBean.ListBean> list = removeSpxCategories(cloudData);
        // Same synthetic category: code "SPX", holding all additional photos with a local file.
        CloudDetectionInfoBean.DataBean.ListBean extraPointListBean = new CloudDetectionInfoBean.DataBean.ListBean();
        extraPointListBean.setCategoryCode("SPX");
        extraPointListBean.setCategoryName("SPX 附加照");
        List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageList = new ArrayList<>();
        //附加照数量
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList = cloudData.getAdditionalTypeList();
        //附加照 二级分类
        if (additionalTypeList != null && additionalTypeList.size() > 0) {
            for (int i = 0; i < additionalTypeList.size(); i++) {
                String additionalTypeCode = additionalTypeList.get(i).getAdditionalTypeCode();
                String additionalTypeName = additionalTypeList.get(i).getAdditionalTypeName();
                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem = additionalTypeList.get(i).getAdditionalTypeListItem();
                // Types with no items add nothing, but the category is still appended.
                if (additionalTypeListItem == null || additionalTypeListItem.size() <= 0) continue;
                for (int j = 0; j < additionalTypeListItem.size(); j++) {
                    String additionalPhotoLocalPath = additionalTypeListItem.get(j).getAdditionalPhotoLocalPath();
                    // Items without a local file are skipped entirely instead of being rebuilt
                    // from server fields.
                    if (TextUtils.isEmpty(additionalPhotoLocalPath)) continue;
                    String remark = additionalTypeListItem.get(j).getRemark();
                    CloudAddDefectDataBean.DataBean photoDefect = additionalTypeListItem.get(j).getPhotoDefect();
                    // The database key is the file name without its directory and ".jpg". Example:
                    // "/x/k9.jpg" gives "k9".
                    String keyId = additionalPhotoLocalPath.substring(additionalPhotoLocalPath.lastIndexOf("/") + 1, additionalPhotoLocalPath.length()).replace(".jpg", "");
                    // Each returned row is one marked point with voice_remarks, repair_remarks,
                    // x_point and y_point columns.
                    ArrayList<HashMap<String, Object>> imageRemarksList = queryImageRemarks(keyId);
                    String voiceRemark = "";
                    String repairRemarks = "";
                    if (imageRemarksList != null && imageRemarksList.size() > 0) {
                        // Only the first row's remark columns are read. The repair remark goes on
                        // the entry and voiceRemark does not.
                        voiceRemark = imageRemarksList.get(0).get("voice_remarks").toString();
                        repairRemarks = imageRemarksList.get(0).get("repair_remarks").toString();
                    }
                    List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean> axisListBeans = new ArrayList<>();
                    if (imageRemarksList != null && imageRemarksList.size() > 0) {
                        // Shared across rows, so an empty coordinate repeats the previous row's
                        // value, or 0 for the first row.
                        int xPoint = 0, yPoint = 0;
                        for (int k = 0; k < imageRemarksList.size(); k++) {
                            CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean axisListBean = new CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean();
                            String strX = imageRemarksList.get(k).get("x_point").toString();
                            String strY = imageRemarksList.get(k).get("y_point").toString();
                            if (!TextUtils.isEmpty(strX))
                                xPoint = Integer.parseInt(strX);
                            if (!TextUtils.isEmpty(strY))
                                yPoint = Integer.parseInt(strY);
                            // Stored as fractions of the 4:3 frame from initScreenSize. Example:
                            // with a width of 720 the height is 540, so the point (360, 135)
                            // becomes 0.5 and 0.25.
                            float w = (float) xPoint / screenWidth;
                            float h = (float) yPoint / screenHeight;
                            axisListBean.setAxisX("" + w);
                            axisListBean.setAxisY("" + h);
                            axisListBeans.add(axisListBean);
                        }
                    }
                    // The entry is marked required with sort 1 and code "SPX", so it is queued as
                    // long as its local file passes the checks.
                    CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean imageInfosBean = new CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean();
                    imageInfosBean.setHelpPhotoUrl("");
                    imageInfosBean.setLocalPhotoPath(additionalPhotoLocalPath);
                    imageInfosBean.setPhotoCode("SPX");
                    imageInfosBean.setPhotoDesc("附加照");
                    imageInfosBean.setPhotoType(additionalTypeCode);
                    imageInfosBean.setPhotoTypeDesc(additionalTypeName);
                    imageInfosBean.setSamplePhotoUrl("");
                    imageInfosBean.setDisplay(1);
                    imageInfosBean.setExtend(false);
                    imageInfosBean.setRequire(1);
                    imageInfosBean.setSort(1);
                    imageInfosBean.setRemark(remark);
                    imageInfosBean.setRepairRemark(repairRemarks);
                    imageInfosBean.setAxisList(axisListBeans);
                    imageInfosBean.setPhotoDefect(photoDefect);
                    imageList.add(imageInfosBean);
                }
            }
            // Runs only when the type list is non-empty, including when every item was skipped,
            // which gives an SPX category with no images.
            extraPointListBean.setImageInfos(imageList);
            // A null list means cloudData has no categories, and the rebuilt category is dropped.
            if (list != null) {
                list.add(extraPointListBean);
            }
        }
    }

    /**
     * 上传拍照图片接口
     */
    private void uploadImage(Context context, String tagName, String statusTag, String OrderNo, File file, InterfaceManage.CallBackUpdateImageResult callBack) {
        // Sends one file and reports exactly once through callBack. It passes (relativePath,
        // absolutePath) on success and (null, null) on every failure path, so the caller can tell
        // the two apart.
        ParameterUtils parameterUtils = ParameterUtils.getInstance();
        parameterUtils.setContext(context);
        // Form fields sent alongside the file: the tag name, the status tag and the order number.
        Map<String, String> requestField = new HashMap<>();
        requestField.put("tagName", tagName);
        requestField.put("tagType", statusTag);
        requestField.put("ReceiveNum", OrderNo);
        // The upload path comes from the upload_cyp_image string resource. The file parts are
        // built by ParameterUtils with a new CloudHandler for each call.
        RetrofitClinetImpl.getInstance(context).setRetrofitBaseURL("https://api.example/detect/cloud/").newRetrofitClient()
                .upload(context.getString(R.string.upload_cyp_image), requestField, parameterUtils.createFileParts(tagName, file, new CloudHandler(context)),
                new CoreBaseSubscriber<ResponseBody>() {

            // Kept on the subscriber so that onError's toast can include it. It stays empty if
            // onNext never received a body.
            String responseText = "";

            @Override
            public void onNext(ResponseBody responseBody) {
                // Any exception while reading or parsing, such as malformed JSON or a null resId,
                // ends in the catch block and reports failure.
                try {
                    // Uses the platform default charset, which is UTF-8 on Android.
                    responseText = new String(responseBody.bytes());
                    LogComUtil.logInfoChunked("uploadImage-->", "onNext: " + responseText);
                    // The TypeToken gives Gson the full target type for the parse.
                    Type type = new TypeToken<ImageUploadBean>() {
                    }.getType();
                    Gson gson = new Gson();
                    // Parses through the instrumentation wrapper, which takes the same Gson
                    // instance, text and type as Gson.fromJson.
                    ImageUploadBean imageUploadBean = NBSGsonInstrumentation.fromJson(gson, responseText, type);
                    if (imageUploadBean != null) {
                        String resId = imageUploadBean.getResId();
                        ImageUploadBean.DataBean data = imageUploadBean.getData();
                        // Success requires resId "0" and a data object. Any other resId gives a
                        // toast and a (null, null) callback.
                        if (resId.equals("0") && data != null) {
                            String relativePath = data.getRelativePath();
                            String absolutePath = data.getAbsolutePath();
                            // Both paths must be non-empty, because uploadImages stores the
                            // relative one and also checks the absolute one.
                            if (TextUtils.isEmpty(relativePath) || TextUtils.isEmpty(absolutePath)) {
                                // uploadedCount is the zero-based index of the file being sent, so
                                // it is the number shown in this message.
                                DialogUtils.showLongToast(context, "第" + uploadedCount + "张" + context.getString(R.string.upload_image_failed) + "\n返回值为：" + responseText);
                                if (callBack != null) {
                                    // A (null, null) result makes uploadImages close the dialog
                                    // and stop the chain without changing uploadedCount.
                                    callBack.getCallBackUpdateImageResult(null, null);
                                }
                            } else {
                                if (callBack != null) {
                                    // Hands back both server paths. uploadImages stores the
                                    // relative one for the write-back.
                                    callBack.getCallBackUpdateImageResult(relativePath, absolutePath);
                                }
                            }
                        } else {
                            // The raw response is appended so the user can see what the server
                            // returned.
                            DialogUtils.showLongToast(context, "第" + uploadedCount + "张" + context.getString(R.string.upload_image_failed) + "\n返回值为: " + responseText);
                            if (callBack != null) {
                                callBack.getCallBackUpdateImageResult(null, null);
                            }
                        }
                    } else {
                        // Reached when the parse yields null, for example on an empty body.
                        DialogUtils.showLongToast(context, "第" + uploadedCount + "张" + context.getString(R.string.upload_image_failed) + "\n返回值为: " + responseText);
                        if (callBack != null) {
                            callBack.getCallBackUpdateImageResult(null, null);
                        }
                    }
                } catch (Exception e) {
                    // The exception message may be empty, and the toast then shows only the
                    // response text.
                    e.printStackTrace();
                    DialogUtils.showLongToast(context, "第" + uploadedCount + "张图片上传异常！原因：\n" + (!TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "") + "\n返回值为: " + responseText);
                    if (callBack != null) {
                        callBack.getCallBackUpdateImageResult(null, null);
                    }
                }
            }

            // Network-level failure. The toast text depends on the exception type, and the
            // callback always receives (null, null).
            @Override
            public void onError(Throwable e) {
                // Connection refused or unreachable host.
                if (e instanceof ConnectException) {
                    DialogUtils.showLongToast(context, "网络连接异常！原因：\n" + (!TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "") + "\n返回值为：" + responseText);
                } else if (e instanceof HttpException) {
                    DialogUtils.showLongToast(context, "服务器异常！原因：\n" + (!TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "") + "\n返回值为：" + responseText);
                } else if (e instanceof SocketTimeoutException) {
                    DialogUtils.showLongToast(context, "服务器连接超时！原因：\n" + (!TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "") + "\n返回值为：" + responseText);
                } else {
                    DialogUtils.showLongToast(context, "图片上传异常！原因：\n" + (!TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "") + "\n返回值为：" + responseText);
                }
                // Reports failure the same way as onNext does, so the dialog closes and the chain
                // stops.
                if (callBack != null) {
                    callBack.getCallBackUpdateImageResult(null, null);
                }
            }
        });
    }

    /**
     * Processes the queue by recursion on uploadedCount. Each call either finishes the run, sends
     * photoList[uploadedCount], or stops. A successful send increments the count and calls this
     * method again from the network callback.
     */
    private void uploadImages(final ArrayList<HashMap<String, String>> photoList) {
        // An empty queue does nothing. The entry points only call this with at least one item.
        if (photoList == null || photoList.size() == 0) return;
        // Checked before each file, so a cancel takes effect at the next step and leaves the files
        // already sent recorded.
        if (cancelUpload) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            return;
        }
        // The run is done when every index has been sent and one result is recorded for each.
        // Example with 3 photos: calls at counts 0, 1 and 2 each send a file, and the call at
        // count 3 with 3 results enters here.
        if (uploadedCount == photoList.size() && uploadedImages != null && uploadedImages
                .size() > 0 && uploadedImages.size() == uploadedCount) {
            //遍历上传图片集合，匹配本地路径和服务器地址
            if (cloudData.getList() != null && cloudData.getList().size() > 0) {
                // This is the same list the entry points changed, including the SPX category, so
                // the write-back reaches the order data the view holds.
                List<CloudDetectionInfoBean.DataBean.ListBean> list = cloudData.getList();
                for (int i = 0; i < list.size(); i++) {
                    List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = list.get(i).getImageInfos();
                    if (imageInfos == null || imageInfos.size() <= 0) continue;
                    for (int j = 0; j < imageInfos.size(); j++) {
                        String localPhotoPath = imageInfos.get(j).getLocalPhotoPath();
                        if (!TextUtils.isEmpty(localPhotoPath)) {
                            // Matching is by local path, so duplicate entries that share a file
                            // all get the same server path.
                            for (int k = 0; k < uploadedImages.size(); k++) {
                                String localPath = uploadedImages.get(k).getLocalPhotoPath();
                                String photoPath = uploadedImages.get(k).getPhotoPath();
                                // If two results share a local path, the later one wins.
                                if (!TextUtils.isEmpty(localPath) && localPhotoPath.equals(localPath)) {
                                    imageInfos.get(j).setPhotoPath(photoPath);
                                }
                            }
                        }
                    }
                }
            }
            if (uploadedImages != null && uploadedImages
                    .size() > 0 && uploadedImages.size() == photoList.size()) {
                // Shows the number of files sent, then closes the dialog before the form upload
                // starts.
                DialogUtils.showToast(context, uploadedImages.size() + "张图片上传成功!");
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                // The view may be detached by the time the last response arrives. In that case the
                // paths are still written but no form upload starts.
                if (view != null) {
                    //图片上传完成，上传表单
                    view.upLoadForm();
                }
            }
            // Stops here, so the finished run does not try to read a queue index past the end.
            return;
        }
        // Index uploadedCount is in range here, because the completion branch above has already
        // caught count == size.
        final String localPhotoPath = photoList.get(uploadedCount).get("localPhotoPath");
        final String photoDesc = photoList.get(uploadedCount).get("photoDesc");
        // An empty local path gives a null file, which fails the check below.
        File file = TextUtils.isEmpty(localPhotoPath) ? null : new File(localPhotoPath);
        // The file must be an accepted image, exist and be a regular file. Otherwise the run stops
        // here.
        if (file != null && CheckImageUtils.isImageFile(localPhotoPath) && file.exists() && file.isFile()) {
            // Every photo is sent with the same tag name, status tag "10" and an empty order
            // number.
            uploadImage(context, "EasyUploadCarPicture", "10", "", file, new InterfaceManage.CallBackUpdateImageResult() {
                @Override
                public void getCallBackUpdateImageResult(String serverPath, String fullServerPath) {
                    // On failure the dialog closes and the chain stops, with uploadedCount still
                    // pointing at the failed file. A new attempt goes through an entry point,
                    // which resets the state.
                    if (TextUtils.isEmpty(serverPath) || TextUtils.isEmpty(fullServerPath)) {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.cancel();
                    } else {
                        //服务器返回图片地址，将本地地址和网络地址一起存储起来
                        if (uploadedImages != null) {
                            // Pairs the local path with the server path, which the completion
                            // branch uses to update the matching image entries.
                            UpLoadImageBean imageBean = new UpLoadImageBean();
                            imageBean.setLocalPhotoPath(localPhotoPath);
                            imageBean.setPhotoPath(serverPath);
                            uploadedImages.add(imageBean);
                        }
                        // Incremented before the dialog refresh, so the progress bar shows the
                        // number of files already uploaded.
                        uploadedCount = uploadedCount + 1;
                        showProgressDialog(context, photoList.size());
                        // Continues with the next index. After the last file this call enters the
                        // completion branch.
                        uploadImages(photoList);
                    }
                }
            });
        } else {
            // A missing or invalid file stops the chain here, and the form is not uploaded.
            DialogUtils.showLongToast(context, photoDesc + context.getString(R.string.upload_image_exists));
            // Closing the dialog without calling view.upLoadForm leaves the form unsent until a
            // new run succeeds.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }
    }

    /**
     * Each upload run starts from the first photo with nothing recorded and not cancelled.
     */
    private void resetUploadState() {
        // Must run before showProgressDialog, which reads uploadedCount for its message and
        // progress.
        uploadedCount = 0;
        // Cleared rather than replaced, because the same list object is kept for the whole life of
        // the presenter.
        uploadedImages.clear();
        // Clears a cancel left over from an earlier run, which would otherwise stop the new run at
        // its first step.
        cancelUpload = false;
    }

    /**
     * Creates the dialog once and then only updates its text, maximum and progress. Calling show()
     * again on a dialog that is already showing keeps one dialog on screen.
     */
    private void showProgressDialog(Context context, int size) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setTitle("提示信息");
        // Example: size 5 and uploadedCount 2 give a message ending in "2/5", with the bar at 2 of
        // 5.
        progressDialog.setMessage("正在上传第" + uploadedCount + "张照片!" + "  " + uploadedCount + "/" + size);
        progressDialog.setMax(size);
        progressDialog.setProgress(uploadedCount);
        // Not cancelable, so back presses and outside touches do not dismiss it. Only the key
        // listener's second press, or the code, closes it.
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
        // Called on every show, so each refresh replaces the dialog's key listener with a new one.
        setDialogKeyListener();
    }

    /**
     * Returns every stored remark row for one photo key, as column-name maps. The callers read
     * voice_remarks, repair_remarks, x_point and y_point from them.
     */
    private ArrayList<HashMap<String, Object>> queryImageRemarks(String keyId) {
        //单引号转义，防止拼接的 SQL 被篡改
        String query = "SELECT * FROM 'tb_remarksInfo'" + " WHERE key_id " + " = " + "'" + keyId.replace("'", "''") + "'";
        return dbHelper.queryList(query);
    }

    /**
     * Removes every category whose code is "SPX" and returns cloudData's own list, so callers that
     * append to the result change cloudData directly. A null cloudData gives null, and null
     * categories are kept.
     */
    public List<CloudDetectionInfoBean.DataBean.ListBean> removeSpxCategories(CloudDetectionInfoBean.DataBean cloudData) {
        if(cloudData == null) return null;
        List<CloudDetectionInfoBean.DataBean.ListBean> list = cloudData.getList();
        if (list != null && list.size() > 0) {
            // Removing through the iterator avoids ConcurrentModificationException while walking
            // the list.
            Iterator<CloudDetectionInfoBean.DataBean.ListBean> iter = list.iterator();
            while (iter.hasNext()) {
                CloudDetectionInfoBean.DataBean.ListBean category = iter.next();
                if (category != null) {
                    String categoryCode = category.getCategoryCode();
                    // Matching is exact and case-sensitive, so only the code "SPX" is removed.
                    if (!TextUtils.isEmpty(categoryCode) && categoryCode.equals("SPX")) {
                        iter.remove();
                    }
                }
            }
        }
        // Returns the same list object, or null when cloudData has no list, and the appenders then
        // skip adding their category.
        return list;
    }
}

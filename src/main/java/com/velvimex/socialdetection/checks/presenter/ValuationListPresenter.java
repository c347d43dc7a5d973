/*
 * Validates a vehicle valuation's photo slots, uploads the local photos one at a time and drives
 * the view through the valuation screens. Each model request builds a new ValuationListModel and
 * passes this presenter as the callback, and the callback methods forward results to the view. An
 * upload is started by upLoadPhoto or upLoadSpecify, which store the bean and build a list of path
 * and code maps. uploadImageList then sends the entries in order, each upload starting the next
 * from its callback. That chain shares uploadedPaths, valuationInfo and progressDialog. The
 * presenter also offers VIN and phone checks, a usage-type list, a date picker and a
 * driving-licence preview dialog.
 */
package com.velvimex.socialdetection.checks.presenter;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.core.base.retrofit.net.CoreBaseSubscriber;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.basemvp.CYPBasePresenter;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.BitmapUtil;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.ParameterUtils;
import com.velvimex.socialdetection.businesscomponents.api.URLBuilder;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.checks.bean.ValuationInfoBean;
import com.velvimex.socialdetection.checks.bean.ValuationResultBean;
import com.velvimex.socialdetection.checks.contract.ValuationListContract;
import com.velvimex.socialdetection.checks.model.ValuationListModel;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The implemented callback interfaces let the model return results here, so the presenter reaches
 * the view only through its inherited view field.
 */
public class ValuationListPresenter extends CYPBasePresenter<ValuationListContract.View> implements ValuationListContract.Presenter, InterfaceManage.CallBackValuationInfo, ICommonDataCallBack, InterfaceManage.CallBackValuationQueryList {

    /**
     * Replaced by a new model on every request, so no model state carries over between requests.
     */
    private ValuationListContract.Model model;
    private Context context;
    /**
     * Created on first use and reused for every later upload, so its title, style and range are
     * set again on each call.
     */
    private ProgressDialog progressDialog;
    /**
     * Collects the relative path of each upload in the current chain. Completion is judged by
     * comparing its size with the list size, so it must be emptied at the end of every chain,
     * whether the chain succeeds or fails.
     */
    private ArrayList<String> uploadedPaths;
    /**
     * The bean passed to the last upLoadPhoto or upLoadSpecify call. Upload callbacks write server
     * paths back into it, so it must be set before uploadImageList runs.
     */
    private ValuationInfoBean.DataBean valuationInfo;

    public ValuationListPresenter(Context context) {
        super(context);
        this.context = context;
        uploadedPaths = new ArrayList<>();
    }

    /**
     * Passed to ParameterUtils.createFileParts in uploadImage. As a no-argument Handler it is
     * bound to the looper of the thread that builds the presenter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 1) {
                switch (msg.what) {
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Forwards the valuation info loaded by requestValuationInfo straight to the view.
     */
    @Override
    public void getCallBackValuationInfo(ValuationInfoBean.DataBean bean) {
        view.showValuationInfo(bean);
    }

    /**
     * Shared failure path for the model requests. It only shows the message as a long toast and
     * leaves the view state unchanged.
     */
    @Override
    public void onFailure(String msg, Exception e) {
        DialogUtils.showLongToast(context, msg);
    }

    /**
     * The result object is cast without a check, so any callback payload other than
     * ValuationResultBean.DataBean throws ClassCastException here before the view is told.
     */
    @Override
    public void onSuccess(Object obj) {
        ValuationResultBean.DataBean bean = (ValuationResultBean.DataBean) obj;
        bean.getEvaluationNo();
        view.upLoadResult();
    }

    /**
     * Hands the bean returned by the VIN query to the view for display.
     */
    @Override
    public void getCallBackValuationQueryList(ValuationInfoBean.DataBean bean) {
        view.showQueryValuationList(bean);
    }

    /**
     * Requires a valid local image for every photo slot in every category. The first slot without
     * one stops the whole upload with a toast naming that slot's description. If there are no
     * categories or no slots, nothing is uploaded and the view is not notified.
     */
    @Override
    public void upLoadPhoto(ValuationInfoBean.DataBean bean) {

        this.valuationInfo = bean;

        String currentPath = "";

        ArrayList<HashMap<String, String>> photoList = new ArrayList<>();
        HashMap<String, String> photoMap = new HashMap<>();

        if (bean.getImageCategories() != null && bean.getImageCategories().size() > 0) {

            for (int i = 0; i < bean.getImageCategories().size(); i++) {

                List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> imageInfoList = bean.getImageCategories().get(i).getImageInfos();

                if (imageInfoList != null && imageInfoList.size() > 0) {
                    for (int j = 0; j < imageInfoList.size(); j++) {

                        currentPath = imageInfoList.get(j).getLocalPhotoPath();
                        String photoCode = imageInfoList.get(j).getPhotoCode();
                        String photoDesc = imageInfoList.get(j).getPhotoDesc();

                        // An empty path or a file that CheckImageUtils does not accept as an image
                        // both count as missing.
                        if (TextUtils.isEmpty(currentPath) || !CheckImageUtils.isImageFile(currentPath)) {

                            if (photoList.size() > 0) {
                                photoList.clear();
                            }

                            DialogUtils.showLongToast(context, "请添加" + photoDesc + "!");
                            return;
                        }

                        // A fresh map for each slot keeps the list entries independent, because
                        // reusing one map would leave every entry pointing at the last slot.
                        photoMap = new HashMap<>();
                        photoMap.put("localPhotoPath", currentPath);
                        photoMap.put("photoCode", photoCode);
                        photoList.add(photoMap);
                    }
                }
            }
        }

        // The dialog opens at 0 of n before the first request, and uploadImageList advances it
        // from each upload callback.
        if (photoList.size() > 0) {
            showUploadProgress(context, photoList.size(), 0);
            uploadImageList(photoList, 0);
        }
    }

    /**
     * Uploads only what still needs uploading. A slot with remarks must have a new valid local
     * image. A slot with no server photoPath must have a local path. When neither case adds
     * anything, the form is submitted at once through view.upLoadForm without an upload.
     */
    @Override
    public void upLoadSpecify(ValuationInfoBean.DataBean bean) {

        this.valuationInfo = bean;

        String currentPath = "";

        ArrayList<HashMap<String, String>> photoList = new ArrayList<>();
        HashMap<String, String> photoMap = new HashMap<>();

        if (bean.getImageCategories() != null && bean.getImageCategories().size() > 0) {

            for (int i = 0; i < bean.getImageCategories().size(); i++) {

                List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> imageInfoList = bean.getImageCategories().get(i).getImageInfos();

                if (imageInfoList != null && imageInfoList.size() > 0) {
                    for (int j = 0; j < imageInfoList.size(); j++) {

                        List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean.ImageRemarksBean> imageRemarkList = imageInfoList.get(j).getImageRemarks();

                        currentPath = imageInfoList.get(j).getLocalPhotoPath();
                        String photoCode = imageInfoList.get(j).getPhotoCode();
                        String photoDesc = imageInfoList.get(j).getPhotoDesc();

                        String existPhotoPath = imageInfoList.get(j).getPhotoPath();

                        // A slot with remarks needs a replacement photo even if one was uploaded
                        // before, so its existing photoPath is ignored here.
                        if (imageRemarkList != null && imageRemarkList.size() > 0) {
                            if (TextUtils.isEmpty(currentPath) || !CheckImageUtils.isImageFile(currentPath)) {

                                if (photoList.size() > 0) {
                                    photoList.clear();
                                }

                                DialogUtils.showLongToast(context, "请添加" + photoDesc + "!");
                                return;
                            }

                            photoMap = new HashMap<>();
                            photoMap.put("localPhotoPath", currentPath);
                            photoMap.put("photoCode", photoCode);
                            photoList.add(photoMap);
                        }

                        // This branch only checks that the path is not empty. An entry whose path
                        // is not an image passes here but stops the chain later in
                        // uploadImageList.
                        if (TextUtils.isEmpty(existPhotoPath)) {
                            if (TextUtils.isEmpty(currentPath)) {
                                if (photoList.size() > 0) {
                                    photoList.clear();
                                }
                                DialogUtils.showLongToast(context, "请添加" + photoDesc + "!");
                                return;
                            }

                            photoMap = new HashMap<>();
                            photoMap.put("localPhotoPath", currentPath);
                            photoMap.put("photoCode", photoCode);
                            photoList.add(photoMap);
                        }
                    }
                }
            }
        }

        // Example: two slots, both already uploaded and without remarks, give an empty list, so
        // upLoadForm runs with no dialog shown.
        if (photoList.size() > 0) {
            showUploadProgress(context, photoList.size(), 0);
            uploadImageList(photoList, 0);
        } else {
            view.upLoadForm();
        }
    }

    /**
     * Runs the same two rules as upLoadSpecify without uploading. A slot with remarks needs a
     * valid local image, and a slot with neither a server path nor a local path fails. It returns
     * false after one toast at the first failing slot and true when every slot passes, including
     * when there are no categories.
     */
    @Override
    public boolean checkPhotoStatus(ValuationInfoBean.DataBean bean) {

        String currentPath = "";
        String photoCode = "";
        String photoDesc = "";
        String photoPath = "";
        List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean.ImageRemarksBean> imageRemarkList;

        if (bean.getImageCategories() != null && bean.getImageCategories().size() > 0) {

            for (int i = 0; i < bean.getImageCategories().size(); i++) {

                List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> imageInfoList = bean.getImageCategories().get(i).getImageInfos();

                if (imageInfoList != null && imageInfoList.size() > 0) {

                    for (int j = 0; j < imageInfoList.size(); j++) {
                        //问题项标注信息
                        imageRemarkList = imageInfoList.get(j).getImageRemarks();
                        //本地图片地址
                        currentPath = imageInfoList.get(j).getLocalPhotoPath();
                        //图片编码
                        photoCode = imageInfoList.get(j).getPhotoCode();
                        //图片描述
                        photoDesc = imageInfoList.get(j).getPhotoDesc();
                        //已上传图片的地址
                        photoPath = imageInfoList.get(j).getPhotoPath();
                        // The empty first branch means the slot passes. Only the else side, a
                        // missing or non-image local file, fails the check.
                        if (imageRemarkList != null && imageRemarkList.size() > 0) {
                            if (!TextUtils.isEmpty(currentPath) && CheckImageUtils.isImageFile(currentPath)) {

                            } else {
                                DialogUtils.showLongToast(context, "请修改有问题的图片");
                                return false;
                            }
                        }
                        // A slot passes this rule if either path is set. The local path is not
                        // checked as an image here.
                        if (TextUtils.isEmpty(photoPath) && TextUtils.isEmpty(currentPath)) {
                            DialogUtils.showLongToast(context, "请修改有问题的图片");
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Sends the form entity through a new model, which reports back through this presenter.
     */
    @Override
    public void saveValuationListPresenter(Context context, URLBuilder.SaveValuationListURLEntity entity) {
        model = new ValuationListModel();
        model.saveValuationListMode(context, entity, this);
    }

    /**
     * Looks up valuation data by VIN, and getCallBackValuationQueryList receives the result.
     */
    @Override
    public void queryValuationListPresenter(Context context, String vin) {
        model = new ValuationListModel();
        model.queryValuationListMode(context, vin, this);
    }

    /**
     * Loads the valuation for a claim number, and the result arrives in getCallBackValuationInfo.
     */
    @Override
    public void sendValuationInfo(Context context,String claimNo) {
        model = new ValuationListModel();
        model.requestValuationInfo(context,claimNo,this);
    }

    /**
     * Uploads the entry at index and calls itself with index plus one from the upload callback, so
     * requests run strictly in order and never in parallel. A failure at any step shows a toast,
     * clears uploadedPaths and cancels the dialog, which ends the chain.
     */
    public void uploadImageList(final ArrayList<HashMap<String, String>> list, final int index) {

        // Past the last entry the chain finishes. Example: a list of 3 after three successes has 3
        // uploaded paths, so upLoadForm runs, a toast reports the count of 3, and the state is
        // reset. Called on an empty list with nothing uploaded, this does nothing.
        if (index >= list.size()) {

            if (uploadedPaths != null && uploadedPaths.size() > 0) {

                if (uploadedPaths.size() == list.size()) {
                    view.upLoadForm();
                    DialogUtils.showLongToast(context, uploadedPaths.size() + "张图片上传成功!");
                    if (uploadedPaths != null && uploadedPaths.size() > 0) {
                        uploadedPaths.clear();
                    }
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                }
            }

        } else {

            // The local path is checked again because upLoadSpecify may queue a path that is not
            // an image.
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(index).get("localPhotoPath")) && CheckImageUtils.isImageFile(list.get(index).get("localPhotoPath"))) {
                File file = new File(list.get(index).get("localPhotoPath"));
                // The tag name, tag type and empty receive number are fixed for every photo this
                // presenter uploads.
                uploadImage(this.context, "EasyUploadCarPicture", "10", "", file, new InterfaceManage.CallBackUpdateImageResult() {
                    // Runs when uploadImage parses a response. Both paths are non-empty only on
                    // success, and nulls mark any failure.
                    @Override
                    public void getCallBackUpdateImageResult(String relativePath, String absolutePath) {

                        if (!TextUtils.isEmpty(relativePath) && !TextUtils.isEmpty(absolutePath)) {

                            LogComUtil.logInfoChunked("AbsolutePath->", absolutePath);

                            // The photoCode ties the list entry back to its slot in valuationInfo,
                            // which is where the server path is stored.
                            String key = list.get(index).get("photoCode");

                            if (valuationInfo.getImageCategories() != null && valuationInfo.getImageCategories().size() > 0) {

                                for (int i = 0; i < valuationInfo.getImageCategories().size(); i++) {

                                    List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> imageInfoList = valuationInfo.getImageCategories().get(i).getImageInfos();

                                    if (imageInfoList != null && imageInfoList.size() > 0) {
                                        for (int j = 0; j < imageInfoList.size(); j++) {

                                            String photoCode = imageInfoList.get(j).getPhotoCode();

                                            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(photoCode)) {
                                                // The break leaves only the inner loop, so a slot
                                                // with the same code in a later category also
                                                // receives this path.
                                                if (key.equals(photoCode)) {
                                                    imageInfoList.get(j).setPhotoPath(relativePath);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Stored before recursing, so at the end its size equals the list size
                            // only if every step succeeded.
                            uploadedPaths.add(relativePath);

                            // Example: after the first of 4 succeeds, next is 1 and the dialog
                            // shows 1/4. After the last one it shows 4/4 until the finish branch
                            // cancels it.
                            int next = index + 1;
                            showUploadProgress(context, list.size(), next);
                            uploadImageList(list, next);
                        } else {
                            // Empty paths mean uploadImage saw an error or a non-zero ResId, and
                            // the remaining entries are not attempted.
                            DialogUtils.showLongToast(context, "图片上传失败!");
                            uploadedPaths.clear();
                            if (progressDialog != null) {
                                progressDialog.cancel();
                            }
                        }
                    }
                });
            } else {
                // An entry without a usable local photo ends the chain like a failed upload.
                DialogUtils.showLongToast(context, "图片上传失败!");
                uploadedPaths.clear();
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
            }
        }
    }

    /**
     * Returns true only for text that is not empty, passes DisplayUtil.isVinFormat and is exactly
     * 17 characters long. Unlike isValidPhone, it shows no toast.
     */
    public boolean isValidVin(EditText vinEt) {
        String vin = vinEt.getText().toString();
        if (TextUtils.isEmpty(vin)) {
            return false;
        } else {
            if (DisplayUtil.isVinFormat(vin)) {
                // The length is checked after the format check, so a well-formed string of any
                // other length is still rejected.
                if (vin.length() != 17) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Posts a single file as multipart data. The callback gets both paths only when ResId is "0".
     * It gets (null, null) on a read or JSON error, for any other ResId and for an empty body.
     */
    public void uploadImage(Context context, String tagName, String tagType, String receiveNum, File file, final InterfaceManage.CallBackUpdateImageResult callBackUpdateImageResult) {
        // The shared ParameterUtils instance takes the current context before building the file
        // parts.
        ParameterUtils parameterUtils = ParameterUtils.getInstance();
        parameterUtils.setContext(context);
        Map<String, String> params = new HashMap<>();
        // These three form fields travel alongside the file part in the same multipart request.
        params.put("tagName", tagName);
        params.put("tagType", tagType);
        params.put("ReceiveNum", receiveNum);


        // The client is pointed at the upload base address for this request only, and the endpoint
        // path comes from a string resource.
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitBaseURL("https://upload.service.example/detect/cloud/")
                .newRetrofitClient()
                .upload(context.getString(R.string.upload_cyp_image),
                        params,
                        parameterUtils.createFileParts(tagName, file, handler),
                        new CoreBaseSubscriber<ResponseBody>() {


                            // Only onNext is overridden here, so any transport failure is left to
                            // CoreBaseSubscriber's own handling and the callback is not invoked by
                            // this code.
                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    // The body is read fully and decoded with the platform default
                                    // charset before it is parsed as JSON.
                                    String result = new String(responseBody.bytes());
                                    LogComUtil.logInfoChunked("uploadImage-->", "onNext: " + result);
                                    if (!TextUtils.isEmpty(result)) {
                                        JSONObject jsonObject = new JSONObject(result);
                                        String resId = jsonObject.optString("ResId");
                                        // optString returns "" when ResId is absent, so a missing
                                        // ResId is handled like an error code: TipMessage is shown
                                        // and the caller gets nulls.
                                        if (resId.equals("0")) {
                                            // getJSONObject throws if Data is missing or not an
                                            // object. The JSONException catch below then delivers
                                            // nulls.
                                            JSONObject object = jsonObject.getJSONObject("Data");
                                            String relativepath = object.optString("RelativePath");
                                            String absolutepath = object.optString("AbsolutePath");
                                            if (callBackUpdateImageResult != null) {
                                                callBackUpdateImageResult.getCallBackUpdateImageResult(relativepath, absolutepath);
                                            }
                                        } else {
                                            DialogUtils.showToast(context, jsonObject.optString("TipMessage"));
                                            if (callBackUpdateImageResult != null) {
                                                callBackUpdateImageResult.getCallBackUpdateImageResult(null, null);
                                            }
                                        }
                                    } else if (callBackUpdateImageResult != null) {
                                        callBackUpdateImageResult.getCallBackUpdateImageResult(null, null);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    LogComUtil.logInfoChunked("ValuationListPresenter", e.getMessage());
                                    DialogUtils.showToast(context, context.getString(R.string.upload_image_failed));
                                    if (callBackUpdateImageResult != null) {
                                        callBackUpdateImageResult.getCallBackUpdateImageResult(null, null);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    LogComUtil.logInfoChunked("ValuationListPresenter", e.getMessage());
                                    DialogUtils.showToast(context, context.getString(R.string.upload_image_failed));
                                    if (callBackUpdateImageResult != null) {
                                        callBackUpdateImageResult.getCallBackUpdateImageResult(null, null);
                                    }
                                }
                            }
                        });
    }

    // 显示上传图片进度
    private void showUploadProgress(Context cont, int max, int progress) {
        // The dialog is built on first use and kept, so later calls only update the same dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(cont);
        }
        progressDialog.setTitle("提示信息");
        // Example: max 5 and progress 2 show "2/5" in the message and fill the bar to 2 of 5.
        progressDialog.setMessage("正在上传第" + progress + "张照片!  " + progress + "/" + max);
        progressDialog.setMax(max);
        progressDialog.setProgress(progress);
        // Not cancelable, so the user cannot dismiss it while a chain is running. It is closed
        // only by the cancel calls in uploadImageList.
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
    }

    /**
     * 车辆用途
     */
    public ArrayList<HashMap<String, String>> getUsageTypes() {
        // Builds a new list on every call with nine id and value maps, ids 10 to 90 in steps of
        // ten, in display order.
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();

        HashMap<String, String> nonOperation = new HashMap<>();
        nonOperation.put("id", "10");
        nonOperation.put("value", "非营运");
        list.add(nonOperation);

        HashMap<String, String> operation = new HashMap<>();
        operation.put("id", "20");
        operation.put("value", "营运");
        list.add(operation);

        HashMap<String, String> transitionToNon = new HashMap<>();
        transitionToNon.put("id", "30");
        transitionToNon.put("value", "营转非");
        list.add(transitionToNon);

        HashMap<String, String> leasing = new HashMap<>();
        leasing.put("id", "40");
        leasing.put("value", "租赁");
        list.add(leasing);

        HashMap<String, String> teaching = new HashMap<>();
        teaching.put("id", "50");
        teaching.put("value", "教练");
        list.add(teaching);

        HashMap<String, String> familyCar = new HashMap<>();
        familyCar.put("id", "60");
        familyCar.put("value", "家庭用车");
        list.add(familyCar);

        HashMap<String, String> rentCar = new HashMap<>();
        rentCar.put("id", "70");
        rentCar.put("value", "出租车");
        list.add(rentCar);

        HashMap<String, String> businessCar = new HashMap<>();
        businessCar.put("id", "80");
        businessCar.put("value", "公务车");
        list.add(businessCar);

        HashMap<String, String> otherCar = new HashMap<>();
        otherCar.put("id", "90");
        otherCar.put("value", "其他");
        list.add(otherCar);

        return list;
    }


    /**
     * Shared by the pickers below. The date format writes the calendar's date only, and the time
     * format writes a 24-hour time.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * Holds the last picked values, so the next date dialog opens on the previously chosen day
     * instead of today.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * The view that the next picker result is written to. Each call to showDatePicker replaces it.
     */
    private TextView targetTextView;
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        // The picker's month is zero-based, the same as Calendar.MONTH, so it is stored without
        // adjustment.
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            setDateText(targetTextView);
        }
    };
    TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        // Sets only hour and minute, so the seconds shown by timeFormat keep whatever value the
        // calendar already holds.
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            setTimeText(targetTextView);
        }
    };

    /**
     * Records the target before showing the dialog, because the listener writes to whatever
     * targetTextView holds when the date is set.
     */
    public void showDatePicker(TextView targetTextView) {
        this.targetTextView = targetTextView;
        new DatePickerDialog(context, dateSetListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }


    /**
     * Writes the shared calendar's time of day to the given view.
     */
    private void setTimeText(TextView timeText) {
        timeText.setText(timeFormat.format(calendar.getTime()));
    }

    /**
     * Formats the shared calendar, so the text shows only the date part of the last picked values.
     */
    private void setDateText(TextView dateText) {
        dateText.setText(dateFormat.format(calendar.getTime()));
    }


    // 驾驶证
    public void showDrivingLicenseDialog(String imagePath) {
        // Shows a driving-licence preview. An http or https image path is loaded through
        // ImageHelper, and any other image path is decoded from a local file. Otherwise the image
        // view is left as the layout defines it.
        final Dialog dialog = new Dialog(context, R.style.velvimex_dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.check_open_plat_form_driving_picture, null);
        ImageView driving_view_iv = view.findViewById(R.id.open_plat_form_driving_picture_iv);
        TextView driving_scan_tv = view.findViewById(R.id.open_plat_form_driving_scan_tv);

        // Both branches require CheckImageUtils to accept the path, so a URL that fails that check
        // falls through to the local branch and also fails there.
        if (!TextUtils.isEmpty(imagePath) && (imagePath.contains("http://") || imagePath.contains("https://")) && CheckImageUtils.isImageFile(imagePath)) {
            //显示网络图片
            ImageHelper.getInstance().load(imagePath,driving_view_iv,0);
        } else if (!TextUtils.isEmpty(imagePath) && CheckImageUtils.isImageFile(imagePath)) {
            //显示本地图片
            driving_view_iv.setImageBitmap(BitmapUtil.decodeSampledFile(imagePath));
        }

        // The view is asked to start a licence scan before the dialog closes.
        driving_scan_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ValuationListPresenter.this.view.scanDirvingLicense();
                dialog.dismiss();
            }
        });
        // Tapping the image only closes the preview.
        driving_view_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // Only taps outside are disabled, so the dialog can still be closed with the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /** Returns true when the number is invalid (after a toast), as validateForm expects. */
    public boolean isValidPhone(EditText phoneEt) {
        String phone = phoneEt.getText().toString();
        // Every number that DisplayUtil.isPhoneNumber rejects, including empty text, shows the
        // same toast.
        if (!DisplayUtil.isPhoneNumber(phone)) {
            DialogUtils.showToast(context, context.getString(R.string.please_enter_the_correct_phone_number));
            return true;
        }
        return false;
    }
}

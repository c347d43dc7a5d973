/*
 * Presenter that connects the cloud detection screen's view to a CloudDetectionModel and handles
 * the screen's dialogs, VIN check and image upload. Each request method builds a fresh model and
 * passes this presenter as the callback. The model's reply arrives on one of the implemented
 * callback methods, which casts the payload and hands it to the matching view method. The exit and
 * back-stop dialogs call backToTab, which reads the entry activity's static flag to decide between
 * posting a tab event and finishing the activity. uploadImage sends a multipart request, parses
 * the JSON reply itself and reports paths through a caller-supplied callback.
 */
package com.velvimex.socialdetection.checks.presenter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.velvimex.core.base.retrofit.net.CoreBaseSubscriber;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.basemvp.CYPBasePresenter;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.ParameterUtils;
import com.velvimex.socialdetection.checks.activity.CloudDetectionEntryActivity;
import com.velvimex.socialdetection.checks.bean.DaLanviTorDrivingLicenseOcrBean;
import com.velvimex.socialdetection.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.contract.CloudDetectionContract;
import com.velvimex.socialdetection.checks.event.CloudCheckBackTabEvent;
import com.velvimex.socialdetection.checks.event.CloudCheckBackTabEventData;
import com.velvimex.socialdetection.checks.model.CloudDetectionModel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ypy.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明
 * 图片识别展示类信息
 */

public class CloudDetectionPresenter extends CYPBasePresenter<CloudDetectionContract.View> implements CloudDetectionContract.Presenter,
        ICommonDataCallBack, InterfaceManage.CallBackShowCloudDetection, InterfaceManage.ICallBackCarSource, InterfaceManage.ICallBack,
        InterfaceManage.ICallBackUploadOcrImg, InterfaceManage.ICallBackCarSourcelabel {
    /**
     * Kept from the constructor for dialogs, string lookups and finishing; the confirm buttons and
     * backToTab cast it to Activity, so the confirm buttons need an Activity context.
     */
    private Context context;
    private TextView dateTimeView;
    /**
     * Replaced by a new CloudDetectionModel on every request, so the presenter carries no model
     * state from one request to the next.
     */
    private CloudDetectionContract.Model model;

    //处理返回信息
    private Handler handler = new Handler() {
        // Passed to createFileParts in uploadImage; a message with arg1 equal to 1 carries a value
        // in what, which is read as progress.
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 1) {
                int progress = msg.what;
            }
        }
    };

    /**
     * Patterns for the text shown after a pick, for example 2020-03-05 and 14:30:00.
     */
    DateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd");
    DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * One calendar shared by both picker listeners, so a picked date and a picked time add up to a
     * single instant.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);

    public CloudDetectionPresenter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void showCloudInfoPresenter(Context context, String requestBodyStr) {
        // The model receives this presenter as its callback, so the result comes back through one
        // of the callback methods below.
        model = new CloudDetectionModel();
        model.showCloudInfoMode(context, requestBodyStr, this);
    }

    @Override
    public void saveCloudInfoPresenter(Context context, JSONObject requestBodyStr) {
        model = new CloudDetectionModel();
        model.saveCloudInfoMode(context, requestBodyStr, this);
    }

    @Override
    public void saveQuickInfoMode(Context context, JSONObject requestBodyStr) {
        model = new CloudDetectionModel();
        model.saveQuickInfoMode(context, requestBodyStr, this);
    }

    @Override
    public void loadCarSourcePresenter(Context context, String requestBodyStr) {
        model = new CloudDetectionModel();
        model.loadCarSourceMode(context, requestBodyStr, this);
    }

    @Override
    public void loadCarSourceLabelPresenter(Context context, String requestBodyStr) {
        model = new CloudDetectionModel();
        model.loadCarSourceLable(context, requestBodyStr, this);
    }

    @Override
    public void loadFollowPeoplePresenter(Context context, String requestBodyStr) {
        model = new CloudDetectionModel();
        model.loadFollowPeopleMode(context, requestBodyStr, this);
    }

    /**
     * Generic success callback; the payload must be a String, because the cast throws
     * ClassCastException for any other type.
     */
    @Override
    public void onSuccess(Object data) {
        view.saveCloudInfoSuccess((String) data);
    }

    @Override
    public void onFailure(String errorInfo, Exception e) {
        view.saveCloudInfoFailuer(errorInfo);
    }

    /**
     * Failures reported through ICallBack are shown as follow-people failures, which pairs with
     * onCallBackSuccess.
     */
    @Override
    public void onCallBackFailure(String failureInfo) {
        view.showFollowPeopleFailuer(failureInfo);
    }

    @Override
    public void onCallBackShowCloudDetection(ShowCloudDetectionInfoBean.DataBean cameraPhotoInfoBean) {
        view.showCloudInfoSuccess(cameraPhotoInfoBean);
    }

    @Override
    public void onCallBackShowCloudDetectionFailure(String failureInfo) {
        view.showCloudInfoFailuer(failureInfo);
    }


    @Override
    public void onSuccessCarSourceResult(Object data) {
        // Raw List cast; element types are not checked here and pass straight to the view.
        List mdodelBeans = (List) data;
        view.showCarSourceSuccess(mdodelBeans);
    }

    @Override
    public void onFailureCarSourceResult(String failureInfo) {
        view.showCarSourceFailuer(failureInfo);
    }

    @Override
    public void onCallBackSuccess(Object data) {
        // Success reported through ICallBack is treated as the follow-people list.
        List beanList = (List) data;
        view.showFollowPeopleSuccess(beanList);
    }

    @Override
    public void onSuccessCarSourcelabelResult(Object data) {
        List sourcelabelBeanList = (List) data;
        view.showCarSourceLabelSuccess(sourcelabelBeanList);
    }

    @Override
    public void onFailureCarSourcelabelResult(String failureInfo) {
        // The model's failureInfo is not passed on; the view always gets the same fixed message.
        view.showCarSourceLabelFailuer("获取车源标签失败");
    }

    //图片识别
    @Override
    public void upLoadOcrRecognizeImg(Context context, JSONObject imgStr) {
        model = new CloudDetectionModel();
        model.upLoadOcrRecognizeImg(context, imgStr, this);
    }

    @Override
    public void onSuccessUploadOcrImg(DaLanviTorDrivingLicenseOcrBean resultBean) {
        view.showOcrRecognizeInfoSuccess(resultBean);
    }

    @Override
    public void onFailureUploadOcrImg(String failureInfo) {
        view.showOcrRecognizeFailure(failureInfo);
    }


    /**
     * Formats the shared calendar's current instant, so it reflects every earlier date or time
     * pick.
     */
    private void setTime(final TextView dateTimeView) {
        dateTimeView.setText(timeFormat.format(calendar.getTime()));
    }

    private void setDate(final TextView dateTimeView) {
        dateTimeView.setText(dateFormat.format(calendar.getTime()));
    }

    //日期
    private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // DatePicker and Calendar both number months from 0, so monthOfYear is stored
            // unchanged; 0 means January.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            setDate(dateTimeView);
        }
    };

    //时间
    private TimePickerDialog.OnTimeSetListener timeListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // HOUR_OF_DAY takes 0 to 23, matching the picker's hourOfDay.
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            setTime(dateTimeView);
        }
    };


    /**
     * Confirmation before leaving; the first listener only records the click, the second leaves
     * the screen.
     */
    public void showExitDialog(){
        DialogUtils.showMessageDialog(context, context.getString(R.string.tip),
                context.getString(R.string.cloud_detection_no_save_prompt), context.getString(R.string.ssl_cancel),
                context.getString(R.string.ssl_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // With a tab count of 0, and before the slide-out animation and finish, so
                        // the tab event is posted while the activity still exists.
                        backToTab(0);
                        ((Activity) context).overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
                        ((Activity) context).finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
    }

    //VIN码是否有效
    public boolean isValidVin(EditText etVinCode){
        // The text must be non-empty, pass DisplayUtil's format check and be exactly 17
        // characters; a 16-character string that passes the format check still returns false.
        String vinCode = etVinCode.getText().toString();
        if (!TextUtils.isEmpty(vinCode) && DisplayUtil.checkVinFormat(vinCode) && vinCode.length() == 17){
            return true;
        }
        return false;
    }

    /**
     * Same leave flow as showExitDialog, but on a dialog without a title that shows the back-stop
     * message.
     */
    public void showBackStopDialog(){
        DialogUtils.showNoTitleDialog(context, context.getString(R.string.cloud_detection_back_stop), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                NBSActionInstrumentation.onClickEventExit();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                backToTab(0);
                ((Activity) context).overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
                ((Activity) context).finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 根据入口标识返回上一级
     */
    private void backToTab(int tabCount) {
        // Static flag from the entry activity: 101 posts a CloudCheckBackTabEvent for tab index 0
        // with the given count, 100 finishes the context when it is an Activity, and any other
        // value does nothing.
        int flagBack = CloudDetectionEntryActivity.sFlagBack;
        if (flagBack == 101) {
            CloudCheckBackTabEventData tabEventData = new CloudCheckBackTabEventData();
            tabEventData.setTabIndex(0);
            tabEventData.setTabCount(tabCount);
            EventBus.getDefault().post(new CloudCheckBackTabEvent(tabEventData));
            LogComUtil.logInfoChunked("AAA", "new CloudCheckBackTabEvent(tabEventData)");
        } else if (flagBack == 100) {
            if (context != null && context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * 上传图片接口
     */
    public void uploadImage(final Context context, String tagName, String tagType, String ReceiveNum, File file, final InterfaceManage.CallBackUpdateImageResult callBackUpdateImageResult) {
        // The shared ParameterUtils instance is given this context before it builds the file
        // parts.
        ParameterUtils parameterUtils = ParameterUtils.getInstance();
        parameterUtils.setContext(context);
        // Form fields sent with the file; the tag name also names the file part.
        Map<String, String> map = new HashMap<>();
        map.put("tagName", tagName);
        map.put("tagType", tagType);
        map.put("ReceiveNum", ReceiveNum);

        // Endpoint path taken from a string resource and resolved against the base URL set on the
        // next line.
        final String url = context.getString(R.string.upload_cyp_image);
        // Only onNext is overridden, so the caller's callback runs only after a response body
        // arrives and is parsed here.
        RetrofitClinetImpl.getInstance(context).setRetrofitBaseURL("https://npi.detect-service.example/detect/cloud/").newRetrofitClient().upload(url, map, parameterUtils.createFileParts(tagName, file, handler), new CoreBaseSubscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    byte[] bytes = responseBody.bytes();
                    // Decoded with the platform default charset.
                    String strResult = new String(bytes);
                    LogComUtil.logInfoChunked("uploadImage-->", "onNext: " + strResult);
                    // An empty body ends the handling silently, without a toast or a callback.
                    if (!TextUtils.isEmpty(strResult)) {
                        JSONObject jsonObject = new JSONObject(strResult);
                        String resId = jsonObject.optString("ResId");
                        // A ResId of "0" means success; optString returns "" for a missing field,
                        // so a missing ResId takes the else branch.
                        if (resId.equals("0")) {
                            // getJSONObject throws JSONException when Data is absent, which leads
                            // to the catch below that reports null paths.
                            JSONObject data = jsonObject.getJSONObject("Data");
                            String relativePath = data.optString("RelativePath");
                            String absolutePath = data.optString("AbsolutePath");
                            // The callback may be null; the upload still runs and only the result
                            // is dropped.
                            if (callBackUpdateImageResult != null) {
                                callBackUpdateImageResult.getCallBackUpdateImageResult(relativePath, absolutePath);
                            }
                        } else {
                            // For a non-zero ResId the server's TipMessage is shown and the
                            // callback is not invoked.
                            String tipMessage = jsonObject.optString("TipMessage");
                            DialogUtils.showToast(context, tipMessage);
                        }
                    }
                } catch (IOException e) {
                    // When reading the body fails, a log entry and a toast are produced and the
                    // callback gets null paths to signal failure.
                    e.printStackTrace();
                    LogComUtil.logInfoChunked("CloudDetectionPresenter", e.getMessage());
                    DialogUtils.showToast(context, context.getString(R.string.upload_image_failed));
                    if (callBackUpdateImageResult != null) {
                        callBackUpdateImageResult.getCallBackUpdateImageResult(null, null);
                    }
                } catch (JSONException e) {
                    // When parsing fails, the same reporting runs as for a read failure, with null
                    // paths passed to the callback.
                    e.printStackTrace();
                    LogComUtil.logInfoChunked("CloudDetectionPresenter", e.getMessage());
                    DialogUtils.showToast(context, context.getString(R.string.upload_image_failed));
                    if (callBackUpdateImageResult != null) {
                        callBackUpdateImageResult.getCallBackUpdateImageResult(null, null);
                    }
                }
            }
        });
    }
}

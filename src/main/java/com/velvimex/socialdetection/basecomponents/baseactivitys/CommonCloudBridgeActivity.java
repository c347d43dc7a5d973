/*
 * Shows a report detail page in a JS-bridge web view and lets the user confirm it, dispute it or
 * copy it. init reads the page URL and report code from the launching intent and loads the page.
 * It then asks the server whether copying is allowed, and only when that answer arrives does it
 * build the confirm/dispute bar and the toolbar copy button. The page calls the "appCommFun"
 * handler to open the scanner or close the screen, and the latest JS callback is kept so
 * onActivityResult can send the scan result back. Each successful confirm, dispute or copy reports
 * a "backVaule" through Router.invokeCallback under the launch request code, then finishes.
 */
package com.velvimex.socialdetection.basecomponents.baseactivitys;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.core.base.wintone.activitys.CameraActivity;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.basebean.CloudBridgeBean;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.DisguseResponse;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;
import com.velvimex.socialdetection.checks.bean.GetReportCopyPermission;
import com.velvimex.socialdetection.checks.bean.GoCopyReport;
import com.velvimex.socialdetection.checks.model.ReportCopyModel;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.router.core.Router;
import com.ypy.eventbus.EventBus;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/cloudcheckcommonWeb/CommBridge")
public class CommonCloudBridgeActivity extends BaseJsCloudBridgeActivity {

    public NBSTraceUnit _nbs_trace;
    /**
     * Holds the callback of the most recent "appCommFun" call. It stays null until the page has
     * called the handler at least once, and onActivityResult delivers scan results only to it.
     */
    private CallBackFunction callBackFunction;
    /**
     * Set to true by an "open" message and to false by "close".
     */
    private boolean isBridgeOpen;

    // Filled in by ARouter injection
    String carContent;
    String carTitle;
    String evalNo;
    int flagConfig;
    String imageUrl;
    boolean isReadConfig;
    boolean isShowBottomBtn;
    boolean isShowToolBar;
    String reportNo;
    int serviceType;
    String webTitle;
    String webUrl;

    @Override
    protected void init() {
        // Clears the stored "backVaule" so a value left by an earlier report screen is not read as
        // this screen's outcome.
        super.init();
        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "backVaule", "");
        isToBeConfirmed = getIntent().getBooleanExtra("isToBeConfirmed", false);
        reportCode = getIntent().getStringExtra("mReportCode");
        reportUrl = getIntent().getStringExtra("reportURL");
        sourceType = getIntent().getStringExtra("sourceType");
        // This code is passed back to Router.invokeCallback by every confirm, dispute and copy
        // success. It defaults to 0 when the caller sent none.
        requestCode = getIntent().getIntExtra("requestCode", 0);
        setToolBarVisible(true);
        setToolBarTitle("报告详情页");
        // checkReportCopyPermission is asynchronous, so the page starts loading before the bottom
        // bar and copy button exist.
        loadUrl(reportUrl);
        checkReportCopyPermission();
        initWebSettings();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parameter requestCode shadows the field of the same name. Here it is the code the
        // finished activity was started with, and only the scanner's code 10075, used in
        // initWebSettings, is handled.
        switch (requestCode) {
            case 10075:  //扫描识别返回结果
                if (data != null) {
                    String recogResult = data.getStringExtra("recogResult");
                    String numPlate = data.getStringExtra("numPlate");
                    String engineNum = data.getStringExtra("engineNum");
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Android's JSONObject.put removes the key when the value is null. So if
                        // an extra is missing, for example numPlate, the JSON sent to the page
                        // simply has no "plateNo".
                        jsonObject.put("recogNo", recogResult);
                        jsonObject.put("plateNo", numPlate);
                        jsonObject.put("engineNo", engineNum);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String jsonResult = NBSJSONObjectInstrumentation.toString(jsonObject);
                    // The result goes only to the last stored JS callback. If the page never
                    // called "appCommFun", the scan result is dropped.
                    if (callBackFunction != null) {
                        callBackFunction.onCallBack(jsonResult);
                    }
                }
                break;
        }
    }

    @Override
    protected void onClickToolbarRightText() {
        super.onClickToolbarRightText();
        // The copy request needs a report code. With none, the user gets a toast and nothing is
        // sent.
        if (TextUtils.isEmpty(reportCode)) {
            Toast.makeText(this, "报告号不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        ReportCopyModel.getInstance().loadShops(this, reportCode, new InterfaceManage.ICallBack() {
            @Override
            public void onCallBackFailure(String msg) {
                Toast.makeText(CommonCloudBridgeActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCallBackSuccess(Object data) {
                // On success the screen hands the caller "copyReport" plus the code returned in
                // GoCopyReport.getData() and closes. A null response does nothing, so the screen
                // stays open.
                GoCopyReport responseBean = (GoCopyReport) data;
                if (responseBean != null) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("backVaule", "copyReport");
                    params.put("reportCode", responseBean.getData());
                    Router.invokeCallback(requestCode, params);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // Injection runs before super.onCreate, so the injected fields are already set when the
        // base class's create logic runs.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Runs only from the copy-permission callbacks, so the listeners below are attached only after
     * the server has answered.
     */
    private void initReportViews() {
        // 判断是否显示已确认按钮
        if (isToBeConfirmed) {
            reportBottomLl.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(JsBridgeWebView.getLayoutParams());
            // The 48dp bottom margin keeps the bar, which is made visible just above, from
            // covering the end of the page. Only the width and height are copied from the web
            // view's current layout params into the new RelativeLayout params.
            layoutParams.setMargins(0, 0, 0, DeviceUtils.dp2px(this, 48));
            JsBridgeWebView.setLayoutParams(layoutParams);
        } else {
            reportBottomLl.setVisibility(View.GONE);
        }

        // 判断是否显示复制报告按钮
        if (!isToBeConfirmed && reportCopyStatus == 1) {
            setRightViewStatus(true);
            setToolbarRightTvText("复制报告");
        } else {
            setRightViewStatus(false);
        }

        reportPutargue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                loadConflictReportLabels();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        reportComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CheckFilePutUtils.saveUserOpt("cloud_detection_confirm");
                // The confirm dialog's cancel listener only records the click; the request is sent
                // only from the second listener.
                DialogUtils.showMessageDialog(CommonCloudBridgeActivity.this, "", "已确认报告信息？", "取消", "确认",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                try {
                                    // The endpoint depends on sourceType. "1" uses the yizhihuan
                                    // confirm URL, and anything else, including a null extra, uses
                                    // the label confirm URL; "1".equals(null) is simply false.
                                    String url = "";
                                    if ("1".equals(sourceType)) {
                                        url = getString(R.string.yizhihuan_confirmReport);
                                    } else {
                                        url = getString(R.string.check_lable_report_comfirm);
                                    }
                                    JSONObject object = new JSONObject();
                                    object.put("reportCode", reportCode);
                                    // The loading indicator is off for this request, unlike the
                                    // dispute calls, which turn it on.
                                    RetrofitClinetImpl.getInstance(CommonCloudBridgeActivity.this)
                                            .setRetrofitLoading(false)
                                            .newRetrofitClient()
                                            .postJsonObject(url, object, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                                                @Override
                                                public void onSucceess(ResponseBody responseBody) {
                                                    try {
                                                        String json = new String(responseBody.bytes());
                                                        Gson gson = new Gson();
                                                        DisguseResponse dosguseResponse = NBSGsonInstrumentation.fromJson(gson, json, DisguseResponse.class);
                                                        // Only the code "200" counts as success. It posts a
                                                        // JsMyBackEvent (113, status 4), reports "confirm"
                                                        // to the caller and closes the screen. Any other
                                                        // code shows the server message, and an unparseable
                                                        // body shows nothing.
                                                        if (dosguseResponse != null && "200".equals(dosguseResponse.getCode())) {
                                                            JsMyBackEvent jsMyBackEvent = new JsMyBackEvent(113, null);
                                                            jsMyBackEvent.status = 4;
                                                            EventBus.getDefault().post(jsMyBackEvent);
                                                            Map<String, Object> params = new HashMap<>();
                                                            params.put("backVaule", "confirm");
                                                            Router.invokeCallback(requestCode, params);
                                                            Toast.makeText(CommonCloudBridgeActivity.this, "报告确认成功！", Toast.LENGTH_SHORT).show();
                                                            finish();
                                                        } else if (dosguseResponse != null) {
                                                            DialogUtils.showToast(CommonCloudBridgeActivity.this, dosguseResponse.getMsg());
                                                        }
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Throwable throwable) {
                                                    // A transport failure leaves the screen open with a
                                                    // retry message.
                                                    DialogUtils.showToast(CommonCloudBridgeActivity.this, "确认报告失败，请稍候重试!");
                                                }
                                            });
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    DialogUtils.showToast(CommonCloudBridgeActivity.this, "确认报告失败，请稍候重试!");
                                }
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initWebSettings() {
        //JS 调用Android的方法接口
        JsBridgeWebView.registerHandler("appCommFun", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // Empty data skips dispatch entirely. A body without "type" makes getString
                    // throw, which is caught and logged.
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        String type = jsonObject.getString("type");
                        if (type.equals("sm")) {
                            Intent intent = new Intent(CommonCloudBridgeActivity.this, CameraActivity.class);
                            // These extras configure CameraActivity; their values are passed
                            // through as they are.
                            intent.putExtra("nMainId", 6);
                            intent.putExtra("devcode", "5YYX5LQS5BEF5BO");
                            startActivityForResult(intent, 10075);
                        } else if (type.equals("closeCwz")) {
                            CommonCloudBridgeActivity.this.finish();
                        } else if (type.equals("open")) {
                            isBridgeOpen = true;
                        } else if (type.equals("close")) {
                            isBridgeOpen = false;
                        } else if (type.equals("toDetail")) {
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs after the dispatch, even when data was empty or invalid. So the stored
                // callback is always the one from the newest page call.
                callBackFunction = function;
            }
        });
    }

    /**
     * Fetches the dispute labels, with labelType "0", for the current report and opens the dispute
     * dialog with them. When reportCode is null nothing happens at all, not even a toast.
     */
    private void loadConflictReportLabels() {
        Map<String, String> params = new HashMap<>();
        if (reportCode != null) {
            params.put("reportCode", reportCode);
            params.put("labelType", "0");
            RetrofitClinetImpl.getInstance(CommonCloudBridgeActivity.this).setRetrofitLoading(true)
                    .newRetrofitClient()
                    .getL(getString(R.string.check_lable_get_conflict_report_lable_api), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody responseBody) {
                            try {
                                String json = new String(responseBody.bytes());
                                LogComUtil.logInfoChunked("showGetConflictReport->", json);
                                Type type = new TypeToken<GetConflictReportLableResponse>() {
                                }.getType();
                                Gson gson = new Gson();
                                // The TypeToken keeps the generic type of the response for Gson.
                                // The cast is needed because fromJson with a Type returns an
                                // unchecked value.
                                GetConflictReportLableResponse getConflictReportLableResponse = (GetConflictReportLableResponse) NBSGsonInstrumentation.fromJson(gson, json, type);
                                if (getConflictReportLableResponse != null && "200".equals(getConflictReportLableResponse.getCode())) {
                                    ArrayList<GetConflictReportLableResponse.DataBean> data = getConflictReportLableResponse.getData();
                                    // The label list is passed on as parsed, so the dialog
                                    // receives whatever getData() returned, including null or an
                                    // empty list.
                                    showDisputeDialog(data);
                                } else if (getConflictReportLableResponse != null) {
                                    DialogUtils.showToast(CommonCloudBridgeActivity.this, getConflictReportLableResponse.getMsg());
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                // Reading the body can throw IOException. That case is reported to
                                // the user in the same way as a network failure.
                                DialogUtils.showToast(CommonCloudBridgeActivity.this, "信息获取失败");
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            if (throwable != null) {
                                LogComUtil.logInfoChunked("throwable-->", "onFailure: " + throwable.getMessage());
                            }
                            DialogUtils.showToast(CommonCloudBridgeActivity.this, "信息获取失败");
                        }
                    });
        }
    }

    /**
     * Written by checkReportCopyPermission before initReportViews runs. Only the value 1 enables
     * the copy button.
     */
    private int reportCopyStatus;
    private int choosePurpose;
    private boolean isToBeConfirmed;
    private String reportUrl;
    private String reportCode;
    /**
     * This "" is replaced in init by the intent extra, which may be null.
     */
    private String sourceType = "";
    private int requestCode;

    private void checkReportCopyPermission() {
        // Returning here means initReportViews never runs, so the confirm bar stays unset up and
        // no click listeners are attached.
        if (TextUtils.isEmpty(reportCode)) {
            Toast.makeText(this, "报告号不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        ReportCopyModel.getInstance().checkCopyPermission(this, reportCode, new InterfaceManage.ICallBack() {
            @Override
            public void onCallBackFailure(String msg) {
                // On failure the views are still built, with reportCopyStatus left at 0.
                initReportViews();
            }

            @Override
            public void onCallBackSuccess(Object data) {
                GetReportCopyPermission.GetReportCopyData getReportCopyData = (GetReportCopyPermission.GetReportCopyData) data;
                // A null payload returns without calling initReportViews, so the bar is not set up
                // in that case.
                if (getReportCopyData != null) {
                    reportCopyStatus = getReportCopyData.getReportCopy();
                    choosePurpose = getReportCopyData.getChoosePurpose();
                    initReportViews();
                }
            }
        });
    }

    private void showDisputeDialog(ArrayList<GetConflictReportLableResponse.DataBean> data) {
        // Both plain listeners only record the click. The dispute request is sent from the
        // ClickCallBack overload that receives the selected label.
        DialogUtils.showFormMessageDialog(this, "争议原因", "争议原因", "取消", "确认", data, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                NBSActionInstrumentation.onClickEventExit();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                NBSActionInstrumentation.onClickEventExit();
            }
        }, new DialogUtils.ClickCallBack() {
            @Override
            public void onSelectClick(String textOne, String statusNmae, TextView one_tv, GetConflictReportLableResponse.DataBean reasonCode, Dialog dialog) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("reportCode", reportCode);
                    JSONArray array = new JSONArray();
                    // The selected label is sent in selectedList only when it has a non-empty
                    // labelName; otherwise selectedList is an empty array. For example, choosing a
                    // label named "A" sends one object with its report code, ID, type name, name,
                    // order and checked flag.
                    if (!TextUtils.isEmpty(reasonCode.getLabelName())) {
                        JSONObject object1 = new JSONObject();
                        object1.put("reportCode", reasonCode.getReportCode());
                        object1.put("labelID", reasonCode.getLabelID());
                        object1.put("labelTypeName", reasonCode.getLabelTypeName());
                        object1.put("labelName", reasonCode.getLabelName());
                        object1.put("labelOrder", reasonCode.getLabelOrder());
                        object1.put("checked", reasonCode.getChecked());
                        array.put(object1);
                    }
                    object.put("selectedList", array);
                    // disputeReason carries the free text the user typed, independent of the
                    // chosen label.
                    object.put("disputeReason", textOne);

                    LogComUtil.logErrorChunked("tag--", NBSJSONObjectInstrumentation.toString(object));
                    RetrofitClinetImpl.getInstance(CommonCloudBridgeActivity.this).setRetrofitLoading(true)
                            .newRetrofitClient()
                            .postJsonObject(getString(R.string.check_lable_dispute), object, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                                @Override
                                public void onSucceess(ResponseBody responseBody) {
                                    try {
                                        String json = new String(responseBody.bytes());
                                        LogComUtil.logInfoChunked("showDosguse->", json);
                                        Gson gson = new Gson();
                                        DisguseResponse dosguseResponse = NBSGsonInstrumentation.fromJson(gson, json, DisguseResponse.class);
                                        // A "200" response posts JsMyBackEvent 113 with status 2,
                                        // reports "controversy" to the caller and closes. Other
                                        // codes show the server message and keep the dialog's
                                        // screen open.
                                        if (dosguseResponse != null && "200".equals(dosguseResponse.getCode())) {
                                            JsMyBackEvent jsMyBackEvent = new JsMyBackEvent(113, null);
                                            jsMyBackEvent.status = 2;
                                            EventBus.getDefault().post(jsMyBackEvent);
                                            Map<String, Object> params = new HashMap<>();
                                            params.put("backVaule", "controversy");
                                            Router.invokeCallback(requestCode, params);
                                            ToastHelper.getInstance().showToast("发起争议成功!");
                                            finish();
                                        } else if (dosguseResponse != null) {
                                            ToastHelper.getInstance().showToast(dosguseResponse.getMsg());
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        DialogUtils.showToast(CommonCloudBridgeActivity.this, "发起争议失败，请稍候重试！");
                                    }
                                }


                                @Override
                                public void onFailure(Throwable throwable) {
                                    DialogUtils.showToast(CommonCloudBridgeActivity.this, "发起争议失败，请稍候重试！");
                                }
                            });
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogUtils.showToast(CommonCloudBridgeActivity.this, "发起争议失败，请稍候重试！");
                }
            }

            @Override
            public void onSelectClick(String textOne, String statusNmae, TextView one_tv, Dialog dialog) {

            }

            @Override
            public void onSelectClick(String textOne, String statusNmae, String phone, String textPrice, String textOther, TextView sure_tv, Dialog dialog, Boolean option) {

            }

            @Override
            public void onSelectClick(String keyName, String labelValue, String color, int i, Boolean option) {

            }

            @Override
            public void onSelectClick(String textOne, String text_other, String statusNmae, TextView cancel_tv, Dialog dialog) {

            }

        });
    }

    /**
     * Builds the route bundle from webBundle and the flags. When webBundle is null, every string
     * is null and serviceType is -1.
     */
    public static void launchCommonBridge(Activity activity, CloudBridgeBean webBundle, boolean isReadConfig, boolean isShowToolBar, boolean isShowBottomBtn, int flagConfig) {
        String webURL = null;
        String title = null;
        String carTitle = null;
        String carContent = null;
        String imageURL = null;
        String evaluationNo = null;
        String reportNo = null;
        int serviceType = -1;
        if (webBundle != null) {
            webURL = webBundle.getWebURL();
            title = webBundle.getTitle();
            carTitle = webBundle.getCarTitle();
            carContent = webBundle.getCarContent();
            imageURL = webBundle.getImageURL();
            evaluationNo = webBundle.getEvaluationNo();
            reportNo = webBundle.getReportNo();
            serviceType = webBundle.getServiceType();
        }
        Bundle bundle = new Bundle();
        // The bundle keys match the names of the fields declared at the top of the class.
        bundle.putString("webUrl", webURL);
        bundle.putString("webTitle", title);
        // toolbarHide is always false here; the visibility choice travels separately in
        // isShowToolBar.
        bundle.putBoolean("toolbarHide", false);
        bundle.putString("carTitle", carTitle);
        bundle.putString("carContent", carContent);
        bundle.putString("imageUrl", imageURL);
        bundle.putString("evalNo", evaluationNo);
        bundle.putString("reportNo", reportNo);
        bundle.putInt("serviceType", serviceType);
        bundle.putBoolean("isReadConfig", isReadConfig);
        bundle.putBoolean("isShowToolBar", isShowToolBar);
        bundle.putBoolean("isShowBottomBtn", isShowBottomBtn);
        bundle.putInt("flagConfig", flagConfig);
        // init() reads the page and report code under these keys.
        bundle.putString("reportURL", webURL);
        bundle.putString("mReportCode", reportNo);
        // Opens this same activity through its own route path, with the bundle as extras.
        IntentUtil.aRouterIntent(activity, "/cloudcheckcommonWeb/CommBridge", bundle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are recorded with the tracing agent; back and other keys are then handled
        // entirely by the base class.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Each of the lifecycle overrides below brackets the base call with the agent's begin and
        // end markers, so the timing covers exactly the base work.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Stop only notifies the state monitor; no end marker follows the base call.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}

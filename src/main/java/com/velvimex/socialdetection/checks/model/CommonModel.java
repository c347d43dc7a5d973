/*
 * Wraps the backend requests of the check flow behind one lazily created singleton. Each public
 * method builds query parameters or a JSON body, gets a client from RetrofitClinetImpl with the
 * loading indicator on, and handles the raw ResponseBody in an anonymous callback. Responses are
 * read into a string, logged, parsed with Gson into a bean, and accepted only when the bean's code
 * equals the success value, which is "1" for most requests and "200" for the defect query. Results
 * go back through ICommonDataCallBack, InterfaceManage.ICallBack or, for uploads, a dedicated
 * callback plus toasts. The class keeps no per-request state, so its requests do not depend on one
 * another's order.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.checks.bean.BodyColourBean;
import com.velvimex.socialdetection.checks.bean.CheckGetPhotoDefectFullInfoBean;
import com.velvimex.socialdetection.checks.bean.EcuAccountBean;
import com.velvimex.socialdetection.checks.bean.EcuResultBean;
import com.velvimex.socialdetection.checks.bean.PersonalCenterBean;
import com.velvimex.socialdetection.checks.bean.ReportURLBean;
import com.velvimex.socialdetection.checks.bean.UpLoadDetectionDataResultBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonModel {
    /**
     * Declared volatile so the double-checked lock in getInstance hands other threads a fully
     * constructed instance and never a half-built one.
     */
    private static volatile CommonModel INSTANCE;

    /**
     * Private, so getInstance is the only way to obtain the model.
     */
    private CommonModel() {
    }

    public static CommonModel getInstance() {
        // The first check skips the lock once the instance exists. The second check inside the
        // lock stops two threads that both saw null from each creating an instance.
        if (INSTANCE == null) {
            synchronized (CommonModel.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CommonModel();
                }
            }
        }
        return INSTANCE;
    }

    //通过报告编号获取ECU账号接口
    public void getEcuData(final Context context, String reportCode, final ICommonDataCallBack callBack) {
        HashMap<String, String> getEcuAdressParamsMap = new HashMap<>();
        // reportCode is the only query parameter. A null value is stored in the map as is, because
        // HashMap accepts null values.
        getEcuAdressParamsMap.put("reportCode", reportCode);
        // The loading flag is turned on and common parameters off before newRetrofitClient builds
        // the client. The endpoint path comes from a string resource, not from this class.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).setRetrofitIsAddCommonParams(false).newRetrofitClient().getL(
                context.getString(R.string.check_see_ecu_data_api),
                getEcuAdressParamsMap, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            // bytes() reads the whole body into memory, and String(byte[]) decodes
                            // it with the platform default charset, which is UTF-8 on Android.
                            String responseStr = new String(responseBody.bytes());
                            // The raw text is logged under the cloudCheck tag before parsing, so
                            // replies that later fail to parse still appear in the log.
                            LogComUtil.logInfoChunked("cloudCheck", " -> seeEcuDataApi：" + responseStr);
                            // For a bean that is not generic, this TypeToken yields the same Type
                            // as EcuResultBean.class.
                            Type type = new TypeToken<EcuResultBean>() {
                            }.getType();
                            Gson gson = new Gson();
                            // fromJson returns null for an empty body, and the next check treats
                            // that as a failure.
                            EcuResultBean ecuResultBean = gson.fromJson(responseStr, type);
                            // Success needs the code to be exactly "1". A null bean, a missing or
                            // empty code, or a code such as "0" all take the same fixed failure
                            // message, so any server message is dropped.
                            if (null == ecuResultBean || TextUtils.isEmpty(ecuResultBean.getCode()) || !ecuResultBean.getCode().equals("1")) {
                                if (null != callBack) {
                                    callBack.onFailure("未查询到ecu账号信息，请重试！", null);
                                }
                                return;
                            }
                            //成功后检测信息获取成功
                            if (null != callBack) {
                                // The whole bean goes to the caller, not a nested data part,
                                // unlike getPersonalCenter and getReportUrl.
                                callBack.onSuccess(ecuResultBean);
                            }
                        } catch (IOException | JsonParseException e) {
                            // Both body-read errors and malformed JSON land here and report a
                            // generic exception message. Every onFailure call in this class passes
                            // null as the second argument.
                            e.printStackTrace();
                            if (null != callBack) {
                                callBack.onFailure("ecu结果获取异常，请重试！", null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // The cause is only logged, and only when present. The caller always gets
                        // a fixed message without the throwable.
                        if (null != throwable) {
                            LogComUtil.logInfoChunked("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        if (null != callBack) {
                            callBack.onFailure("ecu结果获取失败，请重试！", null);
                        }
                    }
                });
    }

    //获取个人中心基本信息
    public void getPersonalCenter(final Context context, String memberCode, String systemUserId, final ICommonDataCallBack callBack) {
        // This request sends a JSON body instead of query parameters.
        JSONObject personalCenterParamsObj = new JSONObject();
        try {
            // With Android's JSONObject, putting a null value removes the key, so a null
            // memberCode or systemUserId is left out of the body rather than sent as null.
            personalCenterParamsObj.put("memberCode", memberCode);
            personalCenterParamsObj.put("systemUserId", systemUserId);
        } catch (JSONException e) {
            // The exception is only printed, and the request still goes out with whatever keys
            // were added before it.
            e.printStackTrace();
        }
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).setRetrofitIsAddCommonParams(false).newRetrofitClient().postJsonObject(
                context.getString(R.string.check_get_personal_center_api),
                personalCenterParamsObj, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String centerResult = new String(responseBody.bytes());
                            LogComUtil.logInfoChunked("cloudCheck", " -> requestPersonalCenterApi：" + centerResult);
                            Type type = new TypeToken<PersonalCenterBean>() {
                            }.getType();
                            Gson gson = new Gson();
                            PersonalCenterBean personCenterBean = gson.fromJson(centerResult, type);
                            if (null != personCenterBean) {
                                // An empty code and a non-success code both forward the server
                                // message. The empty-string prefix turns a null message into the
                                // text "null" instead of throwing.
                                if (TextUtils.isEmpty(personCenterBean.getCode())) {
                                    if (null != callBack) {
                                        callBack.onFailure("" + personCenterBean.getMessage(), null);
                                    }
                                    return;
                                }
                                String CODE_SUCCESS = "1";
                                if (!personCenterBean.getCode().equals(CODE_SUCCESS)) {
                                    if (null != callBack) {
                                        callBack.onFailure("" + personCenterBean.getMessage(), null);
                                    }
                                    return;
                                }
                                // Only the nested data part is handed to onSuccess, and it is
                                // passed on without a null check.
                                PersonalCenterBean.DataBean bean = personCenterBean.getData();
                                if (null != callBack) {
                                    callBack.onSuccess(bean);
                                }
                            } else {
                                if (null != callBack) {
                                    callBack.onFailure("未查询到用户基本信息，请重试！", null);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (null != callBack) {
                                callBack.onFailure("用户基本信息查询异常，请重试！", null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (null != throwable) {
                            LogComUtil.logInfoChunked("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        if (null != callBack) {
                            callBack.onFailure("用户基本信息查询出错，请重试！", null);
                        }
                    }
                });
    }

    //获取车身颜色网络数据
    public void getBodyColour(final Context context, final ICommonDataCallBack callBack) {
        HashMap<String, String> getBodyColourParamsMap = new HashMap<>();
        // keyCode is fixed to BodyColor, so the caller supplies no query parameters at all.
        getBodyColourParamsMap.put("keyCode", "BodyColor");
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).setRetrofitIsAddCommonParams(false).newRetrofitClient().getL(
                context.getString(R.string.check_see_body_colour_api),
                getBodyColourParamsMap, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String responseStr = new String(responseBody.bytes());
                            LogComUtil.logInfoChunked("cloudCheck", " -> requestBodyColourApi：" + responseStr);
                            Type type = new TypeToken<BodyColourBean>() {
                            }.getType();
                            Gson gson = new Gson();
                            BodyColourBean bodyColourBean = gson.fromJson(responseStr, type);
                            // The rule matches getEcuData: only code "1" counts as success, and
                            // every other reply gets one fixed failure message.
                            if (null == bodyColourBean || TextUtils.isEmpty(bodyColourBean.getCode()) || !bodyColourBean.getCode().equals("1")) {
                                if (null != callBack) {
                                    callBack.onFailure("未查询到车身颜色信息，请重试！", null);
                                }
                                return;
                            }
                            //成功后检测信息获取成功
                            if (null != callBack) {
                                // The whole bean is passed on, so callers unwrap its contents
                                // themselves.
                                callBack.onSuccess(bodyColourBean);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (null != callBack) {
                                callBack.onFailure("车身颜色数据查询异常，请重试！", null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (null != throwable) {
                            LogComUtil.logInfoChunked("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        if (null != callBack) {
                            callBack.onFailure("车身颜色数据查询失败，请重试！", null);
                        }
                    }
                });
    }

    /**
     * 获取当前车辆的报告
     */
    public void getReportUrl(final Context context, String reportCode, final ICommonDataCallBack callBack) {
        Map<String, String> reportUrlMap = new HashMap<>();
        // The only query parameter is the caller's report code, which is passed through unchecked.
        reportUrlMap.put("reportCode", reportCode);
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).setRetrofitIsAddCommonParams(false).newRetrofitClient()
                .getL(context.getString(R.string.check_get_report_url_api)
                        , reportUrlMap, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                            @Override
                            public void onSucceess(ResponseBody o) {
                                try {
                                    String reportUrlResult = new String(o.bytes());
                                    LogComUtil.logInfoChunked("cloudCheck", " -> requestCarReportURLApi：" + reportUrlResult);
                                    Type type = new TypeToken<ReportURLBean>() {
                                    }.getType();
                                    Gson gson = new Gson();
                                    ReportURLBean reportURLBean = gson.fromJson(reportUrlResult, type);
                                    if (null != reportURLBean) {
                                        // code and message are read once and reused by both
                                        // failure branches. For example, code "2" with message
                                        // "not ready" reports "not ready", while a null message
                                        // reports "null".
                                        String code = reportURLBean.getCode();
                                        String message = reportURLBean.getMessage();
                                        if (TextUtils.isEmpty(code)) {
                                            if (null != callBack) {
                                                callBack.onFailure("" + message, null);
                                            }
                                            return;
                                        }
                                        String CODE_SUCCESS = "1";
                                        if (!code.equals(CODE_SUCCESS)) {
                                            if (null != callBack) {
                                                callBack.onFailure("" + message, null);
                                            }
                                            return;
                                        }
                                        //成功后检测信息获取成功
                                        ReportURLBean.DataBean bean = reportURLBean.getData();
                                        if (null != callBack) {
                                            callBack.onSuccess(bean);
                                        }
                                    } else {
                                        if (null != callBack) {
                                            callBack.onFailure("未查询到报告信息，请重试！", null);
                                        }
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    if (null != callBack) {
                                        callBack.onFailure("车辆报告信息查询异常，请重试！", null);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                if (null != throwable) {
                                    LogComUtil.logInfoChunked("throwable-->", "onFailure: " + throwable.getMessage());
                                }
                                if (null != callBack) {
                                    callBack.onFailure("车辆报告信息查询出错，请重试！", null);
                                }
                            }
                        });
    }

    //上传检测数据到服务器
    public void uploadDetectionData(final Context context, JSONObject upVinJSONObj, final InterfaceManage.CallBackUpLoadDetectionData callBack) {
        // Unlike the other requests in this class, this one does not call
        // setRetrofitIsAddCommonParams(false). Whatever common-parameter setting the builder holds
        // applies.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().postJsonObject(
                context.getString(R.string.check_upload_detection_data_api),
                upVinJSONObj, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String responseStr = new String(responseBody.bytes());
                            LogComUtil.logInfoChunked("cloudCheck", " -> upLoadDetectionDataApi：" + responseStr);
                            Type type = new TypeToken<UpLoadDetectionDataResultBean>() {
                            }.getType();
                            Gson gson = new Gson();
                            UpLoadDetectionDataResultBean upLoadDetectionDataResultBean = gson.fromJson(responseStr, type);
                            // code becomes null when parsing gives no bean, so the check below
                            // never reads a field from a null bean.
                            String code = null == upLoadDetectionDataResultBean ? null : upLoadDetectionDataResultBean.getCode();
                            // There are three outcomes. Code "1" goes to the callback, code "0"
                            // shows the server message as a toast, and anything else, including an
                            // empty code, shows a fixed toast. For example, code "0" with a null
                            // message shows "null".
                            if (TextUtils.isEmpty(code) || !code.equals("1")) {
                                if (!TextUtils.isEmpty(code) && code.equals("0")) {
                                    // The bean cannot be null here, because a non-empty code only
                                    // comes from a non-null bean.
                                    String msg = "" + upLoadDetectionDataResultBean.getMessage();
                                    DialogUtils.showToast(context, msg);
                                } else {
                                    DialogUtils.showToast(context, "未获取到提交成功的响应信息，请重试！");
                                }
                                // On every failure path the callback is never invoked, so the
                                // caller learns of the failure only through the toast.
                                return;
                            }

                            if (null != callBack) {
                                // The callback receives the code string, which is always "1" at
                                // this point.
                                callBack.onCallBackUpLoadDetectionData(code);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A body that cannot be read produces a toast and no callback, the
                            // same as the other failure paths.
                            DialogUtils.showToast(context, "检测信息提交异常，请重试！");
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (null != throwable) {
                            LogComUtil.logInfoChunked("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        // A transport failure likewise only shows a toast, and the throwable goes
                        // no further than the log.
                        DialogUtils.showToast(context, "检测信息提交出错，请重试！");
                    }
                });
    }

    //获取ECU账号接口
    public void getEcuAccountData(final Context context, final ICommonDataCallBack callBack) {
        // The map stays empty, so the request carries no parameters from the caller.
        HashMap<String, String> getEcuAdressParamsMap = new HashMap<>();
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).setRetrofitIsAddCommonParams(false).newRetrofitClient().getL(
                context.getString(R.string.check_ecu_account_data_api),
                getEcuAdressParamsMap, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String responseStr = new String(responseBody.bytes());
                            LogComUtil.logInfoChunked("cloudCheck", " -> getEcuAccountDataApi：" + responseStr);
                            Type type = new TypeToken<EcuAccountBean>() {
                            }.getType();
                            Gson gson = new Gson();
                            EcuAccountBean ecuAccountBean = gson.fromJson(responseStr, type);
                            // The same success rule applies: a null bean, or a code other than
                            // "1", yields a fixed message.
                            if (null == ecuAccountBean || TextUtils.isEmpty(ecuAccountBean.getCode()) || !ecuAccountBean.getCode().equals("1")) {
                                if (null != callBack) {
                                    callBack.onFailure("未查询到ecu账号信息，请重试！", null);
                                }
                                return;
                            }
                            //成功后检测信息获取成功
                            EcuAccountBean.DataBean ecuAccountBeanData = ecuAccountBean.getData();
                            if (null != callBack) {
                                callBack.onSuccess(ecuAccountBeanData);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (null != callBack) {
                                // Only IOException from reading the body is handled here. It
                                // produces the generic exception message.
                                callBack.onFailure("ecu账号信息获异常，请重试！", null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (null != throwable) {
                            LogComUtil.logInfoChunked("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        if (null != callBack) {
                            callBack.onFailure("ecu账号信息获取失败，请重试！", null);
                        }
                    }
                });
    }

    //按报告编号查询缺陷标签信息，使用单独的服务地址
    public void queryDefectFullInfo(Context context, String reportCode, final InterfaceManage.ICallBack callBack) {
        // A null or empty reportCode skips the request entirely, and the callback is never invoked
        // in that case.
        if (!TextUtils.isEmpty(reportCode)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("reportCode", reportCode);
            // This request points the builder at its own base URL instead of the one the other
            // methods use. Common parameters are not switched off.
            RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true)
                    .setRetrofitBaseURL("https://api.detect-service.example/detect/cloud/")
                    .newRetrofitClient()
                    .getL(context.getResources().getString(R.string.check_query_defect_full_info),
                            params,
                            new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                                @Override
                                public void onSucceess(ResponseBody responseBody) {
                                    try {
                                        // Unlike the other requests, the response text is not
                                        // logged before parsing.
                                        String responseStr = new String(responseBody.bytes());
                                        Type type = new TypeToken<CheckGetPhotoDefectFullInfoBean>() {
                                        }.getType();
                                        Gson gson = new Gson();
                                        CheckGetPhotoDefectFullInfoBean defectFullInfoBean = gson.fromJson(responseStr, type);
                                        // Success here is code "200", not "1". Any other value
                                        // reports the server's message when present, and a fixed
                                        // text otherwise.
                                        if (TextUtils.isEmpty(defectFullInfoBean.getCode()) || !defectFullInfoBean.getCode().equals("200")) {
                                            if (null != callBack) {
                                                if (null!=defectFullInfoBean.getMessage()){
                                                    callBack.onCallBackFailure(defectFullInfoBean.getMessage());
                                                }else {
                                                    callBack.onCallBackFailure("未查询到缺陷标签信息，请重试！");
                                                }
                                            }
                                            return;
                                        }
                                        //成功后检测信息获取成功
                                        if (null != callBack) {
                                            callBack.onCallBackSuccess(defectFullInfoBean);
                                        }
                                    } catch (Exception e) {
                                        // Catching Exception also covers the NullPointerException
                                        // raised at the code check when fromJson gives no bean,
                                        // for example on an empty body. That case then reports
                                        // this generic exception message.
                                        e.printStackTrace();
                                        if (null != callBack) {
                                            callBack.onCallBackFailure("查询缺陷标签信息异常，请重试！");
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Throwable throwable) {
                                    // The throwable is neither logged nor passed on. The caller
                                    // gets only a fixed failure message.
                                    if (null != callBack) {
                                        callBack.onCallBackFailure("查询缺陷标签信息失败，请重试！");
                                    }
                                }
                            });
        }
    }
}

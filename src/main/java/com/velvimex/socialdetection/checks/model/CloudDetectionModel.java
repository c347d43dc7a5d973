/*
 * Fetches and submits data for a cloud vehicle-inspection flow over HTTP. It covers searching and
 * listing car sources, loading car source labels, listing co-inspectors, submitting and reading
 * driving-license records, quick car entry and driving-license OCR upload. Each method builds its
 * parameters as a JSON object or a string map and configures the RetrofitClinetImpl singleton
 * through chained setters before sending the request. The anonymous callback reads the body as a
 * string, logs it in chunks, parses it with Gson into a bean, checks the bean's code and passes
 * either the data or a message to the caller's callback. The class keeps no fields, so calls are
 * independent; success codes differ by endpoint: numeric 0 for car sources, "1" for labels,
 * co-inspectors, license and OCR, and "0" for quick entry.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.checks.bean.CarSourceBean;
import com.velvimex.socialdetection.checks.bean.CarSourceLabelBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionResultBean;
import com.velvimex.socialdetection.checks.bean.CloudeFollowPeopleBean;
import com.velvimex.socialdetection.checks.bean.DaLanviTorDrivingLicenseOcrBean;
import com.velvimex.socialdetection.checks.bean.ErrorMessageBean;
import com.velvimex.socialdetection.checks.bean.SearchCarSourceBean;
import com.velvimex.socialdetection.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.contract.CloudDetectionContract;
import com.velvimex.socialdetection.checks.utils.NullStringToEmptyAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：Model层
 */
public class CloudDetectionModel implements CloudDetectionContract.Model {

    //查询车源
    public void searchCarSourceList(final Context context, final String userType, final String cityCodeId, final String userName, final String userMobile, final String userMemberCode, final InterfaceManage.ICallBackCarSource iCallBackCarSource) {
        // obj is declared outside the try so it can be passed to the request below; a
        // JSONException is only printed, and the request still goes out with whatever was built.
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            // The criteria object is serialized with toString and stored as text under searchTxt,
            // so the body is {"searchTxt":"{\"UserType\":...}"}: a single string field holding
            // escaped JSON, not a nested object.
            JSONObject searchCriteria = new JSONObject();
            searchCriteria.put("UserType", userType);
            searchCriteria.put("CityCodeID", cityCodeId);
            searchCriteria.put("UserName", userName);
            searchCriteria.put("UMobile", userMobile);
            // Tag is sent as the integer 1 on every search; callers cannot change it.
            searchCriteria.put("Tag", 1);
            searchCriteria.put("UserMemberCode", userMemberCode);
            obj.put("searchTxt", searchCriteria.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Loading indicator off and common parameters not added; the endpoint path comes from a
        // string resource, and the result arrives later through the anonymous callback, not as a
        // return value.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).setRetrofitIsAddCommonParams(false).newRetrofitClient().postJsonObject(context.getString(R.string.get_car_source_info_search_api), obj, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    // Reading bytes() consumes the response body, so it is read once here and the
                    // string is reused for logging and parsing; the String constructor decodes
                    // with the platform default charset.
                    String carSourceStrResult = new String(responseBody.bytes());
                    LogComUtil.logInfoChunked("cloudCheck", " -> getCarSourceList：" + carSourceStrResult);
                    // The TypeToken subclass captures SearchCarSourceBean as a Type; for this
                    // non-generic bean it is equivalent to passing the class literal.
                    Type type = new TypeToken<SearchCarSourceBean>() {
                    }.getType();
                    SearchCarSourceBean bean = new Gson().fromJson(carSourceStrResult, type);
                    List<CarSourceBean.DataBean> dataBeanList = new ArrayList<>();
                    // Only code 0 counts as success for this endpoint; Gson returns null for an
                    // empty body, which the else branch handles.
                    if (bean != null && bean.getCode() == 0) {
                        List<SearchCarSourceBean.DataBean> data = bean.getData();
                        // Each search hit is copied into CarSourceBean.DataBean, so this method
                        // and loadCarSourceMode hand ICallBackCarSource the same element type;
                        // only four fields are copied.
                        for (int i = 0; i < data.size(); i++) {
                            CarSourceBean.DataBean dataBean = new CarSourceBean.DataBean();
                            dataBean.setSLongName(data.get(i).getSLongName());
                            // Concatenating with "" turns the ID into text whatever its declared
                            // type, so an ID of 1024 becomes "1024".
                            dataBean.setSCarSourceID(data.get(i).getSCarSourceID() + "");
                            dataBean.setUserMemberCode(data.get(i).getUserMemberCode());
                            dataBean.setUID(data.get(i).getUID());
                            dataBeanList.add(dataBean);
                        }
                        // A success with zero hits still goes through onSuccessCarSourceResult,
                        // with an empty list.
                        if (iCallBackCarSource != null) {
                            iCallBackCarSource.onSuccessCarSourceResult(dataBeanList);
                        }
                    } else {
                        // Code 20001 gets its own fixed "no search results" message instead of the
                        // server's msg.
                        if (bean != null && (bean.getCode() == 20001)) {
                            if (iCallBackCarSource != null) {
                                iCallBackCarSource.onFailureCarSourceResult("无搜索结果，请确认车源！");
                            }
                        } else if (bean != null) {
                            if (iCallBackCarSource != null) {
                                iCallBackCarSource.onFailureCarSourceResult(bean.getMsg());
                            }
                        } else {
                            // bean is null here, for example when the body was empty, so a fixed
                            // "no result" message is sent.
                            if (iCallBackCarSource != null) {
                                iCallBackCarSource.onFailureCarSourceResult("车源信息查询无结果");
                            }
                        }
                    }
                } catch (IOException e) {
                    // Only a failure to read the body lands here; the caller receives a fixed
                    // retry message.
                    e.printStackTrace();
                    if (iCallBackCarSource != null) {
                        iCallBackCarSource.onFailureCarSourceResult("车源信息查询异常，请重试！");
                    }

                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // The throwable is only logged; the caller gets a fixed message, never the
                // underlying error.
                if (throwable != null) {
                    LogComUtil.logInfoChunked("throwable-->", "onFailure: " + throwable.getMessage());
                }
                if (iCallBackCarSource != null) {
                    iCallBackCarSource.onFailureCarSourceResult("车源信息查询出错，请重试！");
                }
            }
        });
    }

    /**
     * 描述：获取车源标签
     */
    @Override
    public void loadCarSourceLable(Context context, String CarSourceId, final InterfaceManage.ICallBackCarSourcelabel iCallBackCarSourcelabel) {
        // The car source ID is sent under the query key modelCode.
        Map<String, String> mMap = new HashMap<>();
        mMap.put("modelCode", CarSourceId);
        // Same client setup as the search (no loading, no common parameters), but sent through
        // getL with the string map.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).setRetrofitIsAddCommonParams(false).newRetrofitClient().getL(context.getString(R.string.get_car_source_label_info_api), mMap, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    String carSourceStrResult = new String(responseBody.bytes());
                    LogComUtil.logInfoChunked("cloudCheck", " -> loadCarSourceLable：" + carSourceStrResult);
                    Type type = new TypeToken<CarSourceLabelBean>() {
                    }.getType();
                    CarSourceLabelBean bean = new Gson().fromJson(carSourceStrResult, type);
                    // A non-empty data list is required before the code is even read, so a success
                    // code with an empty list falls through to the error-body fallback below.
                    if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                        String code = bean.getCode();
                        String message = bean.getMessage();
                        // Success here is the string "1"; prefixing with "" turns a null message
                        // into the text "null".
                        if (!TextUtils.isEmpty(code) && code.equals("1")) {
                            List<CarSourceLabelBean.DataBean> dataBeanList = bean.getData();
                            if (iCallBackCarSourcelabel != null) {
                                iCallBackCarSourcelabel.onSuccessCarSourcelabelResult(dataBeanList);
                            }
                        } else {
                            if (iCallBackCarSourcelabel != null) {
                                iCallBackCarSourcelabel.onFailureCarSourcelabelResult("" + message);
                            }
                        }
                    } else {
                        // Fallback: the same body is parsed again as ErrorMessageBean to pick up
                        // an errorMessage field when the response lacks the normal data shape.
                        if (!TextUtils.isEmpty(carSourceStrResult)) {

                            Type errorType = new TypeToken<ErrorMessageBean>() {
                            }.getType();
                            ErrorMessageBean errorMessageBean = new Gson().fromJson(carSourceStrResult, errorType);
                            if (errorMessageBean != null) {
                                String errorMessage = errorMessageBean.getErrorMessage();
                                if (!TextUtils.isEmpty(errorMessage)) {
                                    if (iCallBackCarSourcelabel != null) {
                                        iCallBackCarSourcelabel.onFailureCarSourcelabelResult("" + errorMessage);
                                    }
                                    // Returning here keeps the generic message below from also
                                    // being sent, so the callback receives exactly one failure.
                                    return;
                                }
                            }
                        }
                        // Reached when the body is empty, the error bean is null or its
                        // errorMessage is empty.
                        if (iCallBackCarSourcelabel != null) {
                            iCallBackCarSourcelabel.onFailureCarSourcelabelResult("未获取到车源标签的查询信息，请重试！");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (iCallBackCarSourcelabel != null) {
                        iCallBackCarSourcelabel.onFailureCarSourcelabelResult("车源标签信息查询异常，请重试！");
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (throwable != null) {
                    LogComUtil.logInfoChunked("throwable-->", "onFailure: " + throwable.getMessage());
                }
                if (iCallBackCarSourcelabel != null) {
                    // Transport failures get their own fixed text, distinct from the read-failure
                    // text above, so the two cases can be told apart in the message.
                    iCallBackCarSourcelabel.onFailureCarSourcelabelResult("车源标签信息查询出错，请重试！");
                }
            }
        });
    }

    /**
     * 描述：查询用户的车源信息
     */
    @Override
    public void loadCarSourceMode(Context context, String userId, final InterfaceManage.ICallBackCarSource iCallBackCarSource) {
        Map<String, String> mMap = new HashMap<>();
        // The user ID is sent under the query key userId.
        mMap.put("userId", userId);
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).setRetrofitIsAddCommonParams(false).newRetrofitClient().getL(context.getString(R.string.get_car_source_info_api), mMap, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    String carSourceStrResult = new String(responseBody.bytes());
                    LogComUtil.logInfoChunked("cloudCheck", " -> loadCarSourceMode：" + carSourceStrResult);
                    Type type = new TypeToken<CarSourceBean>() {
                    }.getType();
                    CarSourceBean bean = new Gson().fromJson(carSourceStrResult, type);
                    // Unlike the labels call, a non-null bean is enough; code 0 means success and
                    // the data list is passed on as parsed, even if null or empty.
                    if (bean != null) {
                        int code = bean.getCode();
                        String message = bean.getMsg();
                        if (code == 0) {
                            List<CarSourceBean.DataBean> dataBeanList = bean.getData();
                            if (iCallBackCarSource != null) {
                                iCallBackCarSource.onSuccessCarSourceResult(dataBeanList);
                            }
                        } else {
                            if (iCallBackCarSource != null) {
                                // A non-zero code forwards the server msg; a null msg becomes the
                                // text "null".
                                iCallBackCarSource.onFailureCarSourceResult("" + message);
                            }
                        }
                    } else {
                        if (iCallBackCarSource != null) {
                            // A null bean (for example an empty body) gets a fixed "car source not
                            // received" message.
                            iCallBackCarSource.onFailureCarSourceResult("未请求到车源信息！");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (iCallBackCarSource != null) {
                        iCallBackCarSource.onFailureCarSourceResult("车源信息查询异常，请重试！");
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (throwable != null) {
                    LogComUtil.logInfoChunked("throwable-->", "onFailure: " + throwable.getMessage());
                }
                if (iCallBackCarSource != null) {
                    iCallBackCarSource.onFailureCarSourceResult("车源信息查询出错，请重试！");
                }
            }
        });
    }

    /**
     * 描述：从检人默认展示列表
     */
    @Override
    public void loadFollowPeopleMode(Context context, String userId, final InterfaceManage.ICallBack iCallBack) {
        Map<String, String> mMap = new HashMap<>();
        // The user ID goes out under the key uid here, not userId as in loadCarSourceMode.
        mMap.put("uid", userId);
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).setRetrofitIsAddCommonParams(false).newRetrofitClient().getL(context.getString(R.string.get_cloud_follow_people_default_list_api), mMap, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    String strResult = new String(responseBody.bytes());
                    LogComUtil.logInfoChunked("cloudCheck", " -> loadFollowPeopleMode：" + strResult);
                    Type type = new TypeToken<CloudeFollowPeopleBean>() {
                    }.getType();
                    CloudeFollowPeopleBean bean = new Gson().fromJson(strResult, type);
                    // Calling "1".equals on the literal tolerates a null code; the data list is
                    // forwarded without a null or size check.
                    if (bean != null && "1".equals(bean.getCode())) {
                        List<CloudeFollowPeopleBean.DataBean> dataBeanList = bean.getData();
                        if (iCallBack != null) {
                            iCallBack.onCallBackSuccess(dataBeanList);
                        }
                    } else {
                        if (iCallBack != null) {
                            // Chooses the server message when the bean parsed, otherwise a fixed
                            // "co-inspector not found" text.
                            iCallBack.onCallBackFailure(bean != null ? "" + bean.getMessage() : "未查询到从检人信息！");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (iCallBack != null) {
                        iCallBack.onCallBackFailure("获取从检人信息异常，请重试！");
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (throwable != null) {
                    LogComUtil.logInfoChunked("throwable-->", "onFailure: " + throwable.getMessage());
                }
                if (iCallBack != null) {
                    iCallBack.onCallBackFailure("获取从检人信息出错，请重试！");
                }
            }
        });
    }

    //  行驶证信息提交
    @Override
    public void saveCloudInfoMode(Context context, JSONObject obj, final ICommonDataCallBack iCommonDataCallBack) {
        // The loading indicator is on for this submit, and setRetrofitIsAddCommonParams is not
        // called, so the common-parameter setting is whatever the client holds for this chain.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().postJsonObject(context.getString(R.string.get_driving_license_entry_api), obj, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogComUtil.logInfoChunked("cloudCheck", " -> saveCloudInfoMode：" + result);
                    Type type = new TypeToken<CloudDetectionResultBean>(

                    ) {
                    }.getType();
                    CloudDetectionResultBean bean = new Gson().fromJson(result, type);
                    // message is captured before the data check so the else branch can still
                    // report it when data is missing.
                    String message = bean != null ? bean.getMessage() : null;
                    // Non-null data is required first; only then does code "1" decide between
                    // success and failure.
                    if (bean != null && bean.getData() != null) {
                        String code = bean.getCode();
                        // On a failure code, the message field is what gets reported, under the
                        // name cloudDetectionCode.
                        String cloudDetectionCode = bean.getMessage();
                        String data = bean.getData();
                        if (!TextUtils.isEmpty(code) && code.equals("1")) {
                            if (iCommonDataCallBack != null) {
                                // The data string is handed to onSuccess as is; its content is not
                                // inspected here.
                                iCommonDataCallBack.onSuccess(data);
                            }
                        } else {
                            if (iCommonDataCallBack != null) {
                                // Every failure path in this method passes null as the second
                                // argument of onFailure.
                                iCommonDataCallBack.onFailure("" + cloudDetectionCode, null);
                            }
                        }
                    } else {
                        if (iCommonDataCallBack != null) {
                            // Failure text is chosen in order: the bean's message, then
                            // errorMessage from re-parsing the body as ErrorMessageBean, then a
                            // fixed text.
                            if (!TextUtils.isEmpty(message)) {
                                iCommonDataCallBack.onFailure(message, null);
                            } else {
                                if (!TextUtils.isEmpty(result)) {

                                    Type errorType = new TypeToken<ErrorMessageBean>() {
                                    }.getType();
                                    ErrorMessageBean errorMessageBean = new Gson().fromJson(result, errorType);
                                    if (errorMessageBean != null) {
                                        String errorMessage = errorMessageBean.getErrorMessage();
                                        if (!TextUtils.isEmpty(errorMessage)) {
                                            iCommonDataCallBack.onFailure("" + errorMessage, null);
                                            // Return stops the fixed text at the end of this
                                            // branch from also being sent.
                                            return;
                                        }
                                    }
                                }
                                iCommonDataCallBack.onFailure("提交行驶证信息未获取到成功的响应信息，请重试！！", null);
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (iCommonDataCallBack != null) {
                        iCommonDataCallBack.onFailure("行驶证信息提交异常，请重试！", null);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (throwable != null) {
                    LogComUtil.logInfoChunked("cloudCheck", " -> onFailure: " + throwable.getMessage());
                }
                if (iCommonDataCallBack != null) {
                    iCommonDataCallBack.onFailure("行驶证信息提交出错，请重试！", null);
                }
            }
        });
    }

    //快捷录车
    @Override
    public void saveQuickInfoMode(Context context, JSONObject obj, final ICommonDataCallBack iCommonDataCallBack) {
        // Loading off and common parameters left unchanged; this endpoint treats code "0" as
        // success, although it uses the same bean as saveCloudInfoMode, where success is "1".
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).newRetrofitClient().postJsonObject(context.getString(R.string.quick_entry_api), obj, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogComUtil.logInfoChunked("cloudCheck", " -> saveQuickInfoMode：" + result);
                    Type type = new TypeToken<CloudDetectionResultBean>() {
                    }.getType();
                    CloudDetectionResultBean bean = new Gson().fromJson(result, type);
                    // Example: code "0" calls onSuccess with data; "20020" shows a dialog; any
                    // other code such as "5" calls onFailure with the bean's message.
                    if (!TextUtils.isEmpty(bean.getCode()) && bean.getCode().equals("0")) {
                        String data = bean.getData();
                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onSuccess(data);
                        }
                    } else {
                        // For code 20020 a one-button dialog tells the user the car is already in
                        // their inventory; this branch calls neither onSuccess nor onFailure, so
                        // the caller gets no callback for it.
                        if ("20020".equals(bean.getCode())) {
                            // The dialog is built on the context passed in, so that context is
                            // used for UI here, not only for reading resources.
                            DialogUtils.showMessageDialogWithOneButttonNoTITLE(context, "", "老板,此车已在您的库存中.", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 仅关闭提示框
                                }
                            });

                        } else {
                            if (iCommonDataCallBack != null) {
                                // Other non-zero codes pass the server message through, which may
                                // be null.
                                iCommonDataCallBack.onFailure(bean.getMessage(), null);
                            }

                        }

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (iCommonDataCallBack != null) {
                        // Read failures and transport failures both report the same "submit
                        // failed" text, so the caller cannot tell them apart by message.
                        iCommonDataCallBack.onFailure("提交失败", null);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (throwable != null) {
                    LogComUtil.logInfoChunked("throwable-->", "onFailure: " + throwable.getMessage());
                }
                if (iCommonDataCallBack != null) {
                    iCommonDataCallBack.onFailure("提交失败", null);
                }

            }
        });
    }

//  行驶证信息查询

    @Override
    public void showCloudInfoMode(Context context, String reportCode, final InterfaceManage.CallBackShowCloudDetection callBackShowCloudDetection) {
        // The report code is the only query parameter.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("reportCode", reportCode);
        // The loading indicator is on, as for the license submit.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().getL(context.getString(R.string.get_cloud_detection_entry_show_api), hashMap, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogComUtil.logInfoChunked("cloudCheck", " -> showCloudInfoMode：" + result);
                    // Only this method registers NullStringToEmptyAdapterFactory on its Gson, so
                    // how null string fields in the license data reach the callback depends on
                    // that factory.
                    Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();
                    Type type = new TypeToken<ShowCloudDetectionInfoBean>() {
                    }.getType();
                    ShowCloudDetectionInfoBean bean = gson.fromJson(result, type);
                    if (bean != null) {
                        String code = bean.getCode();
                        String message = bean.getMessage();
                        // Success is code "1"; the DataBean is forwarded as parsed, possibly null.
                        if (!TextUtils.isEmpty(code) && code.equals("1")) {
                            ShowCloudDetectionInfoBean.DataBean dataBean = bean.getData();
                            if (callBackShowCloudDetection != null) {
                                callBackShowCloudDetection.onCallBackShowCloudDetection(dataBean);
                            }

                        } else {
                            // This if has no braces and guards only the single call on the next
                            // line.
                            if (callBackShowCloudDetection != null)
                                callBackShowCloudDetection.onCallBackShowCloudDetectionFailure("" + message);
                        }
                    } else {
                        // A null bean gets a fixed "failed to get license info" message.
                        if (callBackShowCloudDetection != null) {
                            callBackShowCloudDetection.onCallBackShowCloudDetectionFailure("行驶证信息获取失败，请重试！");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (callBackShowCloudDetection != null) {
                        callBackShowCloudDetection.onCallBackShowCloudDetectionFailure("行驶证信息获取异常，请重试！");
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (throwable != null) {
                    LogComUtil.logInfoChunked("throwable-->", "onFailure: " + throwable.getMessage());
                }
                if (callBackShowCloudDetection != null) {
                    callBackShowCloudDetection.onCallBackShowCloudDetectionFailure("行驶证信息获取出错，请重试！");
                }
            }
        });
    }

    /**
     * 描述：上传OCR识别
     */
    @Override
    public void upLoadOcrRecognizeImg(Context context, JSONObject jsonObject, final InterfaceManage.ICallBackUploadOcrImg iCallBackUploadOcrImg) {
        // This call sets its own base URL on the client before building it, then posts the
        // caller's JSON to the OCR path from resources, with the loading indicator on.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).setRetrofitBaseURL("https://api.example/detect/cloud/").newRetrofitClient().postJsonObject(context.getString(R.string.check_get_driving_licence_ocr_api), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    String strResult = new String(responseBody.bytes());
                    LogComUtil.logInfoChunked("cloudCheck", " -> upLoadOcrRecognizeImg：" + strResult);
                    Gson gson = new Gson();
                    // A class literal is used here instead of a TypeToken; for a non-generic bean
                    // both give the same result.
                    DaLanviTorDrivingLicenseOcrBean bean = gson.fromJson(strResult, DaLanviTorDrivingLicenseOcrBean.class);
                    // The whole parsed bean, not just its data, is handed to onSuccessUploadOcrImg
                    // when the code is "1".
                    if ("1".equals(bean.getCode())) {
                        if (iCallBackUploadOcrImg != null) {
                            iCallBackUploadOcrImg.onSuccessUploadOcrImg(bean);
                        }
                    } else {
                        // A null or empty message falls back to a fixed "upload exception, retry"
                        // text.
                        if (bean.getMessage() != null && !bean.getMessage().equals("")) {
                            iCallBackUploadOcrImg.onFailureUploadOcrImg("" + bean.getMessage());
                        } else {
                            iCallBackUploadOcrImg.onFailureUploadOcrImg("上传行驶证照片异常，请重试!");
                        }
                    }
                } catch (Exception e) {
                    // The catch covers any Exception, so a Gson parse error or a null bean also
                    // ends here with the generic upload message.
                    e.printStackTrace();
                    if (iCallBackUploadOcrImg != null) {
                        iCallBackUploadOcrImg.onFailureUploadOcrImg("上传行驶证照片异常，请重试!");
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (throwable != null) {
                    LogComUtil.logInfoChunked("throwable-->", "onFailure: " + throwable.getMessage());
                }
                if (iCallBackUploadOcrImg != null) {
                    // Transport failures use a third fixed text, different from the read and parse
                    // failure texts above.
                    iCallBackUploadOcrImg.onFailureUploadOcrImg("上传行驶证照片出错，请重试!");
                }
            }
        });
    }

    /**
     * @param context
     * @param searchTxt
     * @param iCallBack 从检人列表查询
     */
    public void getFollowPeopleList(Context context, String searchTxt, final InterfaceManage.ICallBack iCallBack) {
        // The search text is URL-encoded as UTF-8 before it goes in the map; for example "a b"
        // becomes "a+b", and non-ASCII characters become percent escapes.
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("userName", URLEncoder.encode(searchTxt, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, the map stays empty and the request is still sent without
            // userName.
            e.printStackTrace();
        }
        // Unlike the other queries, this list is fetched with postL, using the same no-loading,
        // no-common-parameter setup.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).setRetrofitIsAddCommonParams(false).newRetrofitClient().postL(context.getString(R.string.get_cloud_follow_people_list_api), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    String strResult = new String(responseBody.bytes());
                    LogComUtil.logInfoChunked("cloudCheck", " -> getFollowPeopleList：" + strResult);
                    Type type = new TypeToken<CloudeFollowPeopleBean>() {
                    }.getType();
                    CloudeFollowPeopleBean bean = new Gson().fromJson(strResult, type);
                    if (bean != null) {
                        String code = bean.getCode();
                        String message = bean.getMessage();
                        // Code "1" alone is not enough; the next check also requires a non-null
                        // list.
                        if (!TextUtils.isEmpty(code) && code.equals("1")) {
                            List<CloudeFollowPeopleBean.DataBean> dataBeanList = bean.getData();
                            // A "1" code with a null data list is reported as a failure carrying
                            // the server message.
                            if (iCallBack != null && dataBeanList != null) {
                                iCallBack.onCallBackSuccess(dataBeanList);
                            } else {
                                if (iCallBack != null) {
                                    iCallBack.onCallBackFailure("" + message);
                                }
                            }
                        } else {
                            if (iCallBack != null) {
                                // A non-"1" code forwards the message, which becomes "null" if
                                // missing.
                                iCallBack.onCallBackFailure("" + message);
                            }
                        }
                    } else {
                        if (iCallBack != null) {
                            // A null bean, for example from an empty body, gets a fixed
                            // "co-inspector not found" message.
                            iCallBack.onCallBackFailure("未查询到从检人信息！");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (iCallBack != null) {
                        // Read failures and transport failures below use different fixed texts,
                        // the same pattern as the other queries.
                        iCallBack.onCallBackFailure("从检人信息查询异常，请重试！");
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (throwable != null) {
                    LogComUtil.logInfoChunked("throwable-->", "onFailure: " + throwable.getMessage());
                }
                if (iCallBack != null) {
                    iCallBack.onCallBackFailure("从检人信息查询出错，请重试！");
                }
            }
        });
    }
}

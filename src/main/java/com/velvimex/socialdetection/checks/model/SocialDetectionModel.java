/*
 * Sends JSON requests to server endpoints whose paths come from string resources, and turns each
 * reply into a call on the caller's callback. Two methods upload photo data for recognition and
 * two save entry data, and the two save methods differ only in callback type and failure texts.
 * Each call gets a client from RetrofitClinetImpl.getInstance(mContext), turns its loading flag
 * on, builds a new client and posts the JSONObject. The anonymous ResponseCallBack reads the body
 * as a string, parses it with Gson and treats code "200" as success. The class holds no state
 * between calls.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonSocialCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.checks.bean.DaLanviTorDrivingLicenseOcrBean;
import com.velvimex.socialdetection.checks.bean.ErrorMessageBean;
import com.velvimex.socialdetection.checks.bean.RegistrationOcrBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionResultBean;
import com.velvimex.socialdetection.checks.contract.SocialDetectionContract;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Implements the contract's Model side; every method returns at once and reports its result later
 * through the callback passed in, so callers must not expect a value back.
 */
public class SocialDetectionModel implements SocialDetectionContract.Model {


    /**
        上传行驶证照片进行基本信息提取
    */
    public void uploadDrivingLicenseOcr(final Context mContext, JSONObject jsonObject,final InterfaceManage.ICallBackUploadOcrImg callBack) {
        RetrofitClinetImpl.
                getInstance(mContext).
                setRetrofitLoading(true).
                newRetrofitClient().
                postJsonObject(mContext.getString(R.string.check_get_driving_licence_ocr_api), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            // Reads the whole body and decodes it with the platform default
                            // charset, which is UTF-8 on Android; bytes() can throw IOException,
                            // which the catch below turns into the generic failure message.
                            String jsonRage = new String(responseBody.bytes());
                            Gson gson = new Gson();
                            // For an empty body Gson returns null, so the getCode call below
                            // throws and the catch reports the generic failure instead.
                            DaLanviTorDrivingLicenseOcrBean ocrBean = gson.fromJson(jsonRage, DaLanviTorDrivingLicenseOcrBean.class);
                            // The literal is on the left so a missing code counts as failure
                            // rather than throwing.
                            if ("200".equals(ocrBean.getCode())){
                                if (callBack != null){
                                    callBack.onSuccessUploadOcrImg(ocrBean);
                                }
                            }else {
                                // A failure prefers the server's own message and uses the fixed
                                // retry prompt only when that message is null or empty.
                                if (!TextUtils.isEmpty(ocrBean.getMessage())){
                                    callBack.onFailureUploadOcrImg(ocrBean.getMessage());
                                }else {
                                    callBack.onFailureUploadOcrImg("行驶证照片识别异常，请重试!");
                                }
                            }
                        } catch (Exception e) {
                            // This catch takes any exception, including one thrown from inside the
                            // callback, so a broken callback still ends in onFailureUploadOcrImg.
                            e.printStackTrace();
                            if (callBack != null){
                                callBack.onFailureUploadOcrImg("行驶证照片识别异常，请重试!");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Transport failures report the toast_port_error resource text and drop
                        // the throwable's details.
                        if (callBack != null){
                            callBack.onFailureUploadOcrImg(mContext.getString(R.string.toast_port_error));
                        }
                    }
                });
    }

    /**
     * Posts to the same check_social_detect_entry_saveinfo endpoint as saveCloudInfoMode but
     * reports through onDraftSuccess or onDraftFailure with draft texts; the second failure
     * argument is null on every path.
     */
    @Override
    public void saveCloudDraftInfoMode(final Context mContext, final JSONObject obj, final ICommonSocialCallBack callBack) {
        //使用core模块统一处理 网络请求框架
        RetrofitClinetImpl.
                getInstance(mContext).
                setRetrofitLoading(true).
                newRetrofitClient().
                postJsonObject(mContext.getString(R.string.check_social_detect_entry_saveinfo), obj, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String rangeResponseStr = new String(responseBody.bytes());
                            // Logs the raw reply in chunks under the cloudCheck tag before
                            // parsing, so the body is visible even when parsing fails.
                            LogComUtil.logInfoChunked("cloudCheck" ,  " -> saveCloudInfoMode：" + rangeResponseStr);
                            // The token carries no generic parameter, so this resolves to plain
                            // SocialDetectionResultBean, the same as passing the class.
                            Type type = new TypeToken<SocialDetectionResultBean>(){}.getType();
                            Gson gson = new Gson();
                            SocialDetectionResultBean bean = gson.fromJson(rangeResponseStr,type);

                            // The message is taken before the data check so the fallback branch
                            // can still use it when data is null.
                            String msgStr = bean != null ? bean.getMsg() : null;

                            // Success needs both non-null data and code "200". For example,
                            // {"code":"200","msg":"ok"} with no data goes to the else branch and
                            // becomes onDraftFailure("ok", null).
                            if (bean != null && bean.getData() != null) {
                                String codeApi = bean.getCode();
                                String msgApi = bean.getMsg();
                                Object dataApi = bean.getData();
                                if (!TextUtils.isEmpty(codeApi) && codeApi.equals("200")) {
                                    if (callBack != null){
                                        callBack.onDraftSuccess(dataApi);
                                    }

                                } else {
                                    if (callBack != null){
                                        // Appending "" turns a null message into the text "null"
                                        // rather than passing null on.
                                        callBack.onDraftFailure(msgApi + "",null);
                                    }
                                }
                            } else {
                                if (callBack != null) {
                                    if (!TextUtils.isEmpty(msgStr)){
                                        callBack.onDraftFailure(msgStr,null);
                                    }else if (!TextUtils.isEmpty(rangeResponseStr)){
                                        Type typeError = new TypeToken<ErrorMessageBean>(){}.getType();
                                        Gson gsonError = new Gson();
                                        // A parse error here is caught by the JsonParseException
                                        // branch below, so a non-JSON body ends in the generic
                                        // draft failure.
                                        ErrorMessageBean beanError = gsonError.fromJson(rangeResponseStr,typeError);
                                        if (beanError != null){
                                            String errorMessage = beanError.getErrorMessage();
                                            if (!TextUtils.isEmpty(errorMessage)){
                                                callBack.onDraftFailure(errorMessage +"",null);
                                            }else {
                                                callBack.onDraftFailure("保存草稿失败，请重试！！",null);
                                            }
                                        }else {
                                            callBack.onDraftFailure("保存草稿失败，请重试！！",null);
                                        }
                                    }else {
                                        callBack.onDraftFailure("保存草稿失败，请重试！！",null);
                                    }
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            if (callBack != null){
                                callBack.onDraftFailure("保存草稿失败，请重试！",null);
                            }
                        }
                    }


                    @Override
                    public void onFailure(Throwable throwable) {
                        // The throwable is checked before logging because its message is read.
                        if (throwable != null){
                            LogComUtil.logInfoChunked("cloudCheck" ,  " -> onFailure: " + throwable.getMessage());
                        }
                        if (callBack != null){
                            // The transport failure text differs from the ones used in onSucceess,
                            // so the message shows which path failed.
                            callBack.onDraftFailure("行驶证信息提交出错，请重试！",null);
                        }
                    }
                });
    }


    /**
     * Same flow as saveCloudDraftInfoMode against the same endpoint, but reports through
     * ICommonDataCallBack.onSuccess and onFailure with submit texts.
     */
    @Override
    public void saveCloudInfoMode(final Context mContext, final JSONObject obj, final ICommonDataCallBack callBack) {
        //使用core模块统一处理 网络请求框架
        RetrofitClinetImpl.
                getInstance(mContext).
                setRetrofitLoading(true).
                newRetrofitClient().
                postJsonObject(mContext.getString(R.string.check_social_detect_entry_saveinfo), obj, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String rangeResponseStr = new String(responseBody.bytes());
                            LogComUtil.logInfoChunked("cloudCheck" ,  " -> saveCloudInfoMode：" + rangeResponseStr);
                            Type type = new TypeToken<SocialDetectionResultBean>(){}.getType();
                            Gson gson = new Gson();
                            SocialDetectionResultBean bean = gson.fromJson(rangeResponseStr,type);

                            String msgStr = bean != null ? bean.getMsg() : null;

                            // As in the draft method, a "200" reply without data still falls into
                            // the failure branch.
                            if (bean != null && bean.getData() != null) {
                                String codeApi = bean.getCode();
                                String msgApi = bean.getMsg();
                                Object dataApi = bean.getData();
                                if (!TextUtils.isEmpty(codeApi) && codeApi.equals("200")) {
                                    if (callBack != null){
                                        callBack.onSuccess(dataApi);
                                    }

                                } else {
                                    if (callBack != null){
                                        // This is the callback's onFailure, qualified by callBack,
                                        // not the enclosing ResponseCallBack.onFailure of the same
                                        // name.
                                        callBack.onFailure(msgApi + "",null);
                                    }
                                }
                            } else {
                                if (callBack != null) {
                                    if (!TextUtils.isEmpty(msgStr)){
                                        callBack.onFailure(msgStr,null);
                                    }else if (!TextUtils.isEmpty(rangeResponseStr)){
                                        Type typeError = new TypeToken<ErrorMessageBean>(){}.getType();
                                        Gson gsonError = new Gson();
                                        // Reuses the same text buffer; if this second parse
                                        // throws, the catch below reports the submit exception
                                        // message.
                                        ErrorMessageBean beanError = gsonError.fromJson(rangeResponseStr,typeError);
                                        if (beanError != null){
                                            String errorMessage = beanError.getErrorMessage();
                                            if (!TextUtils.isEmpty(errorMessage)){
                                                callBack.onFailure(errorMessage +"",null);
                                            }else {
                                                callBack.onFailure("提交行驶证信息未获取到成功的响应信息，请重试！！",null);
                                            }
                                        }else {
                                            callBack.onFailure("提交行驶证信息未获取到成功的响应信息，请重试！！",null);
                                        }
                                    }else {
                                        callBack.onFailure("提交行驶证信息未获取到成功的响应信息，请重试！！",null);
                                    }
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            // Read and parse errors end in a text that differs from both the
                            // empty-reply text and the transport text.
                            e.printStackTrace();
                            if (callBack != null){
                                callBack.onFailure("行驶证信息提交异常，请重试！",null);
                            }
                        }
                    }


                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null){
                            LogComUtil.logInfoChunked("cloudCheck" ,  " -> onFailure: " + throwable.getMessage());
                        }
                        if (callBack != null){
                            // The transport failure ends in the same callback method as every
                            // other failure, so callers tell the cases apart only by message text.
                            callBack.onFailure("行驶证信息提交出错，请重试！",null);
                        }
                    }
                });
    }

    /**
        上传登记证照片进行基本信息提取
    */
    public void uploadRegistrationOcr(final Context mContext, JSONObject jsonObject,final InterfaceManage.ICallBackUploadRegistration callBack) {
        // Uploads the registration photo data to check_get_registration_ocr_api and reads the msg
        // field for errors, whereas the driving licence upload reads message.
        RetrofitClinetImpl.
                getInstance(mContext).
                setRetrofitLoading(true).
                newRetrofitClient().
                postJsonObject(mContext.getString(R.string.check_get_registration_ocr_api), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {

                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        // Declared outside the try so the catch can parse the raw text again after
                        // the Gson path fails.
                        String rangeResponseStr = null;
                        try {
                            rangeResponseStr = new String(responseBody.bytes());
                            Gson gson = new Gson();
                            // As above, an empty body makes bean null and getCode throws, which
                            // sends control to the catch.
                            RegistrationOcrBean bean = gson.fromJson(rangeResponseStr, RegistrationOcrBean.class);
                            // A missing code fails the equals check and takes the failure branch
                            // rather than throwing.
                            if ("200".equals(bean.getCode())) {
                                if (callBack != null) {
                                    callBack.onSuccessUploadRegistration(bean);
                                }
                            } else {
                                if (!TextUtils.isEmpty(bean.getMsg())) {
                                    callBack.onFailureUploadRegistration(bean.getMsg());
                                } else {
                                    callBack.onFailureUploadRegistration("登记证照片识别异常，请重试!");
                                }
                            }
                        } catch (Exception e) {
                            // The catch tries org.json on the raw text to recover a msg. This
                            // helps when the text is valid JSON that Gson could not map onto
                            // RegistrationOcrBean.
                            e.printStackTrace();
                            if (callBack != null) {
                                JSONObject json = null;
                                try {
                                    // If reading the body failed, rangeResponseStr is still null
                                    // and this constructor throws, which leads to the generic
                                    // message.
                                    json = new JSONObject(rangeResponseStr);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    callBack.onFailureUploadRegistration("登记证照片识别异常，请重试!");
                                    // The return keeps the code below from calling optString on a
                                    // null json.
                                    return;
                                }
                                // optString gives an empty string when msg is absent, so a JSON
                                // body without msg falls back to the fixed retry prompt.
                                String msg = json.optString("msg");
                                if (!TextUtils.isEmpty(msg)) {
                                    callBack.onFailureUploadRegistration(msg);
                                } else {
                                    callBack.onFailureUploadRegistration("登记证照片识别异常，请重试!");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (callBack != null) {
                            // Transport failures use the same port error resource text as the
                            // driving licence upload.
                            callBack.onFailureUploadRegistration(mContext.getString(R.string.toast_port_error));
                        }
                    }
                });
    }
}

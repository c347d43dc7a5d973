/*
 * Fetches configuration and fault-selection data from the server and submits edited configuration
 * back, through the shared Retrofit client with a 3000 timeout. Each method sends its request,
 * decodes the response body to a string, parses it with Gson and hands a bean with code "200" to
 * the UI callback. Every other outcome shows a Toast and passes null to the callback. Empty
 * bodies, malformed JSON and transport failures are all handled this way. The class holds no state
 * besides its lazily created shared instance.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.ConfigrationAndFaultSelectionBean;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoSubmitBean;
import com.google.gson.reflect.TypeToken;
import com.networkbench.com.google.gson.Gson;
import com.networkbench.com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测项目：配置信息与故障选择
 * <p>
 * 描述：ConfigurationAndFaultSelectionModel
 */

public class ConfigurationAndFaultSelectionModel {
    /**
     * Shared instance, created on the first getInstance call and never reset.
     */
    private static ConfigurationAndFaultSelectionModel instance;

    /**
     * Double-checked creation: the outer test skips locking once the instance exists, and the
     * inner test stops two threads that both saw null from each creating one.
     */
    public static ConfigurationAndFaultSelectionModel getInstance() {
        if (instance == null) {
            synchronized (ConfigurationAndFaultSelectionModel.class) {
                if (instance == null) {
                    instance = new ConfigurationAndFaultSelectionModel();
                }
            }
        }
        return instance;
    }

    /**
     * 获取配置信息
     */
    public void getConfigurationInfo(Context context, HashMap<String,String> params, final InterfaceManage.UICallBack callBack) {
        // Sends a GET to the path stored in get_configuration_info with the given params, then
        // reports through callBack on each path of the response handling.
        try {
            RetrofitClinetImpl.getInstance(context)
                    .setRetrofitTimeOut(3000)
                    .newRetrofitClient()
                    .getL(context.getString(R.string.get_configuration_info), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody result) {
                            try {
                                // bytes() reads the whole body, and the String constructor decodes
                                // it with the platform default charset.
                                String json = new String(result.bytes());
                                // An empty body is not parsed; it gets the toast_msg_null Toast
                                // and a null callback.
                                if (!"".equals(json)) {
                                    // The anonymous TypeToken subclass captures the bean type so
                                    // Gson knows what to build.
                                    Type type = new TypeToken<ConfigrationAndFaultSelectionBean>() {
                                    }.getType();
                                    Gson gson = new Gson();
                                    ConfigrationAndFaultSelectionBean bean = gson.fromJson(json, type);
                                    // The code is compared as the string "200". Every path passes
                                    // 0 as the first argument, so callers can tell success from
                                    // failure only by whether the second argument is null.
                                    if (bean != null && "200".equals(bean.getCode())) {
                                        if (callBack != null) {
                                            callBack.onResponse(0, bean);
                                        }
                                    } else {
                                        // Fallback when the body did not fill the bean's fields.
                                        // For example, {"ErrorMessage":"x"} gives a bean with null
                                        // code, msg and data, so this branch reads the raw JSON
                                        // and shows "x".
                                        if (bean == null || (TextUtils.isEmpty(bean.getMsg()) && bean.getData() == null)) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(json);
                                                String ErrorMessage = jsonObject.optString("ErrorMessage");
                                                if (!TextUtils.isEmpty(ErrorMessage)) {
                                                    Toast.makeText(context, ErrorMessage, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException jsonException) {
                                                jsonException.printStackTrace();
                                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            // Reached when the bean has a message, or has data but
                                            // no message. With msg "" and non-null data, the Toast
                                            // text is empty.
                                            Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                        // Each non-success branch ends by handing null to the
                                        // callback after its Toast.
                                        if (callBack != null) {
                                            callBack.onResponse(0, null);
                                        }
                                    }
                                } else {
                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                    if (callBack != null) {
                                        callBack.onResponse(0, null);
                                    }
                                }
                            } catch (IOException | JsonSyntaxException e) {
                                // IOException comes from reading the body and JsonSyntaxException
                                // from malformed JSON; both give a generic Toast and a null
                                // result.
                                e.printStackTrace();
                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (callBack != null) {
                                    callBack.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // Transport-level failure: the throwable is not inspected, and the
                            // user only sees toast_port_error.
                            Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (callBack != null) {
                                callBack.onResponse(0, null);
                            }
                        }
                    });

        } catch (Exception e) {
            // Covers exceptions thrown while the client is built and the request is issued; this
            // branch shows a Toast without calling callBack.
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 提交配置信息
     */
    public void submitConfigurationInfo(Context context, String params, final InterfaceManage.UICallBack callBack) {
        // The params string is parsed into a JSONObject. If it is not valid JSON, the exception is
        // printed and submitObject stays null, and that null is still passed to postJsonObject.
        JSONObject submitObject = null;
        try {
            submitObject = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
                // POSTs the JSON object to the path stored in submit_configuration_info, with the
                // same timeout as the fetch.
                RetrofitClinetImpl.getInstance(context)
                        .setRetrofitTimeOut(3000)
                        .newRetrofitClient()
                        .postJsonObject(context.getString(R.string.submit_configuration_info), submitObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                            @Override
                            public void onSucceess(ResponseBody result) {
                                try {
                                    String json = new String(result.bytes());
                                    if (!"".equals(json)) {
                                        // The response is read as a ProcessPhotoSubmitBean. From
                                        // here the success, ErrorMessage fallback and
                                        // null-callback rules match getConfigurationInfo.
                                        Type type = new TypeToken<ProcessPhotoSubmitBean>() {}.getType();
                                        Gson gson = new Gson();
                                        ProcessPhotoSubmitBean bean = gson.fromJson(json, type);
                                        if (bean != null && "200".equals(bean.getCode())) {
                                            if (callBack != null) callBack.onResponse(0, bean);
                                        } else {
                                            if (bean == null || (TextUtils.isEmpty(bean.getMsg()) && bean.getData() == null)) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(json);
                                                    String ErrorMessage = jsonObject.optString("ErrorMessage");
                                                    if (!TextUtils.isEmpty(ErrorMessage)) {
                                                        Toast.makeText(context, ErrorMessage, Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (JSONException jsonException) {
                                                    jsonException.printStackTrace();
                                                    Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                            }
                                            // Any response other than "200" reaches the callback
                                            // as null, whichever Toast was shown.
                                            if (callBack != null) callBack.onResponse(0, null);
                                        }
                                    } else {
                                        Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                        if (callBack != null) callBack.onResponse(0, null);
                                    }
                                } catch (IOException | JsonSyntaxException e) {
                                    e.printStackTrace();
                                    Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                    if (callBack != null) callBack.onResponse(0, null);
                                }
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                                if (callBack != null) callBack.onResponse(0, null);
                            }
                        });

        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the fetch method, a request that fails to be issued here still notifies the
            // caller with null, before the Toast.
            if (callBack != null) {
                callBack.onResponse(0, null);
            }
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }
}

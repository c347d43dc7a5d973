/*
 * Fetches the detection configuration for a chosen mode and reports it through a
 * success-or-failure callback. The detection type picks the model code, which is sent as a query
 * parameter. A reply with code "1" that carries data yields that data. Any other outcome yields a
 * failure message: the server's message when a bean was parsed, otherwise a fixed text for each
 * kind of error.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.checks.bean.CloudDetectionConfigBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

/**
 * <p>
 * 云检测配置接口Model
 */

public class CloudDetectionConfigModel {

    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile CloudDetectionConfigModel instance;

    /**
     * Private, so getInstance is the only way to obtain the model.
     */
    private CloudDetectionConfigModel() {
    }

    public static CloudDetectionConfigModel getInstance() {
        if (instance == null) {
            synchronized (CloudDetectionConfigModel.class) {
                if (instance == null) {
                    instance = new CloudDetectionConfigModel();
                }
            }
        }
        return instance;
    }

    /**
     * 请求配置信息
     */
    public void loadDetectionConfig(final Context context, int detectionType, final InterfaceManage.ICallBack callBack) {
        /*
         * detectionType = 101 极速检测，其余为精准检测
         * modelCode = "Fast" 极速检测，modelCode = "Standard" 精准检测
         */
        String modelCode = detectionType == 101 ? "Fast" : "Standard";
        // Example: 101 sends modelCode=Fast; 100 or any other value sends modelCode=Standard.
        HashMap<String, String> params = new HashMap<>();
        params.put("modelCode", modelCode);
        // No try block wraps this request, so anything thrown while building it reaches the
        // caller; no timeout override is set.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient()
                .getL(context.getString(R.string.get_car_data_config_api), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody body) {
                        try {
                            // Unlike the other models there is no empty-body check; Gson turns an
                            // empty string into a null result, which then gets the fixed failure
                            // text.
                            String jsonStr = new String(body.bytes());
                            Type type = new TypeToken<CloudDetectionConfigBean>() {
                            }.getType();
                            Gson gson = new Gson();
                            CloudDetectionConfigBean result = NBSGsonInstrumentation.fromJson(gson, jsonStr, type);
                            if (result != null) {
                                String resultCode = result.getCode();
                                String resultMsg = result.getMessage();
                                CloudDetectionConfigBean.DataBean configInfo = result.getData();
                                // Success here is the code "1", not the "200" that the photo and
                                // brand models check.
                                if (!TextUtils.isEmpty(resultCode) && resultCode.equals("1")) {
                                    /*--------------------- 请求成功 ----------------------*/
                                    if (configInfo != null) {
                                        if (callBack != null) {
                                            callBack.onCallBackSuccess(configInfo);
                                        }
                                    } else {
                                        if (callBack != null) {
                                            // Concatenating with an empty string turns a null
                                            // message into the text "null" instead of passing
                                            // null.
                                            callBack.onCallBackFailure("" + resultMsg);
                                        }
                                    }
                                } else {
                                    if (callBack != null) {
                                        callBack.onCallBackFailure("" + resultMsg);
                                    }
                                }
                            } else {
                                if (callBack != null) {
                                    // A null bean gets its own fixed text, which differs from the
                                    // parse-exception and network-failure texts below.
                                    callBack.onCallBackFailure("配置信息获取失败，请重试！");
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.onCallBackFailure("配置信息获取异常，请重试！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // The throwable is checked for null before its message is logged under the
                        // cloudCheck tag.
                        if (e != null) {
                            LogComUtil.logInfoChunked("cloudCheck", " -> onFailure: " + e.getMessage());
                        }
                        if (callBack != null) {
                            callBack.onCallBackFailure("配置信息获取出错，请重试！");
                        }
                    }
                });
    }
}

/*
 * Loads a province/city/district list by POSTing form fields to a server endpoint and passes the
 * parsed list to a UI callback. The single instance is created lazily under a class lock. The body
 * is logged and then parsed with Gson, and only the bean's data list is handed on, never the bean
 * itself. No path in this class shows a toast.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.checks.bean.DetectionLocationBaseBean;
import com.velvimex.socialdetection.checks.bean.DetectionLocationBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Description: 位置获取
 */
public class LocationModel {
    /**
     * volatile, so threads that skip the lock in getInstance see a fully constructed object.
     */
    private static volatile LocationModel instance;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private LocationModel() {

    }

    public static LocationModel getInstance() {
        if (instance == null) {
            synchronized (LocationModel.class) {
                if (instance == null) {
                    instance = new LocationModel();
                }
                return instance;
            }
        }
        return instance;
    }

    /**
     * 获取省市区
     *
     * @param context
     * @param formBody
     * @param callBack
     */
    public void loadProvinceCities(final Context context, HashMap<String, String> formBody, final InterfaceManage.UICallBack callBack) {
        try {
            // setRetrofitTimeOut is not called here, unlike the other models in this package.
            RetrofitClinetImpl.getInstance(context).newRetrofitClient()
                    .postL(context.getString(R.string.get_provices_city), formBody, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody data) {
                            try {
                                String result = new String(data.bytes());
                                // The full raw body is logged under the "cloudCheck" tag before it
                                // is parsed.
                                LogComUtil.logInfoChunked("cloudCheck", " -> getCarLocationData：" + result);
                                Type type = new TypeToken<DetectionLocationBean>() {
                                }.getType();
                                DetectionLocationBean locationBean = new Gson().fromJson(result, type);
                                // When Gson gives null, for example for an empty body, the
                                // callback is not called at all.
                                if (locationBean != null) {
                                    // getData may itself return null, so callers must accept a
                                    // null list even on this path.
                                    List<DetectionLocationBaseBean> cityBeans = locationBean.getData();
                                    if (callBack != null) {
                                        callBack.onResponse(0, cityBeans);
                                    }
                                }
                            } catch (IOException e) {
                                // A read error is printed and the caller gets a null list.
                                e.printStackTrace();
                                if (callBack != null) {
                                    callBack.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // Failures show no message; a null list is the only signal the caller
                            // gets.
                            if (callBack != null) {
                                callBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            // Errors while starting the request are printed only, and the callback is not called.
            e.printStackTrace();
        }
    }
}

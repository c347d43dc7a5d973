/*
 * Requests an access token by posting the device serial and car id as a JSON body to a refresh
 * endpoint and reports the result through the UI callback. The success handler reads the raw body,
 * parses it with Gson into GetAccessTokenBean, and passes its data on only when the code is "200"
 * and data is present. Every other outcome passes null, after a toast unless the body was empty.
 * The callback's first argument is 0 on every path, so callers can tell success from failure only
 * by whether the second argument is null.
 */
package com.selvero.cloudcheck.model;

import android.content.Context;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvero.cloudcheck.bean.GetAccessTokenBean;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAccessTokenModel {
    /**
     * 获取AccessToken
     */
    public static void getAccessToken(Context activity, String sn, String ykcPlatformCarId, final InterfaceManage.UICallBack mCallBack) {
        JSONObject object = new JSONObject();
        // A JSONException from put is only printed, and the request is still sent with whatever
        // keys were added before it.
        try {
            object.put("deviceId", sn);
            object.put("carId", ykcPlatformCarId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitClinetImpl.getInstance(activity).setRetrofitBaseURL("https://api.example//")
                .newRetrofitClient().postJsonObject("api/auth/v2/refresh-access-token", object, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    String resultData = new String(responseBody.bytes());
                    // An empty body skips parsing and reports null without showing any toast.
                    if (!"".equals(resultData)) {
                        Type type = new TypeToken<GetAccessTokenBean>() {
                        }.getType();
                        GetAccessTokenBean bean = new Gson().fromJson(resultData, type);
                        // The code is compared as a string, so a response with code "200" but no
                        // data still falls to the error branch and shows the server's message.
                        if (bean != null && "200".equals(bean.getCode()) && bean.getData() != null) {
                            if (mCallBack != null) {
                                mCallBack.onResponse(0, bean.getData());
                            }
                        } else {
                            Toast.makeText(activity, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            if (mCallBack != null) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    } else if (mCallBack != null) {
                        mCallBack.onResponse(0, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "获取accessToken失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                    if (mCallBack != null) {
                        mCallBack.onResponse(0, null);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Toast.makeText(activity, "获取accessToken失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                if (mCallBack != null) {
                    mCallBack.onResponse(0, null);
                }
            }
        });
    }
}

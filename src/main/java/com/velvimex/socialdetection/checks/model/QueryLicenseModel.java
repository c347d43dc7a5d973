/*
 * Queries the license endpoint with a GET and returns the parsed QueryLicenseBean through a UI
 * callback. It follows the same branches as the other models here: code "200" passes the bean on,
 * and every other handled outcome shows a toast and passes null. Gson parse errors are caught
 * together with read errors, so a malformed body also ends with the generic toast_exception and a
 * null result. The singleton is created lazily.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.QueryLicenseBean;
import com.google.gson.reflect.TypeToken;
import com.networkbench.com.google.gson.Gson;
import com.networkbench.com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryLicenseModel {
    /**
     * Set once by getInstance and reused afterwards.
     */
    private static QueryLicenseModel instance;

    /**
     * Double-checked creation under the LocationModel.class monitor, the same monitor that
     * LocationModel.getInstance locks.
     */
    public static QueryLicenseModel getInstance() {
        if (instance == null) {
            synchronized (LocationModel.class) {
                if (instance == null) {
                    instance = new QueryLicenseModel();
                }
                return instance;
            }
        }
        return instance;
    }

    /**
     * 牌照查询接口
     */
    public void queryLicense(final Context context, HashMap<String, String> params, final InterfaceManage.UICallBack callBack) {
        try {
            // Parameters are sent as a GET to get_query_license, with a timeout value of 3000
            // applied before the client is built.
            RetrofitClinetImpl.getInstance(context)
                    .setRetrofitTimeOut(3000)
                    .newRetrofitClient()
                    .getL(context.getString(R.string.get_query_license), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody body) {
                            try {
                                // The body is decoded with the platform default charset. An empty
                                // result skips parsing and shows toast_msg_null.
                                String result = new String(body.bytes());
                                if (!"".equals(result)) {
                                    Type type = new TypeToken<QueryLicenseBean>() {
                                    }.getType();
                                    // Malformed text makes fromJson throw a JsonParseException
                                    // from the networkbench Gson package, which matches the class
                                    // caught at the end of this handler. For example, a body of
                                    // "<html>" ends there.
                                    QueryLicenseBean bean = new Gson().fromJson(result, type);
                                    if (bean != null && "200".equals(bean.getCode())) {
                                        if (callBack != null) {
                                            callBack.onResponse(0, bean);
                                        }
                                    } else {
                                        // Example: {"code":"500"} with no msg and no data is
                                        // re-read as a JSONObject. {"ErrorMessage":"no record"}
                                        // then shows "no record", while a body without that key
                                        // shows toast_msg_null.
                                        if (bean == null || (TextUtils.isEmpty(bean.getMsg()) && bean.getData() == null)) {
                                            try {
                                                JSONObject object = new JSONObject(result);
                                                String errorMsg = object.optString("ErrorMessage");
                                                if (!TextUtils.isEmpty(errorMsg)) {
                                                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                        // Every parsed non-200 response, with or without a
                                        // readable message, ends with a null callback.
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
                            } catch (IOException | JsonParseException e) {
                                // Read errors and parse errors share this path: a generic toast
                                // followed by a null result.
                                e.printStackTrace();
                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (callBack != null) {
                                    callBack.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            // Failures reported through onFailure show toast_port_error and send a
                            // null result.
                            Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (callBack != null) {
                                callBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            // Only errors in starting the request land here, and no callback is made.
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }
}

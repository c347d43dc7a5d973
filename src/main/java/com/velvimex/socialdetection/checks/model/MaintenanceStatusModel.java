/*
 * Fetches a maintenance status bean with a GET and reports it through a UI callback. It uses the
 * same parse-then-branch pattern as the other models: code "200" passes the bean on, and other
 * outcomes show a toast and pass null. A status argument of "init" silences only the toasts for a
 * parsed non-200 response. Empty bodies, read errors and request failures still show their toasts.
 * Even a failure to start the request calls the callback with null.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.MaintenanceStatusBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MaintenanceStatusModel {
    /**
     * Created lazily by getInstance under this class's own monitor.
     */
    private static MaintenanceStatusModel instance;

    public static MaintenanceStatusModel getInstance() {
        if (instance == null) {
            synchronized (MaintenanceStatusModel.class) {
                if (instance == null) {
                    instance = new MaintenanceStatusModel();
                }
                return instance;
            }
        }
        return instance;
    }

    /**
     * status is only compared with "init". Any other value, including null, keeps the error toasts
     * on.
     */
    public void getMaintenanceStatus(final Context context, HashMap<String, String> params, final String status, final InterfaceManage.UICallBack callBack) {
        try {
            RetrofitClinetImpl.getInstance(context)
                    .setRetrofitTimeOut(3000)
                    .newRetrofitClient()
                    .getL(context.getString(R.string.get_maintenance_status), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody body) {
                            try {
                                String result = new String(body.bytes());
                                if (!"".equals(result)) {
                                    Type type = new TypeToken<MaintenanceStatusBean>() {
                                    }.getType();
                                    // Gson gives a null bean here for text that holds no JSON
                                    // value, such as a body made only of spaces, or for the JSON
                                    // literal null.
                                    MaintenanceStatusBean bean = new Gson().fromJson(result, type);
                                    if (bean != null && "200".equals(bean.getCode())) {
                                        if (callBack != null) {
                                            callBack.onResponse(0, bean);
                                        }
                                    } else {
                                        //status = init时候不弹提示
                                        if (!"init".equals(status)) {
                                            // Example: with status "refresh" and body
                                            // {"code":"404","msg":"none"}, the toast reads "none"
                                            // and the callback gets null. With status "init", the
                                            // same body shows no toast but still produces the null
                                            // callback.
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
                                        }
                                        // This sits outside the status check, so the caller is
                                        // told the request ended whether or not a toast was
                                        // suppressed.
                                        if (callBack != null) {
                                            callBack.onResponse(0, null);
                                        }
                                    }
                                } else {
                                    // This toast does not look at status, so an empty body still
                                    // shows a message during "init".
                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                    if (callBack != null) {
                                        callBack.onResponse(0, null);
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (callBack != null) {
                                    callBack.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            // This toast also ignores status.
                            Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (callBack != null) {
                                callBack.onResponse(0, null);
                            }
                        }
                    });

        } catch (Exception e) {
            // This catch also reports null to the callback, so a request that fails to start still
            // reaches the caller.
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
            if (callBack != null) {
                callBack.onResponse(0, null);
            }
        }
    }
}

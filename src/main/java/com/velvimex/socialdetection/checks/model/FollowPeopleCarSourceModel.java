/*
 * Fetches a people/car source list and its history from two server endpoints and hands the parsed
 * result to a UI callback. Both request methods build a client through RetrofitClinetImpl with a
 * timeout value of 3000 and send a GET with the caller's parameters. They read the whole body as
 * text and run it through parseBean. A bean whose code is the string "200" is passed on. In most
 * other outcomes a toast is shown and the callback receives null, so callers must treat a null
 * payload as failure. The only shared state is the lazily created singleton.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.FollowPeopleCarSourceBean;
import com.google.gson.reflect.TypeToken;
import com.networkbench.com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowPeopleCarSourceModel {
    /**
     * Set once by getInstance and returned on every later call.
     */
    private static FollowPeopleCarSourceModel instance;

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops two threads that both passed the outer test from each creating an
     * object. The lock is taken on LocationModel.class, so this method uses the same monitor as
     * LocationModel.getInstance and QueryLicenseModel.getInstance.
     */
    public static FollowPeopleCarSourceModel getInstance() {
        if (instance == null) {
            synchronized (LocationModel.class) {
                if (instance == null) {
                    instance = new FollowPeopleCarSourceModel();
                }
                return instance;
            }
        }
        return instance;
    }

    /**
     * Any RuntimeException from Gson is printed and turned into null, so the caller takes its
     * error branch instead of throwing out of the success handler. Gson's syntax errors on
     * malformed JSON are runtime exceptions, so they are caught here too. An empty string also
     * gives null, because Gson returns null for empty input.
     */
    private static FollowPeopleCarSourceBean parseBean(String result, Type type) {
        try {
            return new Gson().fromJson(result, type);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An empty body leads to toast_msg_null and a null result. A parsed body with code "200"
     * passes the bean to the callback. Any other body leads to a toast taken from msg, the raw
     * ErrorMessage field or a generic string, followed by a null result.
     */
    public void getPeopleCarSource(final Context context, HashMap<String, String> params, final InterfaceManage.UICallBack callBack) {
        try {
            RetrofitClinetImpl.getInstance(context)
                    .setRetrofitTimeOut(3000)
                    .newRetrofitClient()
                    .getL(context.getString(R.string.get_people_car_source), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody body) {
                            try {
                                // The whole body is read into memory and decoded with the platform
                                // default charset. bytes() can throw IOException, which is handled
                                // by the catch at the end of this handler.
                                String result = new String(body.bytes());
                                // An empty body is rejected before parsing.
                                // getPeopleCarSourceHistory has no such check.
                                if (!"".equals(result)) {
                                    Type type = new TypeToken<FollowPeopleCarSourceBean>() {
                                    }.getType();
                                    FollowPeopleCarSourceBean bean = parseBean(result, type);
                                    // Writing "200".equals(...) means a missing code fails the
                                    // test instead of throwing.
                                    if (bean != null && "200".equals(bean.getCode())) {
                                        if (callBack != null) {
                                            callBack.onResponse(0, bean);
                                        }
                                    } else {
                                        // Example: {"code":"500","msg":"expired"} skips this block
                                        // and toasts "expired". {"code":"500"}, with neither msg
                                        // nor data, enters it. The raw text is then searched for
                                        // an ErrorMessage key, which lies outside the bean's
                                        // fields, so {"ErrorMessage":"bad token"} shows "bad
                                        // token".
                                        if (bean == null || (TextUtils.isEmpty(bean.getMsg()) && bean.getData() == null)) {
                                            try {
                                                // JSONObject throws JSONException when the text is
                                                // not a JSON object, for instance a JSON array. That
                                                // exception is caught below and shown as the generic
                                                // toast_exception message.
                                                JSONObject object = new JSONObject(result);
                                                // optString gives an empty string when the key is
                                                // absent, which sends the flow to the toast_msg_null
                                                // message.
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
                                        // This runs after every parsed non-200 outcome, so the
                                        // callback learns the request ended even when only a toast
                                        // explains why.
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
                            // Failures reported through onFailure get the toast_port_error text,
                            // which differs from the toast_exception text used for read and JSON
                            // errors.
                            Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (callBack != null) {
                                callBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            // Only exceptions thrown while building or starting the request reach this catch. No
            // callback fires on this path, so a caller waiting for onResponse hears nothing.
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The flow is the same as getPeopleCarSource, but against the history endpoint and without the
     * up-front empty-body check.
     */
    public void getPeopleCarSourceHistory(final Context context,HashMap<String, String> params, final InterfaceManage.UICallBack callBack) {
        try {
            RetrofitClinetImpl.getInstance(context)
                    .setRetrofitTimeOut(3000)
                    .newRetrofitClient()
                    .getL(context.getString(R.string.get_people_car_source_history), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody body) {
                            try {
                                String result = new String(body.bytes());
                                Type type = new TypeToken<FollowPeopleCarSourceBean>() {
                                }.getType();
                                // Without the empty check, an empty body gives a null bean. new
                                // JSONObject("") then throws, so the user sees toast_exception
                                // rather than the toast_msg_null that getPeopleCarSource shows.
                                FollowPeopleCarSourceBean bean = parseBean(result, type);
                                if (bean != null && "200".equals(bean.getCode())) {
                                    if (callBack != null) {
                                        callBack.onResponse(0, bean);
                                    }
                                } else {
                                    // an empty body yields no bean; treat it like a response without message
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
                            Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (callBack != null) {
                                callBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }
}

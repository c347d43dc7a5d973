/*
 * Reads process photos with a GET and uploads them with a JSON POST, returning a parsed bean to a
 * UI callback each time. Both methods use a client with a timeout value of 3000 and decode the
 * whole body as text. They parse it with Gson into the method's own bean type and accept it only
 * when its code is "200". Any other response ends with a toast and a null result. The methods
 * differ in the request form and the bean class, and the lazily created singleton is their only
 * shared state.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoBean;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoSubmitBean;
import com.google.gson.reflect.TypeToken;
import com.networkbench.com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcessPhotoModel {
    /**
     * Set once by getInstance and returned afterwards.
     */
    private static ProcessPhotoModel instance;

    /**
     * The outer null test avoids locking after creation, and the inner test, made under
     * ProcessPhotoModel.class, keeps concurrent first calls from creating two instances.
     */
    public static ProcessPhotoModel getInstance() {
        if (instance == null) {
            synchronized (ProcessPhotoModel.class) {
                if (instance == null) {
                    instance = new ProcessPhotoModel();
                }
                return instance;
            }
        }
        return instance;
    }

    /**
     * 查询照片
     * @param context
     * @param params
     * @param callBack
     */
    public void getProcessPhoto(final Context context, HashMap<String, String> params, final InterfaceManage.UICallBack callBack) {
        // The params map goes out as GET parameters to the get_process_photo endpoint, and the
        // reply is parsed into a ProcessPhotoBean.
        try {
            RetrofitClinetImpl.getInstance(context)
                    .setRetrofitTimeOut(3000)
                    .newRetrofitClient()
                    .getL(context.getString(R.string.get_process_photo), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody body) {
                            try {
                                // The whole body is decoded with the platform default charset. A
                                // read error jumps to the IOException catch, which shows
                                // toast_exception and sends null.
                                String result = new String(body.bytes());
                                if (!"".equals(result)) {
                                    // The type token comes from com.google.gson, while the Gson
                                    // instance comes from the networkbench package. They meet only
                                    // through the plain java.lang.reflect.Type that getType
                                    // returns.
                                    Type type = new TypeToken<ProcessPhotoBean>() {
                                    }.getType();
                                    ProcessPhotoBean bean = new Gson().fromJson(result, type);
                                    // Only the code is checked, so {"code":"200"} with no data
                                    // still reaches the callback as a bean, and callers must check
                                    // getData themselves.
                                    if (bean != null && "200".equals(bean.getCode())) {
                                        if (callBack != null) {
                                            callBack.onResponse(0, bean);
                                        }
                                    } else {
                                        // Example: {"code":"500","msg":"","data":null} lands here,
                                        // and the raw text is searched for an ErrorMessage key. If
                                        // that key is missing or empty, toast_msg_null is shown
                                        // instead.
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
                                            // This also runs when msg is empty but data is
                                            // present, so the toast then shows empty text.
                                            Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                        // Every parsed non-200 response ends here, after exactly
                                        // one toast.
                                        if (callBack != null) {
                                            callBack.onResponse(0, null);
                                        }
                                    }
                                } else {
                                    // An empty body is reported as toast_msg_null without any
                                    // parsing.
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
                            // Failures reported through onFailure use the toast_port_error text
                            // and send a null result.
                            Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (callBack != null) {
                                callBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // Only setup errors reach this catch, and they produce no callback.
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 上传照片
     * @param context
     * @param bodyString
     * @param callBack
     */
    public void submitProcessPhoto(final Context context, String bodyString, final InterfaceManage.UICallBack callBack) {
        // jsonObject stays null when bodyString is not valid JSON. The error is only printed, and
        // the request is still sent with null as its body.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(bodyString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The parsed object is sent as a JSON body to submit_process_photo, and the reply
            // becomes a ProcessPhotoSubmitBean. Reply handling follows the same branches as
            // getProcessPhoto.
            RetrofitClinetImpl.getInstance(context)
                    .setRetrofitTimeOut(3000)
                    .newRetrofitClient()
                    .postJsonObject(context.getString(R.string.submit_process_photo), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody body) {
                            try {
                                String result = new String(body.bytes());
                                if (!"".equals(result)) {
                                    Type type = new TypeToken<ProcessPhotoSubmitBean>() {
                                    }.getType();
                                    ProcessPhotoSubmitBean bean = new Gson().fromJson(result, type);
                                    // Example: {"code":"200","data":{...}} goes to the callback as
                                    // the submit bean. {"code":"401","msg":"login"} shows "login"
                                    // and sends null.
                                    if (bean != null && "200".equals(bean.getCode())) {
                                        if (callBack != null) {
                                            callBack.onResponse(0, bean);
                                        }
                                    } else {
                                        if (bean == null || (TextUtils.isEmpty(bean.getMsg()) && bean.getData() == null)) {
                                            try {
                                                JSONObject object = new JSONObject(result);
                                                // optString gives an empty string for a missing key,
                                                // which leads to the toast_msg_null branch.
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
                                } else {
                                    // An empty reply counts as a failure even though the upload
                                    // request itself completed.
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
                            // Transport failures reported by the client show toast_port_error and
                            // end with a null result.
                            Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (callBack != null) {
                                callBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            // The JSON parse step above has its own try, so a bad bodyString never skips the
            // request. This catch only covers errors in building or sending the request, and it
            // calls no callback.
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }

}

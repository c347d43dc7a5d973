/*
 * Loads and submits vehicle photo data over the network and turns each reply into a toast plus a
 * UI callback. Both methods handle a reply the same way: read the body as a string and parse it
 * with Gson. When the code is "200" they pass the bean to the callback with 0; otherwise they show
 * an error text and pass null. That text is the bean's message if it has one, else an ErrorMessage
 * field from the raw JSON, else a generic resource string.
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

/**
 * <p>
 * 车辆照片Model
 */

public class CarPhotoModel {

    /**
     * The single shared instance, created lazily by getInstance; the class holds no other state,
     * so concurrent requests share nothing through it.
     */
    private static CarPhotoModel instance;

    public static CarPhotoModel getInstance() {
        if (instance == null) {
            synchronized (CarPhotoModel.class) {
                if (instance == null) {
                    instance = new CarPhotoModel();
                }
            }
        }
        return instance;
    }

    /**
     * 加载车辆照片
     *
     * @param context   上下文
     * @param params    加载参数
     * @param iCallBack 加载回调
     */
    public void loadCarPhoto(final Context context, HashMap<String, String> params, final InterfaceManage.UICallBack iCallBack) {
        try {
            // The caller's params are sent unchanged as the query, with a timeout of 3000, to the
            // endpoint held in a string resource.
            RetrofitClinetImpl.getInstance(context).setRetrofitTimeOut(3000).newRetrofitClient()
                    .getL(context.getString(R.string.get_car_photo), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody body) {
                            try {
                                // The body is decoded with the platform default charset and can be
                                // read only once, so this string is reused for the fallback parse
                                // below.
                                String jsonStr = new String(body.bytes());
                                if (!"".equals(jsonStr)) {
                                    Type type = new TypeToken<ProcessPhotoBean>() {
                                    }.getType();
                                    ProcessPhotoBean result = new Gson().fromJson(jsonStr, type);
                                    // Only the exact string "200" counts as success; a null code
                                    // or any other value takes the failure branch.
                                    if (result != null && "200".equals(result.getCode())) {
                                        /*----------------------信息获取成功----------------------*/
                                        if (iCallBack != null) {
                                            // Success hands over the whole bean, code and message
                                            // included, with 0 as the first argument.
                                            iCallBack.onResponse(0, result);
                                        }
                                    } else {
                                        /*----------------------信息获取失败----------------------*/
                                        if (result == null || (TextUtils.isEmpty(result.getMsg()) && result.getData() == null)) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(jsonStr);
                                                String errorMessage = jsonObject.optString("ErrorMessage");
                                                if (!TextUtils.isEmpty(errorMessage)) {
                                                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                // Reached when org.json cannot parse the body; the
                                                // generic exception text is shown.
                                                e.printStackTrace();
                                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            // Reached when the bean has a message or has data; the
                                            // message is toasted as it stands.
                                            Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                        // Null is passed on every path other than success, so
                                        // callers must check for it rather than rely on the toast.
                                        if (iCallBack != null) {
                                            iCallBack.onResponse(0, null);
                                        }
                                    }
                                } else {
                                    /*----------------------返回结果为空----------------------*/
                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                    // An empty body counts as a failure here, unlike in the brand
                                    // models, and the callback still gets null.
                                    if (iCallBack != null) {
                                        iCallBack.onResponse(0, null);
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (iCallBack != null) {
                                    iCallBack.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // Transport failures show the port-error text, which differs from the
                            // exception text used for read and parse problems.
                            Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (iCallBack != null) {
                                iCallBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            // This catch only shows a toast, so an error thrown while issuing the request reaches
            // no callback.
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 提交车辆照片
     *
     * @param context   上下文
     * @param photoInfo 照片信息
     * @param iCallBack 提交回调
     */
    public void submitCarPhoto(final Context context, String photoInfo, final InterfaceManage.UICallBack iCallBack) {
        JSONObject jsonData;
        try {
            // photoInfo must be a JSON object string; if parsing fails, jsonData becomes null and
            // the request is still sent with it.
            jsonData = new JSONObject(photoInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonData = null;
        }
        try {
            // Posts the object as the JSON body to the submit endpoint, with the same 3000 timeout
            // as the load call.
            RetrofitClinetImpl.getInstance(context).setRetrofitTimeOut(3000).newRetrofitClient()
                    .postJsonObject(context.getString(R.string.submit_car_photo), jsonData, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody body) {
                            try {
                                String jsonStr = new String(body.bytes());
                                if (!"".equals(jsonStr)) {
                                    Type type = new TypeToken<ProcessPhotoSubmitBean>() {
                                    }.getType();
                                    ProcessPhotoSubmitBean result = new Gson().fromJson(jsonStr, type);
                                    // Success passes the submit bean; the failure handling below
                                    // matches the one in loadCarPhoto.
                                    if (result != null && "200".equals(result.getCode())) {
                                        /*----------------------提交成功----------------------*/
                                        if (iCallBack != null) {
                                            iCallBack.onResponse(0, result);
                                        }
                                    } else {
                                        /*----------------------提交失败----------------------*/
                                        if (result == null || (TextUtils.isEmpty(result.getMsg()) && result.getData() == null)) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(jsonStr);
                                                String errorMessage = jsonObject.optString("ErrorMessage");
                                                if (!TextUtils.isEmpty(errorMessage)) {
                                                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                        if (iCallBack != null) {
                                            iCallBack.onResponse(0, null);
                                        }
                                    }
                                } else {
                                    /*----------------------返回结果为空----------------------*/
                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                    // An empty body shows the empty-result text and still answers
                                    // the callback with null.
                                    if (iCallBack != null) {
                                        iCallBack.onResponse(0, null);
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (iCallBack != null) {
                                    iCallBack.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // Same port-error text and null callback as the failure path in
                            // loadCarPhoto.
                            Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (iCallBack != null) {
                                iCallBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            // Unlike in loadCarPhoto, a failure while issuing the submit also answers the callback
            // with null, before the toast.
            e.printStackTrace();
            if (iCallBack != null) {
                iCallBack.onResponse(0, null);
            }
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }
}

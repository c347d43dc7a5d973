/*
 * Wraps three video network calls as static methods that report through
 * InterfaceManage.UICallBack: fetching a video configuration, fetching an upload address with
 * authorization, and posting video information. Each gets a client from RetrofitClinetImpl with
 * setRetrofitTimeOut(3000), sends the request, and in onSucceess reads the body, parses it into
 * its bean with Gson, and accepts only the string code "200". On success the listener receives
 * onResponse(0, bean); every other outcome inside the callbacks shows a Toast and, when a listener
 * is set, sends onResponse(0, null). The three callbacks repeat the same message-selection logic,
 * so a change to how errors are shown has to be made in all three.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.GetNewVideoConfigBean;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoSubmitBean;
import com.velvimex.socialdetection.checks.bean.VideoUploadAddressAndAuthBean;
import com.google.gson.reflect.TypeToken;
import com.networkbench.com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state and has only static methods, so callers use it without an instance.
 */
public class VideoRecordModel {
    /**
     * 获取新版视频信息接口
     *
     * @param context  参数上下文
     * @param maps     参数请求参数
     * @param listener 参数请求回调
     */
    public static void getNewVideoConfig(final Context context,
                                         HashMap<String, String> maps,
                                         final InterfaceManage.UICallBack listener) {
        // The outer try covers exceptions thrown while building or dispatching the request; in
        // this method it shows the exception Toast.
        try {
            RetrofitClinetImpl.getInstance(context)
                    .setRetrofitTimeOut(3000)
                    .newRetrofitClient()
                    .getL(context.getString(R.string.get_new_video_config),
                            maps,
                            new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                                @Override
                                public void onSucceess(ResponseBody data) {
                                    try {
                                        // Reads the whole body into a String; an IOException from
                                        // the read goes to the last catch, which shows the
                                        // exception Toast and sends a null payload.
                                        String responseJson = new String(data.bytes());
                                        // An empty body skips parsing and falls through to the
                                        // toast_msg_null message with a null payload.
                                        if (!"".equals(responseJson)) {
                                            Type blankType = new TypeToken<GetNewVideoConfigBean>() {}.getType();
                                            GetNewVideoConfigBean bean;
                                            // Parsing has its own try because the enclosing
                                            // handler catches only IOException; malformed JSON
                                            // becomes a null bean here and takes the error path
                                            // instead of escaping onSucceess.
                                            try {
                                                bean = new Gson().fromJson(responseJson, blankType);
                                            } catch (RuntimeException e) {
                                                e.printStackTrace();
                                                bean = null;
                                            }
                                            // Success needs a parsed bean whose code is exactly
                                            // the string "200"; a code of "500" or a null code
                                            // both fail this check.
                                            if (bean == null || !"200".equals(bean.getCode())) {
                                                // The message is picked in order: when the bean is
                                                // missing, or has neither msg nor data, the raw body
                                                // is reread as a JSONObject for an ErrorMessage
                                                // field; otherwise the bean's own msg is shown. For
                                                // example, a bean with code "500" and msg "busy"
                                                // shows busy.
                                                if (bean == null || (TextUtils.isEmpty(bean.getMsg()) && bean.getData() == null)) {
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(responseJson);
                                                        // optString gives an empty string when the key is
                                                        // absent, so a body without ErrorMessage shows
                                                        // toast_msg_null instead.
                                                        String errorMessage = jsonObject.optString("ErrorMessage");
                                                        if (!TextUtils.isEmpty(errorMessage)) {
                                                            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                                        }
                                                    } catch (JSONException e) {
                                                        // A body that is not a JSON object, such as plain
                                                        // text, ends here with the exception Toast.
                                                        e.printStackTrace();
                                                        Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                                }
                                                // After the Toast the listener is told of the
                                                // failure with a null payload, and the return keeps
                                                // the success call below from running.
                                                if (listener != null) {
                                                    listener.onResponse(0, null);
                                                }
                                                return;
                                            }
                                            if (listener != null) {
                                                // The first argument is 0 on every path, so callers
                                                // tell success from failure only by whether the
                                                // payload is null.
                                                listener.onResponse(0, bean);
                                            }
                                            return;
                                        }
                                        Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                        if (listener != null) {
                                            listener.onResponse(0, null);
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                        if (listener != null) {
                                            listener.onResponse(0, null);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Throwable throwable) {
                                    // Transport failures use toast_port_error, a text separate
                                    // from the empty-message and exception ones, and report a null
                                    // payload.
                                    Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                                    if (listener != null) {
                                        listener.onResponse(0, null);
                                    }
                                }
                            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 获取视频上传地址及授权
     */
    public static void getVideoUploadAddress(final Context context, HashMap<String, String> maps, final InterfaceManage.UICallBack listener) {
        // Same flow as getNewVideoConfig, but it parses into VideoUploadAddressAndAuthBean and
        // calls setRetrofitLoading(false) on the client; its outer catch also sends the listener a
        // null payload after the Toast.
        try {
            RetrofitClinetImpl.getInstance(context)
                    .setRetrofitTimeOut(3000)
                    .setRetrofitLoading(false)
                    .newRetrofitClient()
                    .getL(context.getString(R.string.get_video_upload_address_auth),
                            maps,
                            new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                                @Override
                                public void onSucceess(ResponseBody data) {
                                    try {
                                        String responseJson = new String(data.bytes());
                                        if (!"".equals(responseJson)) {
                                            Type blankType = new TypeToken<VideoUploadAddressAndAuthBean>() {}.getType();
                                            VideoUploadAddressAndAuthBean bean;
                                            // As in getNewVideoConfig, malformed JSON becomes a
                                            // null bean so it reaches the ErrorMessage fallback
                                            // rather than leaving the callback.
                                            try {
                                                bean = new Gson().fromJson(responseJson, blankType);
                                            } catch (RuntimeException e) {
                                                e.printStackTrace();
                                                bean = null;
                                            }
                                            // Only code "200" counts as success; the parsed bean
                                            // then goes to the listener as is.
                                            if (bean == null || !"200".equals(bean.getCode())) {
                                                if (bean == null || (TextUtils.isEmpty(bean.getMsg()) && bean.getData() == null)) {
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(responseJson);
                                                        // A missing ErrorMessage key yields an empty string
                                                        // from optString, which leads to the toast_msg_null
                                                        // text.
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
                                                    Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                                }
                                                // The early return on a null listener works like the
                                                // guarded calls elsewhere: the Toast is shown first,
                                                // then the listener is notified only if present.
                                                if (listener == null) {
                                                    return;
                                                }
                                                listener.onResponse(0, null);
                                                return;
                                            }
                                            if (listener != null) {
                                                listener.onResponse(0, bean);
                                            }
                                            return;
                                        }
                                        // Empty body: no parse is tried, toast_msg_null is shown,
                                        // and a null payload follows.
                                        Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                        if (listener == null) {
                                            return;
                                        }
                                        listener.onResponse(0, null);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                        if (listener == null) {
                                            return;
                                        }
                                        listener.onResponse(0, null);
                                    }
                                }

                                @Override
                                public void onFailure(Throwable throwable) {
                                    // Transport failures show toast_port_error before the null
                                    // payload.
                                    Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                                    if (listener == null) {
                                        return;
                                    }
                                    listener.onResponse(0, null);
                                }
                            });
        } catch (Exception e) {
            // Errors while starting the request show the exception Toast and then notify the
            // listener with null.
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
            if (listener != null) {
                listener.onResponse(0, null);
            }
        }
    }


    /**
     * 提交视频信息到服务器
     */
    public static void saveVideos(final Context context, String params, final InterfaceManage.UICallBack listener) {
        // Turns the params string into a JSONObject to send as the request; a JSONException is
        // printed and jsonObject stays null.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Uses postJsonObject with the parsed object rather than a string map, with the same
            // timeout setting as the other two calls.
            RetrofitClinetImpl.getInstance(context)
                    .setRetrofitTimeOut(3000)
                    .newRetrofitClient()
                    .postJsonObject(context.getString(R.string.save_videos),
                            jsonObject,
                            new CoreRetrofitClient.ResponseCallBack<okhttp3.ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody data) {
                            try {
                                String responseJson = new String(data.bytes());
                                if (!"".equals(responseJson)) {
                                    Type blankType = new TypeToken<ProcessPhotoSubmitBean>() {}.getType();
                                    ProcessPhotoSubmitBean baseBuguResponse;
                                    // The reply is parsed as ProcessPhotoSubmitBean; a
                                    // RuntimeException from Gson yields null and the error path.
                                    try {
                                        baseBuguResponse = new Gson().fromJson(responseJson, blankType);
                                    } catch (RuntimeException e) {
                                        e.printStackTrace();
                                        baseBuguResponse = null;
                                    }
                                    // A bean with code "200" goes to the listener whole; any other
                                    // code, or a null bean, leads to a Toast and a null payload.
                                    if (baseBuguResponse == null || !"200".equals(baseBuguResponse.getCode())) {
                                        if (baseBuguResponse == null || (TextUtils.isEmpty(baseBuguResponse.getMsg()) && baseBuguResponse.getData() == null)) {
                                            try {
                                                // This is a new local, separate from the request
                                                // object of the same name above, and is used only to
                                                // read ErrorMessage from the reply.
                                                JSONObject jsonObject = new JSONObject(responseJson);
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
                                            Toast.makeText(context, baseBuguResponse.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                        if (listener == null) {
                                            return;
                                        }
                                        listener.onResponse(0, null);
                                        return;
                                    }
                                    if (listener != null) {
                                        listener.onResponse(0, baseBuguResponse);
                                    }
                                    return;
                                }
                                // Empty body: no parse is tried, toast_msg_null is shown, then a
                                // null payload is sent.
                                Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                if (listener == null) {
                                    return;
                                }
                                listener.onResponse(0, null);
                            } catch (IOException e) {
                                // A failed body read shows the exception Toast and sends a null
                                // payload.
                                e.printStackTrace();
                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (listener != null) {
                                    listener.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // Transport failures show toast_port_error and report a null payload.
                            Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (listener != null) {
                                listener.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            // Here the listener gets the null payload before the exception Toast, the reverse of
            // the order inside the callbacks.
            e.printStackTrace();
            if (listener != null) {
                listener.onResponse(0, null);
            }
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }

}

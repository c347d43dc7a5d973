/*
 * Base class for HTTP API classes. A subclass supplies getRequestUrl, and the protected request
 * methods turn a relative path, a method and a parameter map into an OkHttp request on the shared
 * client from HttpMsgCenter. Each request is tagged with the stored Context, so cancelRequest can
 * cancel everything started through that context. Results reach the caller through
 * HttpResponseEntityCallBack.onResponse with a status code: 0 on success, -9999 when Utils reports
 * no network, -9998 for HTTP 408 and -9997 for other failures. POST bodies come from
 * getRequestParams, as a url-encoded form or, when files are given, a multipart form.
 */
package com.renvenix.technician.diagnose.sdk.network.interfaces;

import android.content.Context;

import com.renvenix.technician.diagnose.sdk.network.http.HttpResponseEntityCallBack;
import com.renvenix.technician.diagnose.sdk.network.tools.FileUtils;
import com.renvenix.technician.diagnose.sdk.network.tools.L;
import com.renvenix.technician.diagnose.sdk.network.tools.PropertyObservable;
import com.renvenix.technician.diagnose.sdk.network.tools.StringUtils;
import com.renvenix.technician.diagnose.sdk.network.tools.Utils;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 网络请求基类
 */
public abstract class BaseInterface extends PropertyObservable {
    /**
     * Serves both as the request tag and as the input to the network check. Calling setContext
     * after some requests were started changes the tag of later requests only.
     */
    protected Context mContext;
    /**
     * Shared client taken from the HttpMsgCenter singleton, so all instances share its dispatcher,
     * connection pool and 60-second timeouts.
     */
    protected OkHttpClient mOkHttpClient;

    /**
     * 网络请求的类型
     */
    public enum HttpMethod {
        /**
         * toString returns the stored name, which is what showLog records as the method. Only POST
         * changes how a request is built; every other value leaves OkHttp's default GET with no
         * body.
         */
        GET("GET"),
        POST("POST"),
        PUT("PUT"),
        HEAD("HEAD"),
        MOVE("MOVE"),
        COPY("COPY"),
        DELETE("DELETE"),
        OPTIONS("OPTIONS"),
        TRACE("TRACE"),
        CONNECT("CONNECT");

        private final String value;

        HttpMethod(String v) {
            value = v;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * The client is fetched before the context is set; construction does no network work.
     */
    public  BaseInterface(Context context) {
        this.mOkHttpClient = HttpMsgCenter.builder().getHttpClient();
        setContext(context);
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 返回具体请求的url,必需重写
     *
     * @param httpMethod 请求方法
     * @param host       请求的URL部分,如com/getInfo
     * @param params     请求参数
     * @return 完整的请求url
     */
    public abstract String getRequestUrl(HttpMethod httpMethod, String host,
                                         Map<String, String> params);

    /**
     * 发送异步请求
     *
     * @param inputUrl 请求的URL部分,如com/getInfo
     * @param method  请求方法
     * @param params     请求参数
     * @param callBack 回调类
     */
    protected void syncRequestServer(final String inputUrl, final HttpMethod method, final Map<String, String> params, final HttpResponseEntityCallBack<String> callBack) {
        // url为null
        if (StringUtils.isEmpty(inputUrl)) {
            // An empty or null path fails at once with -9997 on the calling thread, before
            // getRequestUrl is called.
            L.e(BaseInterface.class.getSimpleName(), "requestServer", "url is null");
            callBack.onResponse(-9997, "url is null", null);
            return;
        }
        /**URL地址*/
        final String url = inputUrl;
        // The subclass builds the full URL. params are passed to it for every method, so for GET
        // they reach the server only if getRequestUrl adds them to the URL.
        String reqUrl = getRequestUrl(method, url, params);
        L.e("jdoe","***** 接口请求url打印 *****  reqUrl= "+reqUrl);

        // Tagging with mContext lets HttpMsgCenter.cancelRequestTag find and cancel this call
        // later, matching by equals.
        Request.Builder builder = new Request.Builder().tag(mContext).url(reqUrl);

        if (method == HttpMethod.POST) {
            builder.post(getRequestParams(params));
        }
        // The network check runs after the request is built. Its -9999 is reported synchronously,
        // while every other outcome arrives later on an OkHttp worker thread.
        if (Utils.isNetworkAccessiable(mContext)) {
            // enqueue runs the call on the dispatcher's threads, so callBack.onResponse is invoked
            // off the caller's thread. This is the asynchronous variant; requestServer is the
            // blocking one.
            mOkHttpClient.newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // call已经取消
                    if(call.isCanceled()){
                        // A call cancelled through cancelRequest or cancelAllRequest still reports
                        // -9997 here, whereas postServerWithFile and downLoad return without a
                        // callback.
                        L.e(BaseInterface.class.getSimpleName(), "requestServer", "call is canceled");
                        callBack.onResponse(-9997, "call is canceled", null);
                        return;
                    }
                    if (response != null) {
                        if (response.isSuccessful()) {
                            // string() reads the whole body into memory and closes it, so the body
                            // can be read only once.
                            String result = response.body().string();
                            // A 2xx reply with an empty body counts as a failure (-9997), not as
                            // success.
                            if (!StringUtils.isEmpty(result)) {
                                showLog(url, method, params, result);
                                callBack.onResponse(0, "request successful", result);
                            } else {
                                // 结果为null，未知异常
                                L.e(BaseInterface.class.getSimpleName(), "requestServer", "response is null");
                                callBack.onResponse(-9997, "response is null", null);
                            }
                        } else {
                            // 返回异常
                            response.close();
                            // Only HTTP 408 maps to -9998; any other non-2xx status, such as 500,
                            // becomes -9997. The status code is still readable after close because
                            // it does not need the body.
                            if (response.code() == 408) {
                                L.e(BaseInterface.class.getSimpleName(), "requestServer", "time out");
                                callBack.onResponse(-9998, "time out", null);
                            } else {
                                L.e(BaseInterface.class.getSimpleName(), "requestServer", "response is null");
                                callBack.onResponse(-9997, "response is null", null);
                            }
                        }
                    } else {
                        // 结果为null，未知异常
                        L.e(BaseInterface.class.getSimpleName(), "requestServer", "response is null");
                        callBack.onResponse(-9997, "response is null", null);
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // Connection errors, timeouts raised by the client and cancellation during I/O
                    // all end here as -9997.
                    L.e(BaseInterface.class.getSimpleName(), "requestServer", e.getMessage());
                    callBack.onResponse(-9997, "response is null", null);
                }
            });
        } else {
            L.e(BaseInterface.class.getSimpleName(), "requestServer", "net connection fail");
            callBack.onResponse(-9999, "net connection fail", null);
        }
    }

    /**
     * 访问网络(同步执行)
     */
    protected void requestServer(final String inputUrl, final HttpMethod method, final Map<String, String> params, final HttpResponseEntityCallBack<String> back) {
        // url为null
        if (StringUtils.isEmpty(inputUrl)) {
            L.e(BaseInterface.class.getSimpleName(), "requestServer", "url is null");
            back.onResponse(-9997, "url is null", null);
            return;
        }
        /**URL地址*/
        final String url = inputUrl;
        // 网络可用
        if (Utils.isNetworkAccessiable(mContext)) {
            // Blocks the calling thread until the reply arrives or a 60-second timeout fires, and
            // the callback runs on that same thread. On Android this must not be the main thread,
            // where network I/O raises NetworkOnMainThreadException.
            try {
                // Unlike the asynchronous variant, the URL is built only after the network check
                // passes, and inside the try.
                String reqUrl = getRequestUrl(method, url, params);
                Request.Builder builder = new Request.Builder().tag(mContext).url(reqUrl);
                if (method == HttpMethod.POST) {
                    builder.post(getRequestParams(params));
                }
                Response response = mOkHttpClient.newCall(builder.build()).execute();
                if (response != null) {
                    if (response.isSuccessful()) {
                        String result = response.body().string();
                        if (!StringUtils.isEmpty(result)) {
                            showLog(url, method, params, result);
                            back.onResponse(0, "request successful", result);
                        } else {
                            // 结果为null，未知异常
                            L.e(BaseInterface.class.getSimpleName(), "requestServer", "response is null");
                            back.onResponse(-9997, "response is null", null);
                        }
                    } else {
                        // 返回异常
                        response.close();
                        if (response.code() == 408) {
                            L.e(BaseInterface.class.getSimpleName(), "requestServer", "time out");
                            back.onResponse(-9998, "time out", null);
                        } else {
                            L.e(BaseInterface.class.getSimpleName(), "requestServer", "response is null");
                            back.onResponse(-9997, "response is null", null);
                        }
                    }
                }
            } catch (IOException e) {
                // I/O errors, including client timeouts, report -9997. Any other exception, for
                // example one thrown by getRequestUrl or by the callback itself, is only printed,
                // and the callback is not called for it.
                L.e(BaseInterface.class.getSimpleName(), "requestServer", e.getMessage());
                back.onResponse(-9997, "response is null", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 网络不可用
            L.e(BaseInterface.class.getSimpleName(), "requestServer", "net connection fail");
            back.onResponse(-9999, "net connection fail", null);
        }
    }

    /**
     * 上传文件到服务器
     */
    protected void postServerWithFile(final String inputUrl, final Map<String, String> params, final Map<String, File> files,
                                      final HttpResponseEntityCallBack<String> callBack) {
        // url为null
        if (StringUtils.isEmpty(inputUrl)) {
            // Always sent as POST; params go both to getRequestUrl and into the body.
            callBack.onResponse(-9997, "url is null", null);
            return;
        }
        /**URL地址*/
        final String url = inputUrl;
        String reqUrl = getRequestUrl(HttpMethod.POST, url, params);
        L.e("jdoe","接口请求 reqUrl= "+reqUrl);

        Request.Builder builder = new Request.Builder().tag(mContext).url(reqUrl);
        // With a null or empty files map this falls back to a plain form body, so the call also
        // works without attachments.
        builder.post(getRequestParams(params, files));

        if (Utils.isNetworkAccessiable(mContext)) {
            mOkHttpClient.newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A cancelled call returns without invoking callBack, so a caller waiting on
                    // it gets no reply.
                    if(call.isCanceled()){
                        return;
                    }
                    if (response != null) {
                        if (response.isSuccessful()) {
                            String result = response.body().string();

                            // The result is logged before the empty check, so an empty body is
                            // logged too.
                            showLog(url, HttpMethod.POST, params, result);
                            if(!StringUtils.isEmpty(result)){
                                callBack.onResponse(0, "request successful", result);
                            } else {
                                callBack.onResponse(-9997, "result is null", null);
                            }
                        }
                        else {
                            response.close();
                            if (response.code() == 408) {
                                callBack.onResponse(-9998, "time out", null);
                            } else {
                                callBack.onResponse(-9997, "result is null", null);
                            }
                        }
                    } else {
                        callBack.onResponse(-9997, "result is null", null);
                    }

                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // Every transport failure, including client timeouts, is reported as -9997
                    // with no logging of the exception.
                    callBack.onResponse(-9997, "result is null", null);
                }
            });
        } else {
            callBack.onResponse(-9999, "net connection fail", null);
        }
    }

    /**
     * 下载文件
     *
     * @param saveLocalPath 保存的本地路径
     */
    public void downLoad(final String url, final String saveLocalPath, final HttpResponseEntityCallBack<File> callBack) {
        // The url is used exactly as given; getRequestUrl is not applied, so the url must already
        // be complete.
        if (StringUtils.isEmpty(url)) {
            callBack.onResponse(-9997, "url is null", null);
            return;
        }
        if(StringUtils.isEmpty(saveLocalPath)){
            callBack.onResponse(-9997, "saveLocalPath is null", null);
            return;
        }
        // Sent as a GET with the same context tag, so cancelRequest also stops downloads.
        Request.Builder builder = new Request.Builder().tag(mContext).url(url);
        if(Utils.isNetworkAccessiable(mContext)) {
            mOkHttpClient.newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callBack.onResponse(-9997, "result is null", null);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (call.isCanceled()) {
                        return;
                    }
                    if (response != null) {
                        if (response.isSuccessful()) {
                            // The body is handed to FileUtils.getFile4In as a stream, and the File
                            // it returns goes to the callback. Any exception it throws is reported
                            // as -9997, with the exception's toString as the message.
                            InputStream is = response.body().byteStream();
                            try {
                                // 将输入流转换成文件并保存到本地
                                File file = FileUtils.getFile4In(saveLocalPath, is);
                                callBack.onResponse(0, "download successful", file);
                            } catch (Exception e) {
                                callBack.onResponse(-9997, e.toString(), null);
                            }
                        } else {
                            response.close();
                            if (response.code() == 408) {
                                callBack.onResponse(-9998, "time out", null);
                            } else {
                                // 结果为null
                                callBack.onResponse(-9997, "result is null", null);
                            }
                        }
                    } else {
                        // 结果为null
                        callBack.onResponse(-9997, "result is null", null);
                    }
                }
            });
        } else {
            // The message text here differs from the other methods' "net connection fail", though
            // the code -9999 is the same.
            callBack.onResponse(-9999, "net connect fail", null);
        }
    }

    /**
     * 打印请求数据日志
     */
    public void showLog(String url, BaseInterface.HttpMethod httpMethod,
                        Map<String, String> params, String response) {
        // Copies params into a JSONObject and logs one record at info level with url, method,
        // params (omitted when null) and the full result text. A JSONException from put is printed
        // rather than thrown.
        JSONObject json = null, jsonRes = null;

        if (params != null) {
            json = new JSONObject(params);
        }
        try {
            jsonRes = new JSONObject();

            jsonRes.put("url", url);
            jsonRes.put("method", httpMethod);
            if (json != null)
                jsonRes.put("params", json);
            jsonRes.put("result", response);
            L.i(BaseInterface.class.getSimpleName(), "showLog","请求"+(jsonRes instanceof JSONObject?NBSJSONObjectInstrumentation.toString(jsonRes):jsonRes.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取请求参数
     */
    public RequestBody getRequestParams(Map<String, String> params) {
        // Builds a url-encoded form in the map's iteration order. Null values are sent as empty
        // strings, so a key a mapped to null becomes a=. A null or empty map yields an empty form
        // body.
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (value == null) value = "";
                builder.add(key, value);
            }
        }
        return builder.build();
    }

    /**
     * 获取请求参数,有文件时使用multipart表单
     */
    public RequestBody getRequestParams(Map<String, String> params, Map<String, File> files) {
        // No files means a plain url-encoded form; otherwise every field and file goes into one
        // multipart/form-data body.
        if (files == null || files.isEmpty()) return getRequestParams(params);

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> item : params.entrySet()) {
                String key = item.getKey();
                String value = item.getValue();
                if (value == null) value = "";
                builder.addFormDataPart(key, value);
            }
        }
        for (Map.Entry<String, File> fileEntry : files.entrySet()) {
            String key = fileEntry.getKey();
            File f = fileEntry.getValue();
            // Each file part uses the map key as its field name and the file's own name as its
            // filename. Every part is labelled image/png whatever the file holds, and the file is
            // read when the body is written, not here.
            builder.addFormDataPart(key, f.getName(), RequestBody.create(MediaType.parse("image/png"), f));
        }
        return builder.build();
    }

    /**
     * 取消单一请求
     */
    public void cancelRequest() {
        // Cancels only calls whose tag equals this instance's context, queued or running,
        // including calls started by other instances that share that context.
        HttpMsgCenter.builder().cancelRequestTag(mContext);
    }

    /**
     * 取消所有请求
     */
    public static void cancelAllRequest() {
        // Static because it goes through the shared client: it stops every call of every instance.
        HttpMsgCenter.builder().cancelAllRequest();
    }
}

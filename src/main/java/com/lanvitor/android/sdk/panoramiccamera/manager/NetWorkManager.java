/*
 * Static HTTP helpers for panorama tasks: creating a task, querying a task's result and
 * downloading its zip, and posting satisfaction feedback. One shared OkHttpClient and Gson serve
 * all calls. The query and the download run asynchronously and report through a Progresscallback;
 * a successful query chains straight into the download. Task endpoints are resolved per call from
 * PanoramicManager's current environment, while the feedback URL is fixed.
 */
package com.lanvitor.android.sdk.panoramiccamera.manager;

import android.util.Log;

import com.google.gson.Gson;
import com.lanvitor.android.sdk.panoramiccamera.bean.BizAttrs;
import com.lanvitor.android.sdk.panoramiccamera.bean.NewVrTaskBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetWorkManager {

    private static final String BASE_URL = "http://vr.example/";
    private static final String BASE_PREPUG_URL = "http://vr.prepub.example/";
    private static final String BASE_DEBUG_URL = "http://vr.stable.example/";

    private static final String MOB_URL = "https://traffic.example/api/trackApi/commonAdd.json";

    private static final String NEW_TASK_URL_DEBUG = "imageVR/newVrTask.json";
    private static final String REVERSE_QUERY_BY_TASKID_URL_DEBUG = "imageVR/reverseQueryByTaskId";

    /**
     * Gson and OkHttpClient instances are thread-safe, so the async callbacks can share these two.
     */
    private static final Gson mGson = new Gson();
    private static final OkHttpClient mOkhttpClient = new OkHttpClient.Builder().build();

    public static Gson getmGson() {
        return mGson;
    }

    public static OkHttpClient getmOkhttpClient() {
        return mOkhttpClient;
    }

    /**
     * Runs synchronously with execute(), so it cannot be called on Android's main thread. bizAttrs
     * is sent as a JSON string inside one form field. Returns the response's data field only when
     * both the HTTP status and the success flag hold. It returns null on any other status, on a
     * false flag or on an IOException.
     */
    public static String  newVrTask(String fileUrl, String appName, BizAttrs bizAttrs) {
        FormBody params = new FormBody.Builder()
                .add("fileType", "car_view")
                .add("fileUrl", fileUrl)
                .add("appName", appName)
                .add("bizAttrs", mGson.toJson(bizAttrs))
                .build();
        String url = getBaseUrl() + NEW_TASK_URL_DEBUG;
        Request request = new Request.Builder()
                .url(url)
                .post(params)
                .build();
        Call call = getmOkhttpClient().newCall(request);
        try {
            Response response = call.execute();
            if(response.isSuccessful()) {
                NewVrTaskBean bean = mGson.fromJson(response.body().string(), NewVrTaskBean.class);
                if (bean.success) {
                    return bean.data;
                }
            }
            // Reached when the status or the success flag fails; the response is closed before
            // falling through to return null.
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询全景任务结果
     */
    public static void reverseQueryByTaskId(String taskId,final Progresscallback callBack) {
        String url = getBaseUrl() + REVERSE_QUERY_BY_TASKID_URL_DEBUG;
        // No method is set on the builder, so OkHttp sends a GET, with taskId appended as a query
        // parameter.
        Request request = new Request.Builder()
                .url(url + "?taskId=" + taskId)
                .build();
        // enqueue runs these callbacks on OkHttp's background threads, so callBack is never
        // invoked on the main thread from here.
        getmOkhttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // On success, the data field is used as the zip URL and downloaded into the
                // configured base folder, so the same callBack later receives the download's
                // progress and result. A false flag, a failed status or a missing body each report
                // failure instead.
                if(response.isSuccessful() && response.body() != null){
                    NewVrTaskBean bean = mGson.fromJson(response.body().string(), NewVrTaskBean.class);
                    if (bean.success) {
                        downLoadTaskZip(bean.data, PanoramicManager.getInstance().getConfig().getBaseFile(), callBack);
                    } else {
                        callBack.onFailed(new IOException("查询全景任务失败"));
                    }
                }else {
                    response.close();
                    callBack.onFailed(new IOException("查询全景任务失败"));
                }
            }
        });
    }
    /**
     * 下载Zip包到本地
     */
    public static void downLoadTaskZip(String url, final String basePath, final Progresscallback callBack) {
        // The local name is everything after the last slash, so .../out/abc.zip is saved as
        // basePath/abc.zip. A URL with no slash gives lastIndexOf -1, and the whole string is
        // used.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        final File file = new File(basePath, fileName);

        Request request = new Request.Builder()
                .url(url)
                .build();

        //异步请求
        getmOkhttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                callBack.onFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    callBack.onFailed(new IOException("下载全景任务失败: " + response.code()));
                    return;
                }
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    // contentLength is -1 when the size is unknown; in that case the check below
                    // suppresses all progress reports.
                    long total = response.body().contentLength();
                    long current = 0;
                    is = response.body().byteStream();
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        current += len;
                        fos.write(buf, 0, len);
                        // The download maps to 0–70 of overall progress: 500 of 1000 bytes reports
                        // 35. Higher values are left to the caller's later steps.
                        if (total > 0)
                            callBack.onProgress((int) (((double)current / (double)total) * 70));
                    }
                    fos.flush();
                    //下载完成
                    callBack.onSuccess(file);
                } catch (IOException e) {
                    e.printStackTrace();
                    callBack.onFailed(e);
                } finally {
                    // Both streams are closed whether the copy succeeded or failed; an error while
                    // closing is only logged and never reaches callBack.
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                        Log.e("ContentValues", e.toString());
                    }
                }
            }
        });
    }

    /**
     * Posts feedback to the fixed tracking URL and hands the raw result to the caller's callback.
     * A null phone number becomes a default user tag, and satisfaction is sent as "1" or "0".
     */
    public static void postMob(String mobilePhone, String genTaskId, boolean isSatisfy, Callback callback){
        FormBody params = new FormBody.Builder()
                .add("usertag", mobilePhone == null ? "DefaultUserId" : mobilePhone)
                .add("taskId", genTaskId)
                .add("isGood", isSatisfy ? "1" : "0")
                .add("typeId", "PANORAMA_USER_FRIENDLY")
                .add("platform", "PLATFORM_BASIC_INNOVATION_MEDIA")
                .build();
        Request request = new Request.Builder()
                .url(MOB_URL)
                .post(params)
                .build();
        getmOkhttpClient().newCall(request).enqueue(callback);
    }

    private static String getBaseUrl() {
        // Any environment other than PREPUB or PRODUCTION falls back to the debug host.
        String baseUrl = BASE_DEBUG_URL;
        switch (PanoramicManager.getInstance().getEnvironment()) {
            case PREPUB:
                baseUrl = BASE_PREPUG_URL;
                break;
            case PRODUCTION:
                baseUrl = BASE_URL;
                break;
            default:
                break;
        }
        return baseUrl;
    }
}

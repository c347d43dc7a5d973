package com.velvimex.socialdetection.checks.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/**
 * 图片上传专用的 Retrofit 客户端（检测服务根地址），回调都在主线程执行。
 */
public class RetrofitUtils {

    private static final String BASE_URL = "https://api.detect-service.example/detect/cloud/";

    private static volatile RetrofitUtils instance;

    private final UploadService service;
    private final Executor mainExecutor;

    private RetrofitUtils() {
        final Handler handler = new Handler(Looper.getMainLooper());
        mainExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.MINUTES)
                .readTimeout(2, TimeUnit.MINUTES)
                .writeTimeout(2, TimeUnit.MINUTES)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .callbackExecutor(mainExecutor)
                .build();
        service = retrofit.create(UploadService.class);
    }

    public static RetrofitUtils getInstance() {
        if (instance == null) {
            synchronized (RetrofitUtils.class) {
                if (instance == null) {
                    instance = new RetrofitUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 以 multipart 上传一张图片：params 的每一项作为文本字段，file 为文件字段。
     */
    public void upLoadImageCall(String url, Map<String, String> params, MultipartBody.Part file, Callback<ResponseBody> callback) {
        Map<String, RequestBody> fields = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                fields.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain"), entry.getValue() == null ? "" : entry.getValue()));
            }
        }
        service.upLoadImage(url, fields, file).enqueue(callback);
    }

    /**
     * 以调用方组好的 multipart 请求体上传；结果通过 {@link UploadRequest#setHttpListener} 交回。
     */
    public UploadRequest uploadFile(String url, MultipartBody body) {
        UploadRequest request = new UploadRequest();
        service.uploadFile(url, body).enqueue(request);
        return request;
    }

    /**
     * 一次上传请求：结果在监听设置前到达时先保留，设置监听后立即交付。
     */
    public class UploadRequest implements Callback<ResponseBody> {
        private HttpListener listener;
        private boolean done;
        private boolean success;
        private String result;

        public void setHttpListener(HttpListener listener) {
            this.listener = listener;
            if (done) {
                deliver();
            }
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            done = true;
            if (response.isSuccessful() && response.body() != null) {
                try {
                    result = response.body().string();
                    success = true;
                } catch (IOException e) {
                    result = e.getMessage();
                }
            } else {
                result = "HTTP " + response.code();
            }
            deliver();
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            done = true;
            result = t.getMessage();
            deliver();
        }

        private void deliver() {
            if (listener == null) {
                return;
            }
            HttpListener l = listener;
            listener = null;
            if (success) {
                l.onSuccess(result);
            } else {
                l.onError(result);
            }
        }
    }

    public interface HttpListener {
        void onSuccess(String result);

        void onError(String msg);
    }

    interface UploadService {
        @Multipart
        @POST
        Call<ResponseBody> upLoadImage(@Url String url, @PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

        @POST
        Call<ResponseBody> uploadFile(@Url String url, @Body MultipartBody body);
    }
}

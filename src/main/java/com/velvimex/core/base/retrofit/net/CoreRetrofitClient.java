package com.velvimex.core.base.retrofit.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.velvimex.core.base.retrofit.call.CoreBaseRetrofitCallBackResponse;
import com.velvimex.core.base.retrofit.call.ICallBackResultCode;
import com.velvimex.core.base.retrofit.call.ICallBackStatusCode;

import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * HTTP client built on Retrofit: GET with query, form POST, JSON POST and multipart upload
 * against one base URL, with fixed headers and (optionally) common parameters. Answers are
 * delivered on the main thread.
 */
public class CoreRetrofitClient {
    private static final String TAG = "CoreRetrofitClient";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Result of one request.
     */
    public interface ResponseCallBack<T> {
        void onSucceess(T t);

        void onFailure(Throwable e);
    }

    private final Context context;
    private final String baseUrl;
    private final Map<String, String> commonParams;
    private final boolean isLoading;
    private final boolean isAddCommonParams;
    private final boolean isParseStateCode;
    private final boolean isUseHttps;
    private final CoreApiService apiService;
    private final Gson gson = new Gson();

    private ICallBackStatusCode callBackStatusCode;
    private ICallBackResultCode callBackResultCode;

    private CoreRetrofitClient(Builder builder) {
        this.context = builder.context;
        this.baseUrl = builder.baseUrl;
        this.commonParams = builder.commonParams;
        this.isLoading = builder.isLoading;
        this.isAddCommonParams = builder.isAddCommonParams;
        this.isParseStateCode = builder.isParseStateCode;
        this.isUseHttps = builder.isUseHttps;

        final Map<String, String> headers = new LinkedHashMap<>(builder.headers);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(builder.timeout, builder.timeUnit)
                .readTimeout(builder.timeout, builder.timeUnit)
                .writeTimeout(builder.timeout, builder.timeUnit)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        Headers.Builder headerBuilder = request.headers().newBuilder();
                        for (Map.Entry<String, String> entry : headers.entrySet()) {
                            if (entry.getKey() == null || entry.getValue() == null) {
                                continue;
                            }
                            headerBuilder.removeAll(entry.getKey());
                            headerBuilder.addUnsafeNonAscii(entry.getKey(), entry.getValue());
                        }
                        return chain.proceed(request.newBuilder().headers(headerBuilder.build()).build());
                    }
                })
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(CoreApiService.class);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public boolean isUseHttps() {
        return isUseHttps;
    }

    public void setRetrofitCallBackStatusCode(ICallBackStatusCode callBackStatusCode) {
        this.callBackStatusCode = callBackStatusCode;
    }

    public void setRetrofitCallBackResultCode(ICallBackResultCode callBackResultCode) {
        this.callBackResultCode = callBackResultCode;
    }

    /**
     * GET; the body is parsed into the type the callback is declared with.
     */
    public <T> void executeGet(String url, Map params, ResponseCallBack<T> callBack) {
        execute(apiService.get(url, withCommonParams(params)), callBack);
    }

    /**
     * Form POST; the body is parsed into the type the callback is declared with.
     */
    public <T> void executePost(String url, Map params, ResponseCallBack<T> callBack) {
        execute(apiService.post(url, withCommonParams(params)), callBack);
    }

    /**
     * GET with the parameters as query; the raw body is handed on.
     */
    public void getL(String url, Map<String, String> params, ResponseCallBack<ResponseBody> callBack) {
        execute(apiService.get(url, withCommonParams(params)), callBack);
    }

    /**
     * Form POST; the raw body is handed on.
     */
    public void postL(String url, Map<String, String> params, ResponseCallBack<ResponseBody> callBack) {
        execute(apiService.post(url, withCommonParams(params)), callBack);
    }

    /**
     * POST of the map as a JSON object.
     */
    public void postJson(String url, Map<String, String> params, ResponseCallBack<ResponseBody> callBack) {
        JSONObject jsonObject = new JSONObject(params == null ? new HashMap<String, String>() : params);
        postJsonObject(url, jsonObject, callBack);
    }

    /**
     * POST of a JSON object as the body.
     */
    public void postJsonObject(String url, JSONObject jsonObject, ResponseCallBack<ResponseBody> callBack) {
        String json = jsonObject == null ? "{}" : jsonObject.toString();
        execute(apiService.postBody(url, RequestBody.create(JSON, json)), callBack);
    }

    /**
     * Multipart POST: the text fields as form-data parts beside the given parts (keys of the form
     * {@code name"; filename="x.jpg}).
     */
    public void upload(String url, Map<String, String> fields, Map<String, RequestBody> parts,
                       final CoreBaseSubscriber<ResponseBody> subscriber) {
        Map<String, RequestBody> allParts = new LinkedHashMap<>();
        Map<String, String> textFields = withCommonParams(fields);
        for (Map.Entry<String, String> entry : textFields.entrySet()) {
            allParts.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain"), entry.getValue()));
        }
        if (parts != null) {
            allParts.putAll(parts);
        }
        final ProgressDialog dialog = showLoading();
        apiService.upload(url, allParts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriber.onSubscribe(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        subscriber.onNext(responseBody);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading(dialog);
                        reportResultCode(e);
                        subscriber.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading(dialog);
                        subscriber.onComplete();
                    }
                });
    }

    private Map<String, String> withCommonParams(Map params) {
        Map<String, String> map = new LinkedHashMap<>();
        if (isAddCommonParams && commonParams != null) {
            for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    map.put(entry.getKey(), entry.getValue());
                }
            }
        }
        if (params != null) {
            for (Object o : params.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                if (entry.getKey() != null && entry.getValue() != null) {
                    map.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
        }
        return map;
    }

    private <T> void execute(Observable<ResponseBody> observable, final ResponseCallBack<T> callBack) {
        final Type type = resolveType(callBack);
        final ProgressDialog dialog = showLoading();
        observable.subscribeOn(Schedulers.io())
                .map(new io.reactivex.functions.Function<ResponseBody, Object[]>() {
                    @Override
                    public Object[] apply(ResponseBody body) throws Exception {
                        // Parsed off the main thread; [0] = value for the callback, [1] = envelope.
                        if (type == ResponseBody.class || type == null || type == Object.class) {
                            return new Object[]{body, null};
                        }
                        String text = body.string();
                        Object envelope = null;
                        if (isParseStateCode) {
                            try {
                                envelope = gson.fromJson(text, CoreBaseRetrofitCallBackResponse.class);
                            } catch (RuntimeException e) {
                                Log.w(TAG, "no state code in response: " + e);
                            }
                        }
                        Object value = type == String.class ? text : gson.fromJson(text, type);
                        return new Object[]{value, envelope};
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object[]>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    public void onNext(Object[] result) {
                        dismissLoading(dialog);
                        if (result[1] instanceof CoreBaseRetrofitCallBackResponse && callBackStatusCode != null) {
                            callBackStatusCode.getCallBackStatusCode((CoreBaseRetrofitCallBackResponse) result[1]);
                        }
                        if (callBack != null) {
                            callBack.onSucceess((T) result[0]);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading(dialog);
                        reportResultCode(e);
                        if (callBack != null) {
                            callBack.onFailure(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void reportResultCode(Throwable e) {
        if (callBackResultCode == null) {
            return;
        }
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            callBackResultCode.getCallBackResultCode(String.valueOf(httpException.code()), httpException.message());
        } else {
            callBackResultCode.getCallBackResultCode("-1", e == null ? "" : String.valueOf(e.getMessage()));
        }
    }

    /**
     * The type argument the callback object declares for ResponseCallBack.
     */
    private static Type resolveType(Object callBack) {
        if (callBack == null) {
            return null;
        }
        Class<?> clazz = callBack.getClass();
        while (clazz != null && clazz != Object.class) {
            for (Type t : clazz.getGenericInterfaces()) {
                if (t instanceof ParameterizedType
                        && ((ParameterizedType) t).getRawType() == ResponseCallBack.class) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }

    private ProgressDialog showLoading() {
        if (!isLoading || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return null;
        }
        try {
            ProgressDialog dialog = new ProgressDialog(context);
            dialog.setMessage("加载中...");
            dialog.setCancelable(false);
            dialog.show();
            return dialog;
        } catch (RuntimeException e) {
            Log.w(TAG, "loading dialog not shown: " + e);
            return null;
        }
    }

    private void dismissLoading(ProgressDialog dialog) {
        if (dialog == null) {
            return;
        }
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "loading dialog not dismissed: " + e);
        }
    }

    public static class Builder {
        private final Context context;
        private String baseUrl;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final Map<String, String> commonParams = new LinkedHashMap<>();
        private boolean isLoading = true;
        private boolean isAddCommonParams = true;
        private boolean isParseStateCode = false;
        private boolean isUseHttps = true;
        private long timeout = 60;
        private TimeUnit timeUnit = TimeUnit.SECONDS;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder baseUrl(String baseUrl) {
            if (!TextUtils.isEmpty(baseUrl) && !baseUrl.endsWith("/")) {
                baseUrl = baseUrl + "/";
            }
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder addHeader(Map<String, String> header) {
            if (header != null) {
                headers.putAll(header);
            }
            return this;
        }

        public Builder addCommonParameters(Map<String, String> params) {
            if (params != null) {
                commonParams.putAll(params);
            }
            return this;
        }

        public Builder addLoading(boolean isLoading) {
            this.isLoading = isLoading;
            return this;
        }

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            this.timeout = timeout;
            this.timeUnit = unit;
            return this;
        }

        public Builder addIsAddCommonParams(boolean isAddCommonParams) {
            this.isAddCommonParams = isAddCommonParams;
            return this;
        }

        public Builder addParseStateCode(boolean isParseStateCode) {
            this.isParseStateCode = isParseStateCode;
            return this;
        }

        public Builder addIsUseHttps(boolean isUseHttps) {
            this.isUseHttps = isUseHttps;
            return this;
        }

        public CoreRetrofitClient build() {
            return new CoreRetrofitClient(this);
        }
    }
}

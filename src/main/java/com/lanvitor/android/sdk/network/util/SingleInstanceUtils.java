/*
 * Lazily creates one shared Gson and one shared OkHttpClient, using double-checked locking on
 * volatile fields. The debug flag and both interceptor setters clear the cached client, so the
 * next getOkhttpClientInstance call rebuilds it with the new settings. A client already handed out
 * keeps its old setup. For that reason, the setters should run before callers fetch the client.
 */
package com.lanvitor.android.sdk.network.util;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.lanvitor.android.sdk.network.retrofit.AddTokenInterceptor;
import com.lanvitor.android.sdk.network.retrofit.ConnectStateInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class SingleInstanceUtils {

    private static volatile Gson sGsonInstance = null;
    private static volatile OkHttpClient sOkhttpClient = null;

    private static volatile boolean sDebuggable = false;
    private static volatile Interceptor sInterceptor = null;
    private static volatile Interceptor sNetworkInterceptor = null;

    private SingleInstanceUtils() {

    }

    public static Gson getGsonInstance() {
        if (sGsonInstance == null) {
            synchronized (SingleInstanceUtils.class) {
                if (sGsonInstance == null) {
                    sGsonInstance = new Gson();
                }
            }
        }
        return sGsonInstance;
    }

    public static OkHttpClient getOkhttpClientInstance() {
        if (sOkhttpClient == null) {
            synchronized (SingleInstanceUtils.class) {
                if (sOkhttpClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // Only in debug mode does the client get ConnectStateInterceptor and the
                    // custom network interceptor.
                    if (sDebuggable) {
                        builder.addNetworkInterceptor(new ConnectStateInterceptor());
                        if(sNetworkInterceptor != null){
                            builder.addNetworkInterceptor(sNetworkInterceptor);
                        }
                    }
                    // OkHttp runs application interceptors in the order they were added, so the
                    // custom interceptor runs before AddTokenInterceptor.
                    if(sInterceptor != null){
                        builder.addInterceptor(sInterceptor);
                    }
                    builder.addInterceptor(new AddTokenInterceptor());
                    builder.connectTimeout(60, TimeUnit.SECONDS);
                    builder.readTimeout(60, TimeUnit.SECONDS);
                    builder.writeTimeout(60, TimeUnit.SECONDS);
                    // The volatile field is assigned only after the client is fully built, so no
                    // thread sees a half-configured client.
                    sOkhttpClient = NBSOkHttp3Instrumentation.builderInit(builder);
                }
            }
        }
        return sOkhttpClient;
    }

    public static void setDebugable(boolean debuggable) {
        // Nothing changes when the flag is already set to this value. A change clears the cached
        // client and adds or removes the Android log adapter on Logger.
        if (sDebuggable != debuggable) {
            sOkhttpClient = null;
            sDebuggable = debuggable;
            if (debuggable) {
                Logger.addLogAdapter(new AndroidLogAdapter());
            } else {
                Logger.clearLogAdapters();
            }
        }
    }

    public static void setCustomeOkhttpInterceptor(Interceptor interceptor) {
        sInterceptor = interceptor;
        // The client is cleared on every call, even when the same interceptor is set again, so the
        // next getOkhttpClientInstance builds a new client.
        sOkhttpClient = null;
    }

    public static void setCustomeNetworkInterceptor(Interceptor interceptor) {
        sNetworkInterceptor = interceptor;
        sOkhttpClient = null;
    }
}

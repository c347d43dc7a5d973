/*
 * Owns the single OkHttpClient used for requests, a lazily created singleton with 60-second
 * connect, read and write timeouts. Callers fetch the client through builder().getHttpClient() and
 * cancel work either by request tag or all at once through the client's dispatcher.
 */
package com.renvenix.technician.diagnose.sdk.network.interfaces;

import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * OkHttpClient管理类
 */
public class HttpMsgCenter {

    private OkHttpClient mOkHttpClient;

    private HttpMsgCenter() {
        OkHttpClient.Builder builder= new OkHttpClient.Builder()
                        .connectTimeout(60L, TimeUnit.SECONDS)
                        .readTimeout(60L, TimeUnit.SECONDS)
                        .writeTimeout(60L, TimeUnit.SECONDS);
        // The instanceof check holds for any non-null builder, so the client always comes from the
        // instrumentation's builderInit and the plain build() branch is not reached.
        mOkHttpClient = builder instanceof OkHttpClient.Builder?NBSOkHttp3Instrumentation.builderInit(builder):builder.build();

    }

    /**
     * volatile makes the double-checked locking in builder() publish a fully constructed instance
     * to other threads.
     */
    private static volatile HttpMsgCenter instance = null;

    /**
     * Returns the shared instance, creating it on first use. The second null check inside the lock
     * stops two threads that both saw null from creating two clients.
     */
    public static HttpMsgCenter builder() {
        if (instance == null) {
            synchronized (HttpMsgCenter.class) {
                if (instance == null) {
                    instance = new HttpMsgCenter();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getHttpClient(){
        return mOkHttpClient;
    }

    /**
     * 根据Tag取消请求
     */
    public void cancelRequestTag(Object tag) {
        // tag must not be null, since equals is called on it. Both the queued and the running
        // lists are scanned because either may hold a matching call.
        if (mOkHttpClient == null)
            return;

        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag()))
                call.cancel();
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag()))
                call.cancel();
        }
    }

    /**
     * 取消所有的请求
     */
    public void cancelAllRequest() {
        if (mOkHttpClient == null)
            return;

        // cancelAll cancels both queued and running calls; the client itself stays usable for new
        // requests.
        mOkHttpClient.dispatcher().cancelAll();
    }

    /**
     * 释放HttpMsgCenter资源
     */
    public void release() {
        // Only cancels calls; the singleton and its client remain and are reused by later
        // builder() calls.
        cancelAllRequest();
    }

}

package com.lanvitor.android.sdk.network.retrofit;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the user token set by the host as the "token" header of every request.
 */
public class AddTokenInterceptor implements Interceptor {

    private static volatile String sToken;

    public static void setToken(String token) {
        sToken = token;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = sToken;
        if (!TextUtils.isEmpty(token) && request.header("token") == null) {
            request = request.newBuilder().header("token", token).build();
        }
        return chain.proceed(request);
    }
}

package com.lanvitor.android.sdk.network.retrofit;

import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Debug-only network interceptor: logs each request with its status code and duration, or the
 * failure.
 */
public class ConnectStateInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        try {
            Response response = chain.proceed(request);
            Logger.d("%s %s -> %d (%d ms)", request.method(), request.url(), response.code(),
                    System.currentTimeMillis() - start);
            return response;
        } catch (IOException e) {
            Logger.e(e, "%s %s failed", request.method(), request.url());
            throw e;
        }
    }
}

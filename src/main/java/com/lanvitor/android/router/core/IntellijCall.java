package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds a route call parameter by parameter: IntellijCall.create(module, method).put(k, v).call(ctx).
 */
public class IntellijCall {

    private final String module;
    private final String method;
    private final Map<String, Object> params = new HashMap<>();

    private IntellijCall(String module, String method) {
        this.module = module;
        this.method = method;
    }

    public static IntellijCall create(String module, String method) {
        return new IntellijCall(module, method);
    }

    public IntellijCall put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public void call(Context context) {
        Router.parse(RouteIntent.createWithParams(module, method, params)).call(context);
    }

    public void call(Context context, Callback callback) {
        Router.parse(RouteIntent.createWithParams(module, method, params)).call(context, callback);
    }
}

package com.lanvitor.android.router.core;

import java.util.HashMap;
import java.util.Map;

/**
 * A route address: module, method and the parameters by name.
 */
public class RouteIntent {

    private final String module;
    private final String method;
    private final Map<String, Object> params;

    private RouteIntent(String module, String method, Map<String, Object> params) {
        this.module = module;
        this.method = method;
        this.params = params;
    }

    public static RouteIntent createWithParams(String module, String method, Map<String, Object> params) {
        return new RouteIntent(module, method, params == null ? new HashMap<String, Object>() : new HashMap<>(params));
    }

    public String getModule() {
        return module;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return method + "/" + module + " " + params;
    }
}

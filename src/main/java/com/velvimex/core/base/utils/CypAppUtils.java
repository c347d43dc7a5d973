package com.velvimex.core.base.utils;

import android.content.Context;

/**
 * Process-wide application state: the application context, the app code sent with every request
 * and the last known location. The Application sets the first two at start.
 */
public class CypAppUtils {
    private static Context context;
    private static String appCode;
    private static String location;

    public static void init(Context ctx, String code) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        appCode = code;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppCode() {
        return appCode;
    }

    public static void setAppCode(String code) {
        appCode = code;
    }

    public static String getLocation() {
        return location;
    }

    public static void setLocation(String loc) {
        location = loc;
    }
}

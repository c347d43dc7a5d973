package com.velvimex.core.base.utils;

import android.util.Log;

/**
 * Switchable logging.
 */
public class LogUtils {
    private static boolean showLog = false;

    public static void setShowLog(boolean show) {
        showLog = show;
    }

    public static boolean isShowLog() {
        return showLog;
    }

    public static void i(String tag, String msg) {
        if (showLog) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}

package com.lanvitor.android.jarvis.webview.util;

import android.util.Log;

/**
 * Container log; silent unless the config turned debug on.
 */
public final class LogUtil {

    private static final String TAG = "JarvisWebview";
    private static final LogUtil INSTANCE = new LogUtil();

    private volatile boolean debug;

    private LogUtil() {
    }

    public static LogUtil instance() {
        return INSTANCE;
    }

    public void debugger(boolean debug) {
        this.debug = debug;
    }

    public void e(String message) {
        if (debug) {
            Log.e(TAG, message);
        }
    }
}

package com.lanvitor.android.jarvis.webview.navigation.util;

import android.util.Log;

public final class Logger {

    private static final String TAG = "JarvisNavigation";

    private Logger() {
    }

    public static void d(Throwable throwable) {
        Log.d(TAG, throwable.getMessage(), throwable);
    }
}

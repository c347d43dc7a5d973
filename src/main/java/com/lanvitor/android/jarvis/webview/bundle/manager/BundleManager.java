package com.lanvitor.android.jarvis.webview.bundle.manager;

import android.content.Context;

/**
 * Holds the H5 bundle settings of the installed config: mode 1 applies a new bundle on the next
 * start, mode 2 at once.
 */
public final class BundleManager {

    public static final int MODE_NEXT_START = 1;
    public static final int MODE_IMMEDIATE = 2;

    private static Context sContext;
    private static boolean sDebug;
    private static int sMode = MODE_NEXT_START;

    private BundleManager() {
    }

    public static synchronized void init(Context context, boolean debug, int mode) {
        sContext = context;
        sDebug = debug;
        sMode = mode;
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static int getMode() {
        return sMode;
    }
}

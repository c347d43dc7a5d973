package com.velvimex.core.base.log;

import android.util.Log;

/**
 * Logging under one tag.
 */
public class L {
    private static final String TAG = "CypCore";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}

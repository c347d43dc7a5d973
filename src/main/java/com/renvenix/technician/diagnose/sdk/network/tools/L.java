package com.renvenix.technician.diagnose.sdk.network.tools;

import android.util.Log;

import com.renvenix.technician.diagnose.sdk.network.config.ApplicationConfig;

public final class L {

    /**
     * 调试开关
     */
    public static boolean isDebug = ApplicationConfig.isShowLog;

    private L() {
        // Throwing here also blocks creation through reflection.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * print INFO level log
     *
     * @param tag      string,can not be null or empty
     * @param message  string, can not be null
     * @param location string,can not be null or empty
     */
    public static void i(String tag, String message, String location) {

        if (isDebug) {
            // A message "connect" with location "Foo.java:42" is logged as
            // "connect()[Foo.java:42]".
            Log.i(tag, message + "()[" + location + "]");
        }

    }

    /**
     * print DEBUG level log
     *
     * @param tag      string,can not be null or empty
     * @param message  string, can not be null
     * @param location string,can not be null or empty
     */
    public static void d(String tag, String message, String location) {

        if (isDebug) {
            Log.d(tag, message + "()[" + location + "]");
        }

    }

    /**
     * print ERROR level log
     *
     * @param tag      string,can not be null or empty
     * @param message  string, can not be null
     * @param location string,can not be null or empty
     */
    public static void e(String tag, String message, String location) {

        if (isDebug) {
            Log.e(tag, message + "()[" + location + "]");
        }

    }

    public static void v(String tag, String message, String location) {

        if (isDebug) {
            Log.v(tag, message + "()[" + location + "]");
        }

    }

    /**
     * The two-argument overloads log the message unchanged, without the "()[...]" suffix, and are
     * gated by the same switch.
     */
    public static void i(String tag, String message) {

        if (isDebug) {
            Log.i(tag, message);
        }

    }

    public static void d(String tag, String message) {

        if (isDebug) {
            Log.d(tag, message);
        }

    }

    public static void e(String tag, String message) {

        if (isDebug) {
            Log.e(tag, message);
        }

    }

    public static void v(String tag, String message) {

        if (isDebug) {
            Log.v(tag, message);
        }

    }
}

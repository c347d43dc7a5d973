package com.renvenix.technician.diagnose.sdk.network.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络与点击工具类
 */
public class Utils {

    /**
     * Clicks closer together than this count as one.
     */
    private static final long CLICK_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * @return true when a network connection is up
     */
    public static boolean isNetworkAccessiable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * @return true when this click follows the previous one within CLICK_INTERVAL ms
     */
    public static synchronized boolean isTooWorryClick() {
        long now = System.currentTimeMillis();
        boolean tooFast = now - lastClickTime < CLICK_INTERVAL;
        lastClickTime = now;
        return tooFast;
    }
}

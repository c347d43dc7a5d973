package com.velvimex.core.base.utils;

import android.util.DisplayMetrics;

/**
 * Screen size of the device, in pixels.
 */
public class DeviceUtils {

    private static DisplayMetrics metrics() {
        return CypAppUtils.getContext().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}

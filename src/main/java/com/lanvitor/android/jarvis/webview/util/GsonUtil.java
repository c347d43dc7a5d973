package com.lanvitor.android.jarvis.webview.util;

import com.google.gson.Gson;

/**
 * One Gson shared by the bridge conversions.
 */
public final class GsonUtil {

    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static Gson getGson() {
        return GSON;
    }
}

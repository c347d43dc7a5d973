package com.velvimex.core.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String preferences in the one preferences file the whole app shares (the basecomponents
 * SharedPrefersUtils uses the same file).
 */
public class SharedPrefersUtils {
    public static final String FILE_NAME = "cyp_share_data";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getValue(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void putValue(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }
}

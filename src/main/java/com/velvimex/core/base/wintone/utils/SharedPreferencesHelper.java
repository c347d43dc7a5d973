package com.velvimex.core.base.wintone.utils;

import android.content.Context;

/**
 * Settings of the OCR camera (its own preferences file).
 */
public class SharedPreferencesHelper {
    private static final String FILE_NAME = "wintone_ocr";

    public static int getInt(Context context, String key, int defValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}

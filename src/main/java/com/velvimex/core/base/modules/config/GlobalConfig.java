package com.velvimex.core.base.modules.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvimex.core.base.utils.CypAppUtils;

/**
 * Persistent app-wide settings (its own preferences file).
 */
public class GlobalConfig {
    private static final String FILE_NAME = "cyp_global_config";

    private SharedPreferences prefs() {
        return CypAppUtils.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }

    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }
}

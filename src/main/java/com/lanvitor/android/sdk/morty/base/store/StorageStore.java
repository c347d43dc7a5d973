package com.lanvitor.android.sdk.morty.base.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;

/**
 * Persistent key/value store (route storage/put, delete, get) kept in SharedPreferences. Answers
 * as {@link MemoryStore} does, plus {error: inner_error} when a write fails.
 */
public class StorageStore {

    private static final String PREF = "morty_storage";
    private static final String ERROR_SYSTEM = "inner_error";

    public static void put(Context context, int reqCode, Map string) {
        Map<String, String> pairs = MemoryStore.pairs(string);
        if (pairs == null) {
            Router.invokeCallback(reqCode, MemoryStore.error(MemoryStore.ERROR_FORMAT));
            return;
        }
        SharedPreferences.Editor editor = preferences(context).edit();
        for (Map.Entry<String, String> pair : pairs.entrySet()) {
            editor.putString(pair.getKey(), pair.getValue());
        }
        Router.invokeCallback(reqCode, editor.commit() ? new HashMap<String, Object>() : MemoryStore.error(ERROR_SYSTEM));
    }

    public static void delete(Context context, int reqCode, String key) {
        SharedPreferences preferences = preferences(context);
        String value = key == null ? null : preferences.getString(key, null);
        if (value == null) {
            Router.invokeCallback(reqCode, MemoryStore.error(MemoryStore.ERROR_NO_EXIST));
        } else if (!preferences.edit().remove(key).commit()) {
            Router.invokeCallback(reqCode, MemoryStore.error(ERROR_SYSTEM));
        } else {
            Router.invokeCallback(reqCode, MemoryStore.value(key, value));
        }
    }

    public static void get(Context context, int reqCode, String key) {
        String value = key == null ? null : preferences(context).getString(key, null);
        Router.invokeCallback(reqCode, value == null ? MemoryStore.error(MemoryStore.ERROR_NO_EXIST) : MemoryStore.value(key, value));
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }
}

package com.lanvitor.android.sdk.morty.base.store;

import android.content.Context;

import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-process key/value store (route memory/put, delete, get); the values live as long as the
 * process. Answers {} on put, {value: {key: value}} on get and delete, or {error} with
 * param_format_error / not_exist_error.
 */
public class MemoryStore {

    static final String ERROR_FORMAT = "param_format_error";
    static final String ERROR_NO_EXIST = "not_exist_error";

    private static final Map<String, String> sValues = new ConcurrentHashMap<>();

    /**
     * @param string the pairs to store, e.g. {"a": "1"}
     */
    public static void put(Context context, int reqCode, Map string) {
        Map<String, String> pairs = pairs(string);
        if (pairs == null) {
            Router.invokeCallback(reqCode, error(ERROR_FORMAT));
            return;
        }
        sValues.putAll(pairs);
        Router.invokeCallback(reqCode, new HashMap<String, Object>());
    }

    public static void delete(Context context, int reqCode, String key) {
        String value = key == null ? null : sValues.remove(key);
        Router.invokeCallback(reqCode, value == null ? error(ERROR_NO_EXIST) : value(key, value));
    }

    public static void get(Context context, int reqCode, String key) {
        String value = key == null ? null : sValues.get(key);
        Router.invokeCallback(reqCode, value == null ? error(ERROR_NO_EXIST) : value(key, value));
    }

    /**
     * The pairs as Strings, or null when there are none or a key or value is missing.
     */
    static Map<String, String> pairs(Map string) {
        if (string == null || string.isEmpty()) {
            return null;
        }
        Map<String, String> pairs = new HashMap<>();
        for (Object entry : string.entrySet()) {
            Object key = ((Map.Entry) entry).getKey();
            Object value = ((Map.Entry) entry).getValue();
            if (key == null || value == null) {
                return null;
            }
            pairs.put(String.valueOf(key), String.valueOf(value));
        }
        return pairs;
    }

    static Map<String, Object> error(String error) {
        Map<String, Object> result = new HashMap<>(1);
        result.put("error", error);
        return result;
    }

    static Map<String, Object> value(String key, String value) {
        Map<String, Object> pair = new HashMap<>(1);
        pair.put(key, value);
        Map<String, Object> result = new HashMap<>(1);
        result.put("value", pair);
        return result;
    }
}

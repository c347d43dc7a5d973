package com.lanvitor.android.sdk.naughty.util;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;

import java.math.BigDecimal;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Array conversions between React Native, org.json and plain Java, matching MapUtil.
 */
public class ArrayUtil {

    public static JSONArray toJSONArray(ReadableArray array) throws JSONException {
        JSONArray result = new JSONArray();
        for (int i = 0; i < array.size(); i++) {
            switch (array.getType(i)) {
                case Null:
                    result.put(JSONObject.NULL);
                    break;
                case Boolean:
                    result.put(array.getBoolean(i));
                    break;
                case Number:
                    result.put(array.getDouble(i));
                    break;
                case String:
                    result.put(array.getString(i));
                    break;
                case Map:
                    result.put(MapUtil.toJSONObject(array.getMap(i)));
                    break;
                case Array:
                    result.put(toJSONArray(array.getArray(i)));
                    break;
            }
        }
        return result;
    }

    public static Object[] toArray(JSONArray jsonArray) throws JSONException {
        Object[] result = new Object[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            Object value = jsonArray.get(i);
            if (value instanceof JSONObject) {
                value = MapUtil.toMap((JSONObject) value);
            } else if (value instanceof JSONArray) {
                value = toArray((JSONArray) value);
            } else if (value == JSONObject.NULL) {
                value = null;
            }
            result[i] = value;
        }
        return result;
    }

    public static Object[] toArray(ReadableArray array) {
        Object[] result = new Object[array.size()];
        for (int i = 0; i < array.size(); i++) {
            switch (array.getType(i)) {
                case Null:
                    result[i] = null;
                    break;
                case Boolean:
                    result[i] = array.getBoolean(i);
                    break;
                case Number:
                    result[i] = BigDecimal.valueOf(array.getDouble(i)).stripTrailingZeros().toPlainString();
                    break;
                case String:
                    result[i] = array.getString(i);
                    break;
                case Map:
                    result[i] = MapUtil.toMap(array.getMap(i));
                    break;
                case Array:
                    result[i] = toArray(array.getArray(i));
                    break;
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public static WritableArray toWritableArray(Object[] array) {
        WritableArray result = Arguments.createArray();
        for (Object value : array) {
            if (value == null) {
                result.pushNull();
            } else if (value instanceof Boolean) {
                result.pushBoolean((Boolean) value);
            } else if (value instanceof Double) {
                result.pushDouble((Double) value);
            } else if (value instanceof Integer) {
                result.pushInt((Integer) value);
            } else if (value instanceof Number) {
                result.pushDouble(((Number) value).doubleValue());
            } else if (value instanceof String) {
                result.pushString((String) value);
            } else if (value instanceof Map) {
                result.pushMap(MapUtil.toWritableMap((Map<String, Object>) value));
            } else if (value.getClass().isArray()) {
                result.pushArray(toWritableArray((Object[]) value));
            }
        }
        return result;
    }
}

/*
 * Converts key-value data between React Native bridge maps, org.json objects and plain Java maps,
 * recursing into nested maps and handing nested arrays to ArrayUtil. Bridge numbers arrive as
 * doubles and are stored as plain decimal strings, so maps read from the bridge carry numbers as
 * text rather than numeric types. toWritableMap goes the other way, picking a bridge put call from
 * the runtime type of each value.
 */
package com.lanvitor.android.sdk.naughty.util;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapUtil {

    /**
     * Walks each key of the bridge map and copies the value according to the type the bridge
     * reports, recursing once per nested map level.
     */
    public static JSONObject toJSONObject(ReadableMap map) throws JSONException {
        JSONObject object = new JSONObject();
        ReadableMapKeySetIterator iterator = map.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            ReadableType type = map.getType(key);
            switch (type){
                case Array:
                    object.put(key, ArrayUtil.toJSONArray(map.getArray(key)));
                    break;
                case Boolean:
                    object.put(key, map.getBoolean(key));
                    break;
                case Map:
                    object.put(key, toJSONObject(map.getMap(key)));
                    break;
                case Null:
                    // JSONObject.put with a null value removes the key rather than storing JSON
                    // null, so Null entries are absent from the result.
                    object.put(key, null);
                    break;
                case Number:
                    double d = map.getDouble(key);
                    // Numbers become plain decimal strings of the shortest form, for example
                    // 3.0 gives "3" and 0.1 gives "0.1".
                    object.put(key, BigDecimal.valueOf(d).stripTrailingZeros().toPlainString());
                    break;
                case String:
                    object.put(key, map.getString(key));
                    break;
            }
        }
        return object;
    }

    /**
     * Rebuilds a JSONObject as a HashMap, turning nested objects into maps recursively and nested
     * arrays through ArrayUtil; other values, including JSONObject.NULL, are stored as get returns
     * them.
     */
    public static Map<String, Object> toMap(JSONObject jsonObject) throws JSONException {
        Map<String, Object> retMap = new HashMap<>();
        Iterator keyIterator = jsonObject.keys();
        while (keyIterator.hasNext()) {
            String key = (String) keyIterator.next();
            Object value = jsonObject.get(key);
            if (value instanceof JSONObject) {
                value = toMap((JSONObject)value);
            }
            // Runs after the object check; a value just converted to a map is never a JSONArray,
            // so at most one conversion applies.
            if (value instanceof JSONArray) {
                value = ArrayUtil.toArray((JSONArray) value);
            }
            retMap.put(key, value);
        }
        return retMap;
    }

    /**
     * Follows the same walk as toJSONObject but fills a HashMap, where Null keys keep an explicit
     * null value.
     */
    public static Map<String, Object> toMap(ReadableMap map) {
        Map<String, Object> result = new HashMap<>();
        ReadableMapKeySetIterator iterator = map.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            ReadableType type = map.getType(key);
            switch (type){
                case Array:
                    result.put(key, ArrayUtil.toArray(map.getArray(key)));
                    break;
                case Boolean:
                    result.put(key, map.getBoolean(key));
                    break;
                case Map:
                    result.put(key, toMap(map.getMap(key)));
                    break;
                case Null:
                    result.put(key, null);
                    break;
                case Number:
                    double d = map.getDouble(key);
                    // As in toJSONObject, 2.50 becomes "2.5" and 100.0 becomes "100", stored as a
                    // String rather than a number.
                    result.put(key, BigDecimal.valueOf(d).stripTrailingZeros().toPlainString());
                    break;
                case String:
                    result.put(key, map.getString(key));
                    break;
            }
        }
        return result;
    }

    /**
     * Tests types in a fixed order: null, Boolean, Double, Integer, then any other Number widened
     * to double, String, Map recursively, and arrays; a value of any other type, such as a List,
     * adds no key.
     */
    public static WritableMap toWritableMap(Map<String, Object> map) {
        WritableMap result = Arguments.createMap();
        Iterator<Map.Entry<String, Object>> entries = map.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, Object> entry = entries.next();
            Object val = entry.getValue();
            if (val == null) {
                result.putNull(entry.getKey());
            } else if (val instanceof Boolean) {
                result.putBoolean(entry.getKey(), (Boolean) val);
            } else if (val instanceof Double) {
                result.putDouble(entry.getKey(), (Double) val);
            } else if (val instanceof Integer) {
                result.putInt(entry.getKey(), (Integer) val);
            } else if (val instanceof Number) {
                result.putDouble(entry.getKey(), ((Number) val).doubleValue());
            } else if (val instanceof String) {
                result.putString(entry.getKey(), (String) val);
            } else if (val instanceof Map) {
                result.putMap(entry.getKey(), toWritableMap((Map) val));
            } else if (val.getClass() != null && val.getClass().isArray()) {
                result.putArray(entry.getKey(), ArrayUtil.toWritableArray((Object[]) val));
            }
            // Each entry is removed through the iterator after it is copied, so the caller's map,
            // and any nested map passed down, is emptied as it is converted.
            entries.remove();
        }
        return result;
    }
}

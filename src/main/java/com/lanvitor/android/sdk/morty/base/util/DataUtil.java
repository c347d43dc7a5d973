/*
 * Wraps outcomes into the uniform result map that the routers hand to Router.invokeCallback,
 * unwraps a nested "value" entry, and tests whether a string is a JSON object. operationMap relies
 * on objToMap, which turns any object into a Map by serializing it to JSON with Gson and reading
 * it back.
 */
package com.lanvitor.android.sdk.morty.base.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.lanvitor.android.sdk.morty.base.constant.ResponseCode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DataUtil {
    public static Map<String, Object> generateResult(int code, String message, Object data) {
        Map<String, Object> stringObjectMap = new HashMap<>(5);
        stringObjectMap.put("code", code);
        // success is true only when code equals ResponseCode.SUCCESS, so callers can test either
        // key.
        if (code == ResponseCode.SUCCESS) {
            stringObjectMap.put("success", true);
        } else {
            stringObjectMap.put("success", false);
        }
        stringObjectMap.put("message", message);
        stringObjectMap.put("data", data);
        return stringObjectMap;
    }

    public static Map operationMap(Map resultMap) {
        if (resultMap == null) {
            return null;
        }
        Object value = resultMap.get("value");
        if (value == null) {
            return resultMap;
        }
        // The caller's map is changed in place and returned. Example: a value of {"id":"7"}
        // becomes "7". With several keys, each pass overwrites value, so the last key in iteration
        // order wins. An empty converted map leaves value unchanged.
        Map map = objToMap(value);
        if (map == null)
            return resultMap;
        Iterator iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            resultMap.put("value", map.get(obj));
        }
        return resultMap;
    }

    public static boolean validate(String json) {
        JsonElement jsonElement;
        try {
            jsonElement = new JsonParser().parse(json);
        } catch (Exception e) {
            return false;
        }
        if (jsonElement == null) {
            return false;
        }
        // A parse error or any non-object JSON, such as an array or a bare number, gives false.
        if (!jsonElement.isJsonObject()) {
            return false;
        }
        return true;
    }

    /**
     * 对象转Map
     */
    private static Map objToMap(Object obj) {

        Gson gson = new Gson();

        String jsonStr;
        if (!(gson instanceof Gson)) {
            jsonStr = gson.toJson(obj);
        } else {
            jsonStr = NBSGsonInstrumentation.toJson(gson, obj);
        }

        // Gson reads JSON numbers into a Map as Double, so an int 3 comes back as 3.0.
        Map map;
        if (!(gson instanceof Gson)) {
            map = gson.fromJson(jsonStr, Map.class);
        } else {
            map = NBSGsonInstrumentation.fromJson(gson, jsonStr, Map.class);
        }
        return map;
    }
}

/*
 * Parses JSON text into an instance of the requested class with one shared Gson instance, passing
 * the call through NBSGsonInstrumentation instead of calling Gson directly.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

public class GsonUtil {

    private static Gson gson = new Gson();

    public static <T> T fromJson(String val, Class<T> clazz) {
        if (gson != null) {
            return NBSGsonInstrumentation.fromJson(gson, val, clazz);
        } else {
            return null;
        }
    }
}

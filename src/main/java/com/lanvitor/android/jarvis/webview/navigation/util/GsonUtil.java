package com.lanvitor.android.jarvis.webview.navigation.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * Deep merge of navigation config JSON.
 */
public final class GsonUtil {

    private GsonUtil() {
    }

    /**
     * Copies every member of extension into base, merging nested objects. Null values and empty
     * strings of the extension keep the base value. An object meeting a non-object under the same
     * key is a conflict: the other members are still merged, then the exception is thrown.
     */
    public static void extendJsonObject(JsonObject base, JsonObject extension) throws JsonObjectExtensionConflictException {
        String conflict = null;
        for (Map.Entry<String, JsonElement> entry : extension.entrySet()) {
            String key = entry.getKey();
            JsonElement value = entry.getValue();
            if (value == null || value.isJsonNull() || isEmptyString(value)) {
                continue;
            }
            JsonElement current = base.get(key);
            if (current == null || current.isJsonNull()) {
                base.add(key, value.deepCopy());
            } else if (current.isJsonObject() && value.isJsonObject()) {
                try {
                    extendJsonObject(current.getAsJsonObject(), value.getAsJsonObject());
                } catch (JsonObjectExtensionConflictException e) {
                    conflict = key + "." + e.getMessage();
                }
            } else if (current.isJsonObject() != value.isJsonObject()) {
                conflict = key;
            } else {
                base.add(key, value.deepCopy());
            }
        }
        if (conflict != null) {
            throw new JsonObjectExtensionConflictException(conflict);
        }
    }

    private static boolean isEmptyString(JsonElement element) {
        if (!element.isJsonPrimitive()) {
            return false;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        return primitive.isString() && primitive.getAsString().isEmpty();
    }

    public static class JsonObjectExtensionConflictException extends Exception {
        public JsonObjectExtensionConflictException(String key) {
            super(key);
        }
    }
}

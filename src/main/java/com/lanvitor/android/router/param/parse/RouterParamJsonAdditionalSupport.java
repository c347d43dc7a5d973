/*
 * Converts router parameter values between JSON-shaped data and the requested Java type with Gson.
 * It tries several JSON-specific cases first. It falls back to the parent parser's convert when no
 * case applies or any step throws. Maps and Lists become JSON text for String targets, and Lists
 * become per-element strings for String[] targets. Object- or array-looking values are parsed by
 * Gson into the target type.
 */
package com.lanvitor.android.router.param.parse;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.lanvitor.android.router.core.Router;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 增强的Gson实现,能处理更多情况下的参数转换
 */
public class RouterParamJsonAdditionalSupport extends Router.DefaultParamParser {

    /**
     * One Gson instance is used for every serialization and parse this parser does.
     */
    private final Gson gson;

    public RouterParamJsonAdditionalSupport() {
        this(new Gson());
    }

    public RouterParamJsonAdditionalSupport(Gson gson) {
        this.gson = gson;
    }

    /**
     * <p>
     * 转换逻辑
     */
    @Override
    public Object convert(Type type, String defaultValue, Object value) {
        try {
            // A String target with structured input gets the input's JSON text, e.g. a Map {a=1}
            // yields {"a":1}.
            if (type == String.class && (value instanceof Map || value instanceof List)) {
                return gson instanceof Gson ? NBSGsonInstrumentation.toJson(gson, value) : gson.toJson(value);
            }
            // Each element becomes its own string: String elements pass through, null stays null
            // and others are serialized, so ["x", {k=1}] gives ["x", "{\"k\":1}"].
            if (type == String[].class && value instanceof List) {
                List<Object> list = (List) value;
                String[] ret = new String[list.size()];
                for (int index = 0; index < list.size(); ++index) {
                    ret[index] = toJsonString(gson, list.get(index));
                }
                return ret;
            }

            final Class<?> rawType = getRawType(type);
            if ((value instanceof String && isLikelyJsonObject((String) value)) || value instanceof Map) {
                // For object-shaped input, String and collection targets are left to the parent,
                // so execution falls through to the final super call.
                if (rawType == String.class || Collection.class.isAssignableFrom(rawType)) {
                    // String和集合类型交给父类处理
                } else {
                    String valueString = toJsonString(gson, value);
                    return gson instanceof Gson ? NBSGsonInstrumentation.fromJson(gson, valueString, type) : gson.fromJson(valueString, type);
                }
            } else if ((value instanceof String && isLikelyJsonArray((String) value)) || value instanceof List) {
                // Array-shaped input is parsed only for collection or array targets; any other
                // target falls through to the parent.
                if (Collection.class.isAssignableFrom(rawType) || rawType.isArray()) {
                    String valueString = toJsonString(gson, value);
                    return gson instanceof Gson ? NBSGsonInstrumentation.fromJson(gson, valueString, type) : gson.fromJson(valueString, type);
                }
            }
        } catch (Exception e) {
            // 使用父类的实现类
        }
        // Reached when no case returned or Gson threw, so malformed JSON goes to the parent's
        // conversion instead of failing.
        return super.convert(type, defaultValue, value);
    }

    /**
     * Only the first and last characters are checked, so "{}" matches but " {}" with a leading
     * space does not, and Gson judges the content.
     */
    private static boolean isLikelyJsonObject(String value) {
        return value.startsWith("{") && value.endsWith("}");
    }

    private static boolean isLikelyJsonArray(String value) {
        return value.startsWith("[") && value.endsWith("]");
    }

    /**
     * Strings are taken to already hold JSON and are returned unchanged, so they are not quoted
     * again.
     */
    private static String toJsonString(Gson gson, Object value) {
        if (value instanceof String) {
            return (String) value;
        }
        if (value == null) {
            return null;
        }
        return gson instanceof Gson ? NBSGsonInstrumentation.toJson(gson, value) : gson.toJson(value);
    }
}

package com.lanvitor.android.sdk.naughty.util;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * Form/query encoding with PHP-style nesting: a[]=1&amp;a[]=2, m[k]=v, l[0][k]=v for a list of maps.
 */
public final class QueryString {

    private QueryString() {
    }

    /**
     * prefix names the enclosing key of nested values; null at the top level.
     */
    public static String toFormString(Map<String, Object> map, String prefix) {
        StringBuilder builder = new StringBuilder();
        if (map == null) {
            return "";
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = prefix == null ? entry.getKey() : prefix + "[" + entry.getKey() + "]";
            append(builder, key, entry.getValue());
        }
        return builder.toString();
    }

    @SuppressWarnings("unchecked")
    private static void append(StringBuilder builder, String key, Object value) {
        if (value instanceof Map) {
            String nested = toFormString((Map<String, Object>) value, key);
            if (nested.length() > 0) {
                separate(builder).append(nested);
            }
        } else if (value instanceof List) {
            append(builder, key, ((List<?>) value).toArray());
        } else if (value != null && value.getClass().isArray()) {
            int length = Array.getLength(value);
            for (int i = 0; i < length; i++) {
                // A map or list item takes its index, so that all of its keys name one element.
                Object item = Array.get(value, i);
                boolean nested = item instanceof Map || item instanceof List || item != null && item.getClass().isArray();
                append(builder, key + "[" + (nested ? String.valueOf(i) : "") + "]", item);
            }
        } else {
            separate(builder).append(encode(key)).append('=').append(encode(value == null ? "" : String.valueOf(value)));
        }
    }

    private static StringBuilder separate(StringBuilder builder) {
        if (builder.length() > 0) {
            builder.append('&');
        }
        return builder;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8").replace("%5B", "[").replace("%5D", "]");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}

package com.lanvitor.android.router.core;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A route address written as scheme://method/module?query. The query may carry arrays and maps in
 * the a[]=x, a[b][]=y and a[0][b]=y form; see {@link #getQueryParams()}.
 */
public class Uri {

    private final String scheme;
    private final String host;
    private final String path;
    private final String query;

    private Uri(String scheme, String host, String path, String query) {
        this.scheme = scheme;
        this.host = host;
        this.path = path;
        this.query = query;
    }

    public static Uri parse(String uri) throws MalformedURLException {
        if (uri == null) {
            throw new MalformedURLException("uri is null");
        }
        int schemeEnd = uri.indexOf("://");
        if (schemeEnd <= 0) {
            throw new MalformedURLException("no scheme: " + uri);
        }
        String rest = uri.substring(schemeEnd + 3);
        int hash = rest.indexOf('#');
        if (hash >= 0) {
            rest = rest.substring(0, hash);
        }
        String query = null;
        int question = rest.indexOf('?');
        if (question >= 0) {
            query = rest.substring(question + 1);
            rest = rest.substring(0, question);
        }
        int slash = rest.indexOf('/');
        String host = slash >= 0 ? rest.substring(0, slash) : rest;
        String path = slash >= 0 ? rest.substring(slash) : "";
        if (host.isEmpty()) {
            throw new MalformedURLException("no host: " + uri);
        }
        return new Uri(uri.substring(0, schemeEnd), host, path, query);
    }

    public String getScheme() {
        return scheme;
    }

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }

    public String getQuery() {
        return query;
    }

    /**
     * The query as a map. "a=1" gives a String, "a[]=1&a[]=2" a List, "a[b]=1" a Map, "a[0][b]=1" a List of
     * Maps, and these nest, so "QRCode[tools][]=torch" gives {QRCode={tools=[torch]}}.
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getQueryParams() {
        Map<String, Object> result = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return result;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq >= 0 ? pair.substring(0, eq) : pair);
            String value = eq >= 0 ? decode(pair.substring(eq + 1)) : "";
            List<String> keys = splitKey(key);
            Object container = result;
            for (int i = 0; i < keys.size(); i++) {
                boolean last = i == keys.size() - 1;
                if (container instanceof List) {
                    // "a[]" adds an element; "a[0]" names one, so that the keys of one map item fill one element.
                    List<Object> list = (List<Object>) container;
                    int index = keys.get(i).isEmpty() ? list.size() : Integer.parseInt(keys.get(i));
                    Object child = index < list.size() ? list.get(index) : null;
                    if (last || !fits(child, keys.get(i + 1))) {
                        child = last ? value : newContainer(keys.get(i + 1));
                        while (list.size() <= index) {
                            list.add(null);
                        }
                        list.set(index, child);
                    }
                    container = child;
                    continue;
                }
                Map<String, Object> map = (Map<String, Object>) container;
                if (last) {
                    map.put(keys.get(i), value);
                    break;
                }
                Object child = map.get(keys.get(i));
                if (!fits(child, keys.get(i + 1))) {
                    child = newContainer(keys.get(i + 1));
                    map.put(keys.get(i), child);
                }
                container = child;
            }
        }
        return result;
    }

    private static Object newContainer(String nextKey) {
        return isIndex(nextKey) ? new ArrayList<>() : new HashMap<String, Object>();
    }

    private static boolean fits(Object child, String nextKey) {
        return isIndex(nextKey) ? child instanceof List : child instanceof Map;
    }

    private static boolean isIndex(String key) {
        return key.matches("\\d{0,9}");
    }

    /**
     * "a[b][]" gives [a, b, ""].
     */
    private static List<String> splitKey(String key) {
        List<String> keys = new ArrayList<>();
        int open = key.indexOf('[');
        if (open <= 0 || !key.endsWith("]")) {
            keys.add(key);
            return keys;
        }
        keys.add(key.substring(0, open));
        while (open >= 0 && open < key.length()) {
            int close = key.indexOf(']', open);
            if (close < 0) {
                break;
            }
            keys.add(key.substring(open + 1, close));
            open = key.indexOf('[', close);
        }
        return keys;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    @Override
    public String toString() {
        return scheme + "://" + host + path + (query == null ? "" : "?" + query);
    }
}

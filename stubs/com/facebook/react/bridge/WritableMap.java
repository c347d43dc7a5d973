// Stand-in for React Native's bridge (com.facebook.react.bridge): a map native code fills for JS.
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {

    void putNull(String key);

    void putBoolean(String key, boolean value);

    void putDouble(String key, double value);

    void putInt(String key, int value);

    void putString(String key, String value);

    void putArray(String key, ReadableArray value);

    void putMap(String key, ReadableMap value);

    /** Copies every entry of source into this map, replacing entries with the same key. */
    void merge(ReadableMap source);
}

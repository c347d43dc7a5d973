// Stand-in for React Native's bridge (com.facebook.react.bridge): makes the maps and arrays native code hands to
// JS. Here they are plain Java collections (see JavaOnlyMap, JavaOnlyArray).
package com.facebook.react.bridge;

public class Arguments {

    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }
}

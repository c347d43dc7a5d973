// Stand-in for React Native's bridge (com.facebook.react.bridge): a read-only array passed between JS and native.
package com.facebook.react.bridge;

public interface ReadableArray {

    int size();

    boolean isNull(int index);

    boolean getBoolean(int index);

    double getDouble(int index);

    int getInt(int index);

    String getString(int index);

    ReadableArray getArray(int index);

    ReadableMap getMap(int index);

    ReadableType getType(int index);
}

// Stand-in for React Native's core modules (com.facebook.react.modules.core): JS module for app-level native events.
package com.facebook.react.modules.core;

public interface RCTNativeAppEventEmitter {

    void emit(String eventName, Object data);
}

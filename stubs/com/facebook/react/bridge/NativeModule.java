// Stand-in for React Native's bridge (com.facebook.react.bridge): a module of native methods exposed to JS.
package com.facebook.react.bridge;

public interface NativeModule {

    /** The name JS finds the module under. */
    String getName();
}

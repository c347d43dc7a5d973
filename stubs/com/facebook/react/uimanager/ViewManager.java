// Stand-in for React Native's UI manager (com.facebook.react.uimanager): makes one kind of native view for JS.
package com.facebook.react.uimanager;

public abstract class ViewManager {

    /** The name JS uses for this kind of view. */
    public abstract String getName();
}

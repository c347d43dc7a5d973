// Stand-in for React Native's UI manager (com.facebook.react.uimanager): the pool of layout nodes kept between
// screens. No layout engine runs in this host, so the pool never holds nodes.
package com.facebook.react.uimanager;

public class YogaNodePool {

    private static final YogaNodePool INSTANCE = new YogaNodePool();

    public static YogaNodePool get() {
        return INSTANCE;
    }

    /** Frees the pooled nodes. */
    public void clear() {
    }
}

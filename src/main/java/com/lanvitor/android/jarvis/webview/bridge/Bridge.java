package com.lanvitor.android.jarvis.webview.bridge;

/**
 * Anything that can be subscribed to the H5 container as a JS bridge, see
 * {@link JarvisWebviewJsBridge}.
 */
public interface Bridge {

    String nameOfBridge();
}

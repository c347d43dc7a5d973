package com.lanvitor.android.jarvis.webview.connectors;

import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.core.widget.webview.JarvisWebview;

/**
 * Told when a container web view is created (settings can be adjusted here) and destroyed.
 */
public interface JarvisWebviewStatesListener {

    void onWebviewCreated(JarvisWebviewFragment fragment, JarvisWebview webview);

    void onWebviewDestroyed(JarvisWebviewFragment fragment, JarvisWebview webview);
}

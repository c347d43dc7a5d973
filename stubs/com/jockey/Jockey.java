// Stand-in for the Jockey JS bridge (com.jockey): event messaging between native code and a WebView page.
// JockeyImpl holds the working implementation and describes the wire format.
package com.jockey;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public interface Jockey {

    /**
     * Asked when the page sends an event type that has no handler yet. It may register one with
     * on(type, handler) and return true; the event then goes to that handler.
     */
    interface OnInterceptEventListener {
        boolean onIntercept(String type);
    }

    void on(String type, JockeyHandler handler);

    void off(String type);

    void send(String type, WebView toWebView);

    void send(String type, WebView toWebView, Object withPayload);

    void send(String type, WebView toWebView, JockeyCallback complete);

    void send(String type, WebView toWebView, Object withPayload, JockeyCallback complete);

    /** Enables JavaScript on webView and installs the bridge's WebViewClient on it. */
    void configure(WebView webView);

    /** The client that gets every WebView event that is not a bridge message. */
    void setWebViewClient(WebViewClient client);

    void setOnInterceptEventListener(OnInterceptEventListener listener);
}

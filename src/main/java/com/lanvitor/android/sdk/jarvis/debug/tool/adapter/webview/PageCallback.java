package com.lanvitor.android.sdk.jarvis.debug.tool.adapter.webview;

public interface PageCallback {

    void onPageStarted(String url);

    void onPageFinished(String url);
}

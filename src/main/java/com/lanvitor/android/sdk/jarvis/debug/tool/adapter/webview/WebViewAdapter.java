package com.lanvitor.android.sdk.jarvis.debug.tool.adapter.webview;

import android.app.Activity;

import java.util.List;

/**
 * What the debug tool asks of a web view container.
 */
public interface WebViewAdapter {

    boolean isWebViewActivity(Activity activity);

    String getWebViewUA();

    void addPageCallback(PageCallback pageCallback);

    String getUrl(Activity activity);

    List<String> getBridgeMap();

    String getWebViewVersion();
}

package com.lanvitor.android.jarvis.webview.core.widget.webview.callback;

/**
 * Page events of every container web view, see JarvisWebviewManager.addPageCallback.
 */
public interface JarvisWebviewPageCallback {

    void onPageTitle(String title);

    void onPageStarted(String url);

    void onPageFinished(String url);

    void onPageError(int errorCode, String description, String failingUrl);

    void onPageProgress(int progress);
}

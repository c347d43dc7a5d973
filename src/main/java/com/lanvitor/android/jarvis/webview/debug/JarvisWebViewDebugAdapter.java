/*
 * Connects the Jarvis webview to the debug tool's WebViewAdapter interface by handing each query
 * to JarvisWebviewManager, JsBridgeProcessor or JarvisUserAgentUtil. Page events reach the tool
 * through addPageCallback, which registers a wrapper on the shared manager that forwards page
 * start and finish and drops title, error and progress.
 */
package com.lanvitor.android.jarvis.webview.debug;

import android.app.Activity;

import com.lanvitor.android.jarvis.webview.connectors.JsBridgeProcessor;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewActivity;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;
import com.lanvitor.android.jarvis.webview.core.widget.webview.callback.JarvisWebviewPageCallback;
import com.lanvitor.android.jarvis.webview.util.JarvisUserAgentUtil;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.webview.PageCallback;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.webview.WebViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试工具的WebViewAdapter接口的实现
 */
public class JarvisWebViewDebugAdapter implements WebViewAdapter {
    @Override
    public boolean isWebViewActivity(Activity activity) {
        // Only JarvisWebviewActivity or a subclass counts; any other activity, and null, gives
        // false.
        return activity instanceof JarvisWebviewActivity;
    }

    @Override
    public String getWebViewUA() {
        return JarvisUserAgentUtil.getLanvitorUA();
    }

    @Override
    public void addPageCallback(final PageCallback pageCallback) {
        // Every call registers a separate new wrapper object, even when the same PageCallback is
        // passed again.
        JarvisWebviewManager.getInstance().addPageCallback(new JarvisWebviewPageCallback() {
            @Override
            public void onPageTitle(String s) {

            }

            @Override
            public void onPageStarted(String s) {
                pageCallback.onPageStarted(s);
            }

            @Override
            public void onPageFinished(String s) {
                pageCallback.onPageFinished(s);
            }

            @Override
            public void onPageError(int i, String s, String s1) {

            }

            @Override
            public void onPageProgress(int i) {

            }
        });
    }

    @Override
    public String getUrl(Activity activity) {
        return JarvisWebviewManager.getUrl(activity);
    }

    @Override
    public List<String> getBridgeMap() {
        // The keys are copied into a new list, giving the tool a snapshot of the bridge names
        // rather than a live view of the processor's map.
        return new ArrayList<>(JsBridgeProcessor.getInstance().getBridgeMap().keySet());
    }

    @Override
    public String getWebViewVersion() {
        return "3.1.35";
    }
}

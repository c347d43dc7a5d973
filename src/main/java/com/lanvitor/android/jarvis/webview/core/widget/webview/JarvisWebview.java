package com.lanvitor.android.jarvis.webview.core.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.lanvitor.android.jarvis.webview.core.widget.webview.listener.OnLoadUrlListener;

import java.util.Map;

/**
 * The container's web view: reports every URL it is asked to load, and every page start, to its
 * OnLoadUrlListener.
 */
public class JarvisWebview extends WebView {

    private OnLoadUrlListener onLoadUrlListener;

    public JarvisWebview(Context context) {
        super(context);
    }

    public JarvisWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadUrlListener(OnLoadUrlListener onLoadUrlListener) {
        this.onLoadUrlListener = onLoadUrlListener;
    }

    @Override
    public void loadUrl(String url) {
        notifyUrlChange(url);
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        notifyUrlChange(url);
        super.loadUrl(url, additionalHttpHeaders);
    }

    public void notifyUrlChange(String url) {
        if (onLoadUrlListener != null) {
            onLoadUrlListener.onChange(url);
        }
    }
}

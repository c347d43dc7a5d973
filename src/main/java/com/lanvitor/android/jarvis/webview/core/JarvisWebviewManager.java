package com.lanvitor.android.jarvis.webview.core;

import android.app.Activity;

import com.lanvitor.android.jarvis.webview.core.widget.webview.callback.JarvisWebviewPageCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide registry of page callbacks; every container fragment reports its page events here.
 */
public final class JarvisWebviewManager {

    private static final JarvisWebviewManager INSTANCE = new JarvisWebviewManager();

    private final List<JarvisWebviewPageCallback> pageCallbacks = new CopyOnWriteArrayList<>();

    private JarvisWebviewManager() {
    }

    public static JarvisWebviewManager getInstance() {
        return INSTANCE;
    }

    public void addPageCallback(JarvisWebviewPageCallback callback) {
        if (callback != null) {
            pageCallbacks.add(callback);
        }
    }

    public void removePageCallback(JarvisWebviewPageCallback callback) {
        pageCallbacks.remove(callback);
    }

    /**
     * Null once the fragment is detached.
     */
    public static Activity getActivity(JarvisWebviewFragment fragment) {
        return fragment == null ? null : fragment.getActivity();
    }

    /**
     * The URL shown by a container activity, or null for any other activity.
     */
    public static String getUrl(Activity activity) {
        if (activity instanceof JarvisWebviewActivity) {
            JarvisWebviewFragment fragment = ((JarvisWebviewActivity) activity).getWebviewFragment();
            return fragment == null ? null : fragment.getCurrentUrl();
        }
        return null;
    }

    void dispatchTitle(String title) {
        for (JarvisWebviewPageCallback callback : pageCallbacks) {
            callback.onPageTitle(title);
        }
    }

    void dispatchStarted(String url) {
        for (JarvisWebviewPageCallback callback : pageCallbacks) {
            callback.onPageStarted(url);
        }
    }

    void dispatchFinished(String url) {
        for (JarvisWebviewPageCallback callback : pageCallbacks) {
            callback.onPageFinished(url);
        }
    }

    void dispatchError(int errorCode, String description, String failingUrl) {
        for (JarvisWebviewPageCallback callback : pageCallbacks) {
            callback.onPageError(errorCode, description, failingUrl);
        }
    }

    void dispatchProgress(int progress) {
        for (JarvisWebviewPageCallback callback : pageCallbacks) {
            callback.onPageProgress(progress);
        }
    }
}

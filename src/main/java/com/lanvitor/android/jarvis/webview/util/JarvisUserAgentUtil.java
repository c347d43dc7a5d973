package com.lanvitor.android.jarvis.webview.util;

import com.lanvitor.android.jarvis.webview.connectors.JarvisWebviewConfig;

/**
 * The user-agent suffix the container adds, so H5 pages can tell they run inside it.
 */
public final class JarvisUserAgentUtil {

    public static final String JARVIS_VERSION = "3.1.35";

    private JarvisUserAgentUtil() {
    }

    public static String getLanvitorUA() {
        String appName;
        try {
            appName = JarvisWebviewConfig.getDefault().getAppName();
        } catch (IllegalStateException e) {
            appName = "";
        }
        return "Lanvitor/" + appName + " Jarvis/" + JARVIS_VERSION;
    }
}

package com.lanvitor.android.jarvis.webview.connectors;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

/**
 * Hands each bridge call to the host's trigger callback (the buried point of JS bridges).
 */
class BuriedPointHelper {

    private BuriedPointHelper() {
    }

    static void addBridgeBuriedPoint(Activity activity, String bridgeName, Map<Object, Object> params) {
        JarvisWebviewConfig config;
        try {
            config = JarvisWebviewConfig.getDefault();
        } catch (IllegalStateException e) {
            return;
        }
        JarvisWebviewConfig.LazyTriggerCallback callback = config.getTriggerCallback();
        if (callback == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("pageName", activity.getClass().getName());
        if (params != null) {
            for (Map.Entry<Object, Object> entry : params.entrySet()) {
                bundle.putString(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        callback.onCallback(bundle, bridgeName);
    }
}

package com.lanvitor.android.sdk.naughty.core;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.util.MapUtil;
import com.lanvitor.android.sdk.naughty.util.PerformanceBuryManager;

import java.util.HashMap;
import java.util.Map;

/**
 * JS calls of the RN pages to the host: protocols (router URLs), replies to the route that opened
 * the page, sharing, lifecycle and page timing. Constants carry the host's constants plus the app
 * name, version and environment.
 */
public class SCCBridgeModule extends ReactContextBaseJavaModule {

    public SCCBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "SCCBridge";
    }

    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>(RNManager.getConstants());
        constants.put("appName", RNManager.getAppName());
        constants.put("appVersion", RNManager.getAppVersion());
        if (constants.containsKey("env")) {
            constants.put("envName", RNManager.getEnv());
        }
        return constants;
    }

    @ReactMethod
    public void mergeProtocolData(String protocol, ReadableMap params, Callback callback) {
        RNManager.mergeProtocolData(RNManager.getInstance().currentActivity(), protocol, params, callback);
    }

    @ReactMethod
    public void handleData(int callbackId, ReadableMap data) {
        RNManager.handleData(callbackId, MapUtil.toMap(data));
    }

    @ReactMethod
    public void handleLifeCycle(String status, ReadableMap data) {
        RNManager.handleLifeCycle(RNManager.getInstance().currentActivity(), status,
                data == null ? new HashMap<String, Object>() : MapUtil.toMap(data));
    }

    @ReactMethod
    public void toShare(String imgUrl, String title, String content, String shareUrl, Callback callback) {
        RNManager.toShare(RNManager.getInstance().currentActivity(), imgUrl, title, content, shareUrl, callback);
    }

    @ReactMethod
    public void buryPageTime(String path, String module, String time) {
        PerformanceBuryManager.getInstance().buryRNPageTime(getReactApplicationContext(), path, module, time);
    }

    @ReactMethod
    public void closePage() {
        Activity activity = RNManager.getInstance().currentActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}

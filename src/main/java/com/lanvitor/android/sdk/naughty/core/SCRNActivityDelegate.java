package com.lanvitor.android.sdk.naughty.core;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactNativeHost;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.util.PerformanceBuryManager;

import java.util.List;
import java.util.Map;

/**
 * Delegate of the RN containers: uses the given host (made known to RNManager for events), passes
 * the JSON props as launch options and reports the render timing.
 */
public class SCRNActivityDelegate extends ReactActivityDelegate {

    private final Activity mActivity;
    private final String mProps;
    private final ReactNativeHost mHost;

    public SCRNActivityDelegate(Activity activity, String mainComponentName, String props, ReactNativeHost host) {
        super(activity, mainComponentName);
        mActivity = activity;
        mProps = props;
        mHost = host;
        RNManager.getInstance().setReactNativeHost(host);
    }

    @Override
    protected ReactNativeHost getReactNativeHost() {
        return mHost;
    }

    @Override
    protected Bundle getLaunchOptions() {
        if (TextUtils.isEmpty(mProps)) {
            return null;
        }
        Map<String, Object> map = JSON.parseObject(mProps);
        return map == null ? null : toBundle(map);
    }

    @Override
    protected void loadApp(String appKey) {
        PerformanceBuryManager.getInstance().onReactRootViewStart();
        super.loadApp(appKey);
        PerformanceBuryManager.getInstance().onReactRootViewEnd();
        PerformanceBuryManager.getInstance().onActivityViewAdded(mActivity);
    }

    @SuppressWarnings("unchecked")
    static Bundle toBundle(Map<String, Object> map) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            String key = entry.getKey();
            if (value == null) {
                bundle.putString(key, null);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Number) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Map) {
                bundle.putBundle(key, toBundle((Map<String, Object>) value));
            } else if (value instanceof List) {
                bundle.putString(key, JSON.toJSONString(value));
            } else {
                bundle.putString(key, String.valueOf(value));
            }
        }
        return bundle;
    }
}

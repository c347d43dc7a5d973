package com.lanvitor.android.sdk.naughty.verdor;

import android.text.TextUtils;

import com.lanvitor.android.sdk.naughty.RNManager;

/**
 * Bundle server endpoints; the host given to RNManager.init replaces the default one.
 */
public final class Api {

    private static final String DEFAULT_HOST = "https://rn-bundle.example";

    public static final String HOST = TextUtils.isEmpty(RNManager.getCustomHost()) ? DEFAULT_HOST : RNManager.getCustomHost();

    /**
     * POST {env, dependencies}: the bundles with a newer version.
     */
    public static final String HOST_BUNDLE = HOST + "/api/bundle/check";

    /**
     * POST {dependencies}: the newest version of each bundle.
     */
    public static final String HOST_BUNDLE_LATEST_VERSION = HOST + "/api/bundle/latest";

    /**
     * GET, %s is the bundle name: every published version.
     */
    public static final String HOST_BUNDLE_HISTORY = HOST + "/api/bundle/history?name=%s";

    private Api() {
    }
}

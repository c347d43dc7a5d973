package com.lanvitor.android.sdk.naughty.core;

import android.app.Application;

import com.facebook.react.ReactNativeHost;
import com.lanvitor.android.sdk.naughty.RNManager;

/**
 * React host of the containers: JS comes from the released bundle file of the current module.
 */
public abstract class SCRNHost extends ReactNativeHost {

    protected SCRNHost(Application application) {
        super(application);
    }

    @Override
    protected String getJSBundleFile() {
        RNManager manager = RNManager.getInstance();
        return manager.getJSBundleFile(manager.getComponentName());
    }
}

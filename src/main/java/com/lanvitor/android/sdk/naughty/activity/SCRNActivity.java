package com.lanvitor.android.sdk.naughty.activity;

import android.app.Application;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactPackage;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.core.SCRNActivityDelegate;
import com.lanvitor.android.sdk.naughty.core.SCRNHost;

import java.util.List;

/**
 * Release container: runs the module from its released bundle file, without developer support.
 */
public class SCRNActivity extends SCRNBaseActivity {

    private static SCRNHostImpl sHost;

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new SCRNActivityDelegate(this, getMainComponentName(), getProps(), getHost(RNManager.getApplication()));
    }

    private static synchronized SCRNHostImpl getHost(Application application) {
        if (sHost == null) {
            sHost = new SCRNHostImpl(application);
        }
        return sHost;
    }

    private static class SCRNHostImpl extends SCRNHost {

        private SCRNHostImpl(Application application) {
            super(application);
        }

        @Override
        protected List<ReactPackage> getPackages() {
            return RNManager.getReactPackages();
        }

        @Override
        public boolean getUseDeveloperSupport() {
            return false;
        }
    }
}

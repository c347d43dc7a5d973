// Stand-in for React Native (com.facebook.react): does the React work of a ReactActivity. Loading the app starts
// the host's React instance and shows the root view, which stays empty here (no JS engine renders into it).
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.facebook.react.shell.MainReactPackage;

import java.util.Collections;
import java.util.List;

public class ReactActivityDelegate {

    private final Activity activity;
    private final String mainComponentName;
    private ReactNativeHost defaultHost;
    private FrameLayout rootView;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    /** Initial props of the root component; none by default. */
    protected Bundle getLaunchOptions() {
        return null;
    }

    /** The host of this screen; by default a plain host with the core package. */
    protected ReactNativeHost getReactNativeHost() {
        if (defaultHost == null) {
            defaultHost = new ReactNativeHost(activity.getApplication()) {
                @Override
                public boolean getUseDeveloperSupport() {
                    return false;
                }

                @Override
                protected List<ReactPackage> getPackages() {
                    return Collections.<ReactPackage>singletonList(new MainReactPackage());
                }
            };
        }
        return defaultHost;
    }

    protected void onCreate(Bundle savedInstanceState) {
        if (mainComponentName != null) {
            loadApp(mainComponentName);
        }
    }

    protected void loadApp(String appKey) {
        getReactNativeHost().getReactInstanceManager().createReactContextInBackground();
        rootView = new FrameLayout(activity);
        rootView.setTag(appKey);
        activity.setContentView(rootView);
    }

    protected void onDestroy() {
        rootView = null;
    }
}

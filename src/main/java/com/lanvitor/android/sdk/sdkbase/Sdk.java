package com.lanvitor.android.sdk.sdkbase;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Host information shared by the SDK modules. The host calls {@link #init} once at start.
 */
public final class Sdk {

    private static volatile HostInfo sHostInfo;

    private Sdk() {
    }

    /**
     * Stores the host info and forwards activity creation and destruction to the callbacks
     * registered with {@link ActivityEventDelegate}.
     */
    public static void init(Application application, HostInfo hostInfo) {
        sHostInfo = hostInfo;
        final ActivityEventDelegate.ActivityEventCallbacks notifier = ActivityEventDelegate.getNotifier();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                notifier.onActivityCreating(activity, savedInstanceState);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                notifier.onActivityDestroying(activity);
            }
        });
    }

    /**
     * Null until {@link #init} has run.
     */
    public static HostInfo getHostInfo() {
        return sHostInfo;
    }

    public static final class HostInfo {
        private final String scheme;
        private final String appName;
        private final BuildType buildType;

        public HostInfo(String scheme, String appName, BuildType buildType) {
            this.scheme = scheme;
            this.appName = appName;
            this.buildType = buildType;
        }

        public String getScheme() {
            return scheme;
        }

        public String getAppName() {
            return appName;
        }

        public BuildType getBuildType() {
            return buildType;
        }
    }
}

package com.lanvitor.android.sdk.naughty.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lanvitor.android.sdk.naughty.widget.menu.FloatBuilder;
import com.lanvitor.android.sdk.naughty.widget.menu.FloatWindow;

/**
 * Dev mode: hides the floating debug menu while the app is in the background and shows it again
 * when the app returns.
 */
public class VisibilityTracker implements Application.ActivityLifecycleCallbacks {

    private int started;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
        if (started == 1 && !FloatBuilder.getInstance().isPlugin()) {
            FloatWindow window = FloatBuilder.getInstance().getFloatWindow(activity.getApplicationContext());
            if (window != null && !window.isShowing()) {
                window.show();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
        if (started == 0) {
            FloatWindow window = FloatBuilder.getInstance().getFloatWindow(activity.getApplicationContext());
            if (window != null) {
                window.hide();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

package com.velvimex.core.base.modules.app;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.velvimex.core.R;
import com.velvimex.core.base.utils.CypAppUtils;

import java.util.Stack;

/**
 * The application: sets up the shared app state at start and keeps the stack of open screens.
 */
public class BaseApplication extends Application {
    private static BaseApplication application;
    private final Stack<FragmentActivity> activityStack = new Stack<>();

    public static BaseApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        CypAppUtils.init(this, getString(R.string.cyp_app_code));
    }

    public Stack<FragmentActivity> getActivityStack() {
        return activityStack;
    }

    public void addActivity(FragmentActivity activity) {
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public void removeActivity(FragmentActivity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }
}

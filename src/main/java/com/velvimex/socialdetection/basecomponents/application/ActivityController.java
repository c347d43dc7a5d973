/*
 * Keeps a static list of activities so they can be finished one at a time or all at once.
 */
package com.velvimex.socialdetection.basecomponents.application;

import android.app.Activity;

import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 所有activity全部销毁
 */
public class ActivityController {
    private static List<Activity> activities = new ArrayList<Activity>();

    /**
     * 添加一个acitivity
     *
     * @param activity
     */
    public static void addActivity(Activity activity) {
        if (activity != null) {
            // Duplicates are kept, since the list adds without checking.
            activities.add(activity);
        }
    }

    /**
     * 移除单个activity
     *
     * @param activity
     */
    public static void removeActivity(Activity activity) {
        if (activity != null && activities.size() > 0) {
            if (activities.contains(activity)) {
                // The activity is finished and then removed; one not in the list is neither
                // finished nor touched.
                activity.finish();
                activities.remove(activity);
            }
        }
    }

    /**
     * 销毁所有activity
     */
    public static void finishAllActivities() {
        LogComUtil.logInfoChunked("cloudCheck", " -> removeAllActivity " + activities);
        if (activities != null && activities.size() > 0) {
            // Finishing does not empty the list, so finished activities stay in it until
            // removeActivity is called for them.
            for (Activity activity : activities) {
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

}

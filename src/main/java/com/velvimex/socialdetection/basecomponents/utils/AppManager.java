/*
 * Reads app metadata from the package manager: a static lookup of the app's label, and a lazily
 * created singleton that caches the version name and formats it as a label.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppManager {
    private Context appContext;

    /**
     * 版本号
     */
    private String versionName;


    public static String getAppName(Context context) {
        String appName = null;
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            // Returns null when the package lookup fails.
            appName = context.getResources().getString(packageInfo.applicationInfo.labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }


    private static volatile AppManager instance;

    private AppManager(Context context) {
        // Keeps the application context, so the singleton does not hold on to the Activity passed
        // in.
        appContext = context.getApplicationContext();
    }

    public static AppManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager(context);
                }
            }
        }
        return instance;
    }

    public String getVersionName() {
        if (versionName == null) {
            PackageManager pm = appContext.getPackageManager();
            try {
                PackageInfo packageInfo = pm.getPackageInfo(appContext.getPackageName(), 0);
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // The empty fallback is cached too, so a failed lookup is not retried.
                versionName = "";
            }
        }
        return versionName;
    }

    public String getVersionLabel() {
        // For version name 1.2.0 this gives "v1.2.0"; after a failed lookup it gives "v".
        return "v" + getVersionName();
    }
}

/*
 * Sets up the Prome upgrade checker and starts it. initAppUpdate writes the flags, server type,
 * app code and dialog layout into the shared Prome.config and only then calls Prome.init, so
 * configuration has to come before initialisation. checkUpgrade and addNonePromptActivity act on
 * that same global Prome state.
 */
package com.selvero.cloudcheck.utils;

import android.app.Activity;
import android.app.Application;

import com.lanvitor.android.sdk.prome.Prome;
import com.selvero.cloudcheck.R;

import java.util.List;

/**
 *描述：更新工具类
 */

public class CYPAppUpdateUtil {
    public static void initAppUpdate(Application application, boolean isAutoCheckUpgrade, boolean isAutoDownload, boolean isDebug,
                                     int serverType, String appCode, String host, boolean isCustomHost, String customHost) {
        Prome.config.setAutoCheckUpgrade(isAutoCheckUpgrade)
                .setDebug(isDebug)
                .setServerType(serverType)
                .setAppCode(appCode);
        Prome.config.setUpgradeLayoutId(R.layout.prome_upgrade_dialog_v2);
        // With a custom host, the serverType argument set above is overwritten with 4 and
        // customHost is used as the server host.
        if (isCustomHost) {
            Prome.config.setServerType(4).setServerHost(customHost);
        }
        Prome.init(application);
    }

    public static void checkUpgrade() {
        Prome.checkUpgrade();
    }
    /**
     * 添加不弹对话框的 Activity
     * @param nonePromptActs 不需要检测的activity
     */
    public static void addNonePromptActivity(List<Activity> nonePromptActs){
        // A null list and null entries are skipped, and only each activity's class is recorded,
        // not the instance itself.
        if(nonePromptActs != null){
            for (Activity activity: nonePromptActs) {
                if (activity != null){
                    Prome.config.addNonePromptAct(activity.getClass());
                }
            }
        }
    }
}

package com.renvenix.technician.diagnose.sdk.network.config;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import com.renvenix.technician.diagnose.sdk.network.entity.LoginInfo;

/**
 * SDK-wide settings, filled by DiagnoseSdkManager.init and by the login answer.
 */
public class ApplicationConfig {

    /**
     * App id of this SDK at the diagnose server; the same placeholder the config URL carries.
     */
    public static String APP_ID = "YOUR_APP_ID";
    /**
     * App id of the external diagnose app, sent with its update check.
     */
    public static String X431_Golo_Diag_APP_ID = "YOUR_DIAG_APP_ID";
    /**
     * Version name of the host package.
     */
    public static String APP_VERSION = "";
    /**
     * 1: official config table; any other value: the test config table.
     */
    public static int DEV_PATH_TYPE = 1;
    /**
     * 日志开关, read once when L loads.
     */
    public static boolean isShowLog = false;
    /**
     * Whether the native LICENSE library loaded.
     */
    public static boolean isLICENSE = false;

    public static Context context;
    public static Resources resouce;
    public static String packageName;
    /**
     * Main-looper handler that PropertyObservable delivers events on.
     */
    public static Handler handler;

    private static LoginInfo loginInfo;

    /**
     * 缓存登录信息
     */
    public static void initLoginInfo(LoginInfo info) {
        loginInfo = info;
    }

    public static LoginInfo getLoginInfo() {
        return loginInfo;
    }

    /**
     * Empty until a login has answered with a user.
     */
    public static String getUserId() {
        if (loginInfo == null || loginInfo.getUser() == null || loginInfo.getUser().getUser_id() == null) {
            return "";
        }
        return loginInfo.getUser().getUser_id();
    }

    /**
     * Empty until a login has answered with a token.
     */
    public static String getToken() {
        if (loginInfo == null || loginInfo.getToken() == null) {
            return "";
        }
        return loginInfo.getToken();
    }
}

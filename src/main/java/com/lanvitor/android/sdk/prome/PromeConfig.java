package com.lanvitor.android.sdk.prome;

import android.app.Activity;

import com.lanvitor.android.sdk.prome.ui.UpgradeViewGetter;

import java.util.HashSet;
import java.util.Set;

/**
 * Settings of the upgrade module, set by the host before {@link Prome#init}. serverType: 1 test,
 * 2/3 release, 4 the configured host; any other value uses the configured host when one is set.
 */
public class PromeConfig {

    private boolean autoCheckUpgrade = true;
    private boolean debug;
    private int serverType;
    private String serverHost;
    private String appCode;
    private String subType = "";
    private TokenGetter tokenGetter;
    private UpgradeViewGetter upgradeViewGetter;
    private boolean hideSuccessToast;
    private int upgradeLayoutId = R.layout.prome_upgrade_default;
    private int checkLayoutId = R.layout.prome_check_default;
    private int downloadLayoutId = R.layout.prome_download_default;
    private int wifiHintLayoutId = R.layout.prome_wifi_hint_default;
    private final Set<Class<?>> nonePromptActs = new HashSet<>();

    PromeConfig() {
    }

    public PromeConfig setAutoCheckUpgrade(boolean autoCheckUpgrade) {
        this.autoCheckUpgrade = autoCheckUpgrade;
        return this;
    }

    public PromeConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public PromeConfig setServerType(int serverType) {
        this.serverType = serverType;
        return this;
    }

    public PromeConfig setServerHost(String serverHost) {
        this.serverHost = serverHost;
        return this;
    }

    public PromeConfig setAppCode(String appCode) {
        this.appCode = appCode;
        return this;
    }

    public PromeConfig setSubType(String subType) {
        this.subType = subType;
        return this;
    }

    public PromeConfig setTokenGetter(TokenGetter tokenGetter) {
        this.tokenGetter = tokenGetter;
        return this;
    }

    public PromeConfig setUpgradeViewGetter(UpgradeViewGetter upgradeViewGetter) {
        this.upgradeViewGetter = upgradeViewGetter;
        return this;
    }

    public PromeConfig setHideSuccessToast(boolean hideSuccessToast) {
        this.hideSuccessToast = hideSuccessToast;
        return this;
    }

    public PromeConfig setUpgradeLayoutId(int upgradeLayoutId) {
        this.upgradeLayoutId = upgradeLayoutId;
        return this;
    }

    public PromeConfig setCheckLayoutId(int checkLayoutId) {
        this.checkLayoutId = checkLayoutId;
        return this;
    }

    public PromeConfig setDownloadLayoutId(int downloadLayoutId) {
        this.downloadLayoutId = downloadLayoutId;
        return this;
    }

    public PromeConfig setWifiHintLayoutId(int wifiHintLayoutId) {
        this.wifiHintLayoutId = wifiHintLayoutId;
        return this;
    }

    /**
     * No prompt is shown while an activity of this class is in front; it waits for another one.
     */
    public PromeConfig addNonePromptAct(Class<? extends Activity> activityClass) {
        nonePromptActs.add(activityClass);
        return this;
    }

    public boolean isAutoCheckUpgrade() {
        return autoCheckUpgrade;
    }

    public boolean isDebug() {
        return debug;
    }

    public int getServerType() {
        return serverType;
    }

    public String getServerHost() {
        return serverHost;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getSubType() {
        return subType;
    }

    public TokenGetter getTokenGetter() {
        return tokenGetter;
    }

    public UpgradeViewGetter getUpgradeViewGetter() {
        return upgradeViewGetter;
    }

    public boolean isHideSuccessToast() {
        return hideSuccessToast;
    }

    public int getUpgradeLayoutId() {
        return upgradeLayoutId;
    }

    public int getCheckLayoutId() {
        return checkLayoutId;
    }

    public int getDownloadLayoutId() {
        return downloadLayoutId;
    }

    public int getWifiHintLayoutId() {
        return wifiHintLayoutId;
    }

    boolean isNonePromptAct(Activity activity) {
        return activity != null && nonePromptActs.contains(activity.getClass());
    }
}

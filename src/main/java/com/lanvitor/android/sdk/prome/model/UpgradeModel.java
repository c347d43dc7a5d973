package com.lanvitor.android.sdk.prome.model;

/**
 * The "data" object of the upgrade server's answer. upgradeType: 0 none, 1 forced, 2 optional.
 */
public class UpgradeModel {

    private int upgradeType;
    private String version;
    private String title;
    private String description;
    private String downloadUrl;
    private String md5;
    private long size;

    public int getUpgradeType() {
        return upgradeType;
    }

    public String getVersion() {
        return version;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMd5() {
        return md5;
    }

    public long getSize() {
        return size;
    }
}

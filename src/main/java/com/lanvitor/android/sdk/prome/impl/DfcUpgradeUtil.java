package com.lanvitor.android.sdk.prome.impl;

import com.lanvitor.android.sdk.prome.model.UpgradeInfo;
import com.lanvitor.android.sdk.prome.model.UpgradeModel;

/**
 * Maps the server's UpgradeModel onto the UpgradeInfo the prompt uses.
 */
public final class DfcUpgradeUtil {

    private DfcUpgradeUtil() {
    }

    public static UpgradeInfo map(UpgradeModel model) {
        UpgradeInfo info = new UpgradeInfo();
        info.setUpgradeStrategy(model.getUpgradeType());
        info.setVersion(model.getVersion());
        info.setTitle(model.getTitle());
        info.setContent(model.getDescription());
        info.setDownloadUrl(model.getDownloadUrl());
        info.setFileMd5(model.getMd5());
        info.setFileSize(model.getSize());
        return info;
    }
}

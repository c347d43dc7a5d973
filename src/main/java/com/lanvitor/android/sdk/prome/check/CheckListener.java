package com.lanvitor.android.sdk.prome.check;

import com.lanvitor.android.sdk.prome.model.UpgradeInfo;

/**
 * Result of one upgrade check, delivered on the main thread.
 */
public interface CheckListener {

    void hasUpgrade(UpgradeInfo upgradeInfo);

    void noUpgrade();

    void checkFailed();
}

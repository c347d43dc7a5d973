package com.lanvitor.android.sdk.prome.finishmanager;

/**
 * Host callback: told when an upgrade is needed and how the prompt ended.
 */
public interface IPromeFinishCallback {

    void onNeedUpgrade();

    void onFinishCheck(FinishManager.FinishCode finishCode);
}

package com.lanvitor.android.sdk.prome.finishmanager;

public interface IFinishExecute {

    void executeUpgradeCallback();

    void executeFinishCallback();
}

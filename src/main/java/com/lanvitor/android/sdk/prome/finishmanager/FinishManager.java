/*
 * Keeps one shared finish state: a callback registered by init and held only weakly, plus a finish
 * code that starts as NO_UPGRADE and can be changed with setFinishCode. executeUpgradeCallback
 * asks the callback to upgrade. executeFinishCallback passes it the current code once and then
 * drops it, so later calls do nothing until init runs again.
 */
package com.lanvitor.android.sdk.prome.finishmanager;

import java.lang.ref.WeakReference;

public class FinishManager implements IFinishExecute {
    public static final FinishManager INSTANCE = new FinishManager();

    public enum FinishCode {
        ERROR(),
        NO_UPGRADE(),
        UPGRADED(),
        CANCEL()
    }

    private FinishManager() {
    }

    private static WeakReference<IPromeFinishCallback> mCallbackWeakReference;

    public void init(IPromeFinishCallback promeFinishCallback) {
        sFinishCode = FinishCode.NO_UPGRADE; //每次进入 都重置CODE
        if (promeFinishCallback == null) {
            return;
        }
        // Held weakly, so this singleton does not keep the callback alive; once the caller lets it
        // go, both execute methods skip it without error.
        mCallbackWeakReference = new WeakReference<>(promeFinishCallback);
    }

    private static FinishCode sFinishCode = FinishCode.NO_UPGRADE;

    public void setFinishCode(FinishCode finishCode) {
        sFinishCode = finishCode;
    }

    @Override
    public void executeUpgradeCallback() {
        if (mCallbackWeakReference != null && mCallbackWeakReference.get() != null) {
            mCallbackWeakReference.get().onNeedUpgrade();
        }
    }

    @Override
    public void executeFinishCallback() {
        if (mCallbackWeakReference != null && mCallbackWeakReference.get() != null) {
            mCallbackWeakReference.get().onFinishCheck(sFinishCode);
            // Dropping the reference makes the finish report one-shot per init.
            mCallbackWeakReference.clear();
            mCallbackWeakReference = null;
        }
    }

}

/*
 * Gets its upgrade data from a JSON string handed in at construction instead of from a network
 * request. Parses and maps the string when checkUpgrade is called and reports one result to the
 * listener on the caller's thread.
 */
package com.lanvitor.android.sdk.prome.impl;

import com.google.gson.Gson;
import com.lanvitor.android.sdk.prome.check.CheckListener;
import com.lanvitor.android.sdk.prome.check.CheckPolicy;
import com.lanvitor.android.sdk.prome.model.UpgradeInfo;
import com.lanvitor.android.sdk.prome.model.UpgradeModel;

public class DfcPushUpgradePolicy implements CheckPolicy{

    private String upgradeInfo;
    private Gson gson = new Gson();

    public DfcPushUpgradePolicy(String upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
    }

    @Override
    public void checkUpgrade(CheckListener callback) {

        try{
            UpgradeInfo info = DfcUpgradeUtil.map(gson.fromJson(upgradeInfo, UpgradeModel.class));
            // Strategy 0 means no upgrade; any other value, negative included, counts as an
            // upgrade.
            if (info.getUpgradeStrategy() != 0){
                callback.hasUpgrade(info);
            }else {
                callback.noUpgrade();
            }
        }catch (Exception e) {
            // Any exception during parsing or mapping reports a failed check, including a null or
            // malformed string that leaves the parsed object null.
            callback.checkFailed();
        }

    }
}

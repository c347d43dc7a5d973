package com.lanvitor.android.sdk.prome.model;

/**
 * Envelope of the upgrade server: {success, message, data}.
 */
public class StandResp {

    private boolean success;
    private String message;
    private UpgradeModel data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public UpgradeModel getData() {
        return data;
    }
}

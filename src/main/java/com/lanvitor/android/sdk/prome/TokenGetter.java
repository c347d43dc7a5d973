package com.lanvitor.android.sdk.prome;

/**
 * Supplies the app token sent as the "token" header of the upgrade check.
 */
public interface TokenGetter {

    String getAppToken();
}

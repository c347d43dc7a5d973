package com.lanvitor.android.sdk.prome.check;

/**
 * Where upgrade information comes from (HTTP query or a push message).
 */
public interface CheckPolicy {

    void checkUpgrade(CheckListener callback);
}

package com.lanvitor.android.sdk.sdkbase;

/**
 * Chooses the base URL of a Retrofit service, e.g. per environment. Supplied by the host.
 */
public interface BaseUrlSelector {

    String select();
}

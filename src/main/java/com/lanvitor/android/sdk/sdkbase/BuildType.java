package com.lanvitor.android.sdk.sdkbase;

/**
 * Build flavour of the host app. Anything but PROD turns on request logging and eager Retrofit
 * validation in NetworkSdk.
 */
public enum BuildType {
    DEV,
    TEST,
    PREPUB,
    PROD
}

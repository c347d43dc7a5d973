package com.lanvitor.android.sdk.network;

import okhttp3.OkHttpClient;

/**
 * Lets the host adjust the shared OkHttpClient before NetworkSdk builds it.
 */
public interface OnConfig {

    void onOkHttpConfig(OkHttpClient.Builder builder);
}

// Stand-in for the Aliyun OSS Android client (com.alibaba.sdk.android.oss.fork): client settings.
package com.alibaba.sdk.android.oss.fork;

import okhttp3.OkHttpClient;

public class ClientConfiguration {

    private OkHttpClient okHttpClient;

    public static ClientConfiguration getDefaultConf() {
        return new ClientConfiguration();
    }

    /** The HTTP client for uploads; null lets OSSClient use a plain one. */
    public void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}

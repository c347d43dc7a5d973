// Stand-in for the Aliyun OSS Android client (com.alibaba.sdk.android.oss.fork): host helpers.
package com.alibaba.sdk.android.oss.fork.common.utils;

import java.util.Locale;

public class OSSUtils {

    /**
     * True for the service's own hosts (*.aliyuncs.com), where the bucket goes in front of the host;
     * false for a custom domain bound to one bucket.
     */
    public static boolean isOssOriginHost(String host) {
        return host != null && host.toLowerCase(Locale.ROOT).endsWith(".aliyuncs.com");
    }
}

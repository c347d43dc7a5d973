// Stand-in for the Aliyun OSS Android client (com.alibaba.sdk.android.oss.fork): temporary (STS) credentials.
package com.alibaba.sdk.android.oss.fork.common.auth;

public class OSSFederationToken {

    private final String accessKeyId;
    private final String accessKeySecret;
    private final String securityToken;

    public OSSFederationToken(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }

    public String getTempAK() {
        return accessKeyId;
    }

    public String getTempSK() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}

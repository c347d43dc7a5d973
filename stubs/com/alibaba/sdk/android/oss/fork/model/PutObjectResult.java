// Stand-in for the Aliyun OSS Android client (com.alibaba.sdk.android.oss.fork): the server's answer to an upload.
package com.alibaba.sdk.android.oss.fork.model;

public class PutObjectResult {

    private final int statusCode;
    private final String eTag;

    public PutObjectResult(int statusCode, String eTag) {
        this.statusCode = statusCode;
        this.eTag = eTag;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getETag() {
        return eTag;
    }
}

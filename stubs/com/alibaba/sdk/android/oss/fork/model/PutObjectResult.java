// Stand-in for the Aliyun OSS Android client (com.alibaba.sdk.android.oss.fork): the server's answer to an upload.
package com.alibaba.sdk.android.oss.fork.model;

public class PutObjectResult {
}

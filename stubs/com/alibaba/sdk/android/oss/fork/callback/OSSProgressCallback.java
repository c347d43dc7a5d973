// Stand-in for the Aliyun OSS Android client (com.alibaba.sdk.android.oss.fork): upload progress in bytes.
package com.alibaba.sdk.android.oss.fork.callback;

public interface OSSProgressCallback<T> {

    void onProgress(T request, long currentSize, long totalSize);
}

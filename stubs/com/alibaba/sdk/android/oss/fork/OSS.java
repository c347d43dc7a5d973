// Stand-in for the Aliyun OSS Android client (package renamed com.alibaba.sdk.android.oss.fork): the client interface.
package com.alibaba.sdk.android.oss.fork;

import com.alibaba.sdk.android.oss.fork.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.fork.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.fork.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.fork.model.PutObjectResult;

public interface OSS {

    /** Uploads the request's file in the background; the callback runs on a background thread. */
    OSSAsyncTask<PutObjectResult> asyncPutObject(PutObjectRequest request,
            OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback);
}

// Stand-in for the Aliyun OSS Android client (com.alibaba.sdk.android.oss.fork): end of an asynchronous request.
package com.alibaba.sdk.android.oss.fork.callback;

import com.alibaba.sdk.android.oss.fork.ClientException;
import com.alibaba.sdk.android.oss.fork.ServiceException;

public interface OSSCompletedCallback<T1, T2> {

    void onSuccess(T1 request, T2 result);

    /** Exactly one of the two exceptions is non-null. */
    void onFailure(T1 request, ClientException clientException, ServiceException serviceException);
}

// Stand-in for the Aliyun OSS Android client (com.alibaba.sdk.android.oss.fork): handle of a running request.
package com.alibaba.sdk.android.oss.fork.internal;

import okhttp3.Call;

public class OSSAsyncTask<T> {

    private Call call;
    private boolean canceled;

    /** Stops the request; its callback then reports a ClientException. */
    public synchronized void cancel() {
        canceled = true;
        if (call != null) {
            call.cancel();
        }
    }

    public synchronized boolean isCanceled() {
        return canceled;
    }

    /** Binds the HTTP call once it is made; a task cancelled before that cancels it at once. */
    public synchronized void setCall(Call call) {
        this.call = call;
        if (canceled) {
            call.cancel();
        }
    }
}

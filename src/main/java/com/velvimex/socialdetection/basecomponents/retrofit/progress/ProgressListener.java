package com.velvimex.socialdetection.basecomponents.retrofit.progress;

public interface ProgressListener {
    void onProgress(long currentBytes, long contentLength, boolean done);
}

package com.lanvitor.android.sdk.panoramiccamera.manager;

import java.io.File;

public interface Progresscallback {

    void onProgress(int progress);

    void onFailed(Exception exception);

    void onSuccess(File file);
}

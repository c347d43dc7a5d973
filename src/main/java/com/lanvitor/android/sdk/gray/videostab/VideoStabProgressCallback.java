package com.lanvitor.android.sdk.gray.videostab;

public interface VideoStabProgressCallback {

    void onProgress(int progress);
}

// Stand-in for the Aliyun VOD upload client (com.alibaba.sdk.android.vod.upload): upload events. Every method
// does nothing unless overridden; they run on the client's background thread.
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;

public class VODUploadCallback {

    /** The file's upload begins: set its credentials with setUploadAuthAndAddress now. */
    public void onUploadStarted(UploadFileInfo info) {
    }

    public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
    }

    public void onUploadSucceed(UploadFileInfo info) {
    }

    public void onUploadFailed(UploadFileInfo info, String code, String message) {
    }

    /** The server rejected the upload credentials as expired; the file is not uploaded. */
    public void onUploadTokenExpired() {
    }

    /** An attempt failed and another follows (only with a max retry count above 0). */
    public void onUploadRetry(String code, String message) {
    }

    /** The next attempt after onUploadRetry starts. */
    public void onUploadRetryResume() {
    }
}

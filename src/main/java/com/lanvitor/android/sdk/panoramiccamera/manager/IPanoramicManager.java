package com.lanvitor.android.sdk.panoramiccamera.manager;

import android.app.Activity;

/**
 * The panoramic (360°) camera SDK as the host uses it.
 */
public interface IPanoramicManager {

    void openPanoramicCamera(Activity activity);

    void closePanoramicCamera();

    void showPanoramicResult(Activity activity, String taskId, boolean canDelete);

    void registerPanoramicStateCallback(OnPanoramicStateCallback callback);

    /**
     * Capture results: the VR task id when done, a deletion from the result screen, a failure
     * code (-1 no frames, -2 upload, -3 task creation) and progress 0-100.
     */
    interface OnPanoramicStateCallback {
        void onStarting();

        void onCompleted(String taskId);

        void onDelete();

        void onFailed(int ret);

        void onProgress(int progress);
    }

    /**
     * Loading of a finished task's pictures.
     */
    interface OnPanoramicLoadStateCallback {
        void onProgress(int progress);

        void onFailed(int code);

        void onCompleted();
    }
}

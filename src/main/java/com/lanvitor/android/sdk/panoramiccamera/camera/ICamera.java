package com.lanvitor.android.sdk.panoramiccamera.camera;

/**
 * A camera that records the frames of a panoramic walk-around.
 */
public interface ICamera {

    void setVideoSize(int width, int height);

    void openCamera(int width, int height);

    void closeCamera();

    void startRecording();

    void stopRecording();

    void setOnRecordingCallback(OnRecordingCallback onRecordingCallback);

    void switchFlashlight();

    void sizeChanged(int width, int height);

    interface OnRecordingCallback {
        void onRecordStart();

        void onRecordStop();

        void onFrameAvailable();
    }
}

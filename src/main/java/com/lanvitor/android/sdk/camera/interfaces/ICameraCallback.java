package com.lanvitor.android.sdk.camera.interfaces;

import android.hardware.Camera;

public interface ICameraCallback {

    /**
     * data is a callback buffer of the camera: return it (or a replacement) with addCallbackBuffer.
     */
    void onPreviewFrame(Camera camera, byte[] data, int previewWidth, int previewHeight, int cameraId);

    void onCameraError();
}

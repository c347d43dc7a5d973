package com.lanvitor.android.sdk.camera.views;

import com.lanvitor.android.sdk.camera.Size;

/**
 * The surface the camera preview is drawn on.
 */
public abstract class CameraPreview {

    public abstract boolean isReady();

    public abstract Size getSurfaceSize();
}

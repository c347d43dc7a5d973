package com.lanvitor.android.sdk.camera;

import android.graphics.Rect;

/**
 * One NV21 preview frame, its size, the camera id it came from and the scan area in frame
 * coordinates.
 */
public class PreviewData {

    private final byte[] data;
    private final int width;
    private final int height;
    private final int cameraId;
    private Rect rect;

    public PreviewData(byte[] data, int width, int height, int cameraId) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.cameraId = cameraId;
    }

    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getCameraId() {
        return cameraId;
    }

    public Rect getRect() {
        return rect;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }
}

package com.lanvitor.android.sdk.camera;

/**
 * Camera state handed to the tools when it changes; facing is a Camera.CameraInfo facing.
 */
public class CameraConfig {

    private final int facing;

    public CameraConfig(int facing) {
        this.facing = facing;
    }

    public int getFacing() {
        return facing;
    }
}

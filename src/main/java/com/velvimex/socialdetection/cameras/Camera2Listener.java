package com.velvimex.socialdetection.cameras;

/**
 * Result of Camera2Utils2.takePicture: the path of the JPEG file the picture was written to.
 */
public interface Camera2Listener {
    void onSuccess(String path);
}

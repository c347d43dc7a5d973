/*
 * Checks whether the camera can be opened and its parameters read and written back; any exception
 * returns false, and a camera that did open is released.
 */
package com.velvimex.socialdetection.checks.utils;

import android.hardware.Camera;

/**
 * Description ：相机权限工具类
 */
public class PermissionUtils {

    public static boolean isCameraAvailable() {
        Camera mCamera = null;
        boolean isAvailable = true;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isAvailable = false;
        }
        if (mCamera != null) {
            mCamera.release();
        }

        return isAvailable;
    }
}

package com.lanvitor.android.sdk.camera.plugin.ocr;

import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.ICameraPluginFactory;

/**
 * Vehicle licence recognition.
 */
public class DrivingLicenseCameraPluginFactory implements ICameraPluginFactory {

    @Override
    public CameraPlugin newInstance(CameraContext cameraContext) {
        return OcrCameraPlugins.create("drivingLicense", "行驶证", "drivingLicense");
    }
}

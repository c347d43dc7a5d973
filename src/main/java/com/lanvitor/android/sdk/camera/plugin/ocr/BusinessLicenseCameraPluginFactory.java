package com.lanvitor.android.sdk.camera.plugin.ocr;

import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.ICameraPluginFactory;

/**
 * Business licence recognition.
 */
public class BusinessLicenseCameraPluginFactory implements ICameraPluginFactory {

    @Override
    public CameraPlugin newInstance(CameraContext cameraContext) {
        return OcrCameraPlugins.create("businessLicense", "营业执照", "businessLicense");
    }
}

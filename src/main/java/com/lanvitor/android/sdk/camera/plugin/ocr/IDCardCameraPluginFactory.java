package com.lanvitor.android.sdk.camera.plugin.ocr;

import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.ICameraPluginFactory;

/**
 * ID card recognition.
 */
public class IDCardCameraPluginFactory implements ICameraPluginFactory {

    @Override
    public CameraPlugin newInstance(CameraContext cameraContext) {
        return OcrCameraPlugins.create("idCard", "身份证", "idCard");
    }
}

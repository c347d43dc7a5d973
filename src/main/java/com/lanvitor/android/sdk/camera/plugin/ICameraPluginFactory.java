package com.lanvitor.android.sdk.camera.plugin;

import com.lanvitor.android.sdk.camera.CameraContext;

public interface ICameraPluginFactory {

    CameraPlugin newInstance(CameraContext cameraContext);
}

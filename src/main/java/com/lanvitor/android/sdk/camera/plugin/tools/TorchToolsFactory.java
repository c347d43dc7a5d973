package com.lanvitor.android.sdk.camera.plugin.tools;

import android.hardware.Camera;

import com.lanvitor.android.sdk.camera.CameraConfig;
import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.R;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.IToolsPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.ToolsPlugin;

/**
 * Torch (steady light, e.g. for scanning in the dark): on and off. Not available on the front
 * camera.
 */
public class TorchToolsFactory implements IToolsPluginFactory {

    @Override
    public ToolsPlugin newInstance() {
        return new TorchTools();
    }

    static class TorchTools extends ToolsPlugin {
        private boolean mOn;

        @Override
        public String getName() {
            return mOn ? "关灯" : "开灯";
        }

        @Override
        public int getIconRes() {
            return mOn ? R.drawable.camera_tools_torch_on : R.drawable.camera_tools_torch_off;
        }

        @Override
        public boolean notifyCameraConfigChange(CameraContext cameraContext, CameraConfig cameraConfig) {
            boolean front = cameraConfig.getFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT;
            boolean changed = setEnable(!front);
            if (front && mOn) {
                mOn = false;
                changed = true;
            }
            return changed;
        }

        @Override
        public void reset() {
            mOn = false;
        }

        @Override
        protected void onClick(CameraContext cameraContext, CameraPlugin cameraPlugin) {
            mOn = !mOn;
            cameraContext.getCameraController().setFlashMode(mOn ? Camera.Parameters.FLASH_MODE_TORCH
                    : Camera.Parameters.FLASH_MODE_OFF);
            cameraContext.notifyToolsStateChange();
        }
    }
}

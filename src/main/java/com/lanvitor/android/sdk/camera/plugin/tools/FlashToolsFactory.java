package com.lanvitor.android.sdk.camera.plugin.tools;

import android.hardware.Camera;

import com.lanvitor.android.sdk.camera.CameraConfig;
import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.R;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.IToolsPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.ToolsPlugin;

/**
 * Flash for the photo: off, on, auto in turn. Not available on the front camera.
 */
public class FlashToolsFactory implements IToolsPluginFactory {

    @Override
    public ToolsPlugin newInstance() {
        return new FlashTools();
    }

    static class FlashTools extends ToolsPlugin {
        private String mMode = Camera.Parameters.FLASH_MODE_OFF;

        @Override
        public String getName() {
            if (Camera.Parameters.FLASH_MODE_ON.equals(mMode)) {
                return "闪光灯开";
            } else if (Camera.Parameters.FLASH_MODE_AUTO.equals(mMode)) {
                return "自动闪光";
            }
            return "闪光灯关";
        }

        @Override
        public int getIconRes() {
            if (Camera.Parameters.FLASH_MODE_ON.equals(mMode)) {
                return R.drawable.camera_tools_flash_on;
            } else if (Camera.Parameters.FLASH_MODE_AUTO.equals(mMode)) {
                return R.drawable.camera_tools_flash_auto;
            }
            return R.drawable.camera_tools_flash_off;
        }

        @Override
        public boolean notifyCameraConfigChange(CameraContext cameraContext, CameraConfig cameraConfig) {
            boolean front = cameraConfig.getFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT;
            boolean changed = setEnable(!front);
            if (front && !Camera.Parameters.FLASH_MODE_OFF.equals(mMode)) {
                mMode = Camera.Parameters.FLASH_MODE_OFF;
                changed = true;
            }
            return changed;
        }

        @Override
        public void reset() {
            mMode = Camera.Parameters.FLASH_MODE_OFF;
        }

        @Override
        protected void onClick(CameraContext cameraContext, CameraPlugin cameraPlugin) {
            if (Camera.Parameters.FLASH_MODE_OFF.equals(mMode)) {
                mMode = Camera.Parameters.FLASH_MODE_ON;
            } else if (Camera.Parameters.FLASH_MODE_ON.equals(mMode)) {
                mMode = Camera.Parameters.FLASH_MODE_AUTO;
            } else {
                mMode = Camera.Parameters.FLASH_MODE_OFF;
            }
            cameraContext.getCameraController().setFlashMode(mMode);
            cameraContext.notifyToolsStateChange();
        }
    }
}

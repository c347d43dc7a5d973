package com.lanvitor.android.sdk.camera.plugin.tools;

import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.R;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.IToolsPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.ToolsPlugin;

/**
 * Switches between the back and the front camera; the other tools follow the new facing.
 */
public class ToggleToolsFactory implements IToolsPluginFactory {

    @Override
    public ToolsPlugin newInstance() {
        return new ToggleTools();
    }

    static class ToggleTools extends ToolsPlugin {
        @Override
        public String getName() {
            return "翻转";
        }

        @Override
        public int getIconRes() {
            return R.drawable.camera_tools_toggle;
        }

        @Override
        protected void onClick(CameraContext cameraContext, CameraPlugin cameraPlugin) {
            cameraContext.getCameraController().toggleCamera();
            if (cameraPlugin != null) {
                cameraPlugin.notifyCameraConfigChange(cameraContext);
            }
        }
    }
}

package com.lanvitor.android.sdk.camera.plugin;

import com.lanvitor.android.sdk.camera.CameraConfig;
import com.lanvitor.android.sdk.camera.CameraContext;

/**
 * A button of the tools bar (flash, torch, camera toggle, album). Its icon and label follow its
 * state; a disabled tool is shown but ignores taps.
 */
public abstract class ToolsPlugin {

    private boolean mEnable = true;

    public abstract String getName();

    public abstract int getIconRes();

    public boolean isEnable() {
        return mEnable;
    }

    /**
     * Changes the enabled state; true when it changed.
     */
    protected boolean setEnable(boolean enable) {
        boolean changed = mEnable != enable;
        mEnable = enable;
        return changed;
    }

    /**
     * The camera facing changed (or a plugin was entered); true when the tool's look changed.
     */
    public boolean notifyCameraConfigChange(CameraContext cameraContext, CameraConfig cameraConfig) {
        return false;
    }

    /**
     * Back to the initial state when the plugin is left.
     */
    public void reset() {
    }

    public final void clickTools(CameraContext cameraContext, CameraPlugin cameraPlugin) {
        if (mEnable) {
            onClick(cameraContext, cameraPlugin);
        }
    }

    protected abstract void onClick(CameraContext cameraContext, CameraPlugin cameraPlugin);
}

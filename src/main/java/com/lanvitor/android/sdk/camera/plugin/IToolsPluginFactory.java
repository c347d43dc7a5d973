package com.lanvitor.android.sdk.camera.plugin;

public interface IToolsPluginFactory {

    ToolsPlugin newInstance();
}

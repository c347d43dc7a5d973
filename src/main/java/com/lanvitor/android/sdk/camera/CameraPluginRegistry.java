package com.lanvitor.android.sdk.camera;

import com.lanvitor.android.sdk.camera.plugin.ICameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.IToolsPluginFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Camera plugin and tool factories by id; a later registration replaces an earlier one.
 */
public final class CameraPluginRegistry {

    private static final Map<String, ICameraPluginFactory> sCameraPlugins = new HashMap<>();
    private static final Map<String, IToolsPluginFactory> sToolsPlugins = new HashMap<>();

    private CameraPluginRegistry() {
    }

    public static synchronized void register(String id, ICameraPluginFactory factory) {
        sCameraPlugins.put(id, factory);
    }

    public static synchronized void register(String id, IToolsPluginFactory factory) {
        sToolsPlugins.put(id, factory);
    }

    public static synchronized ICameraPluginFactory getCameraPluginFactory(String id) {
        return sCameraPlugins.get(id);
    }

    public static synchronized IToolsPluginFactory getToolsPluginFactory(String id) {
        return sToolsPlugins.get(id);
    }
}

package com.lanvitor.watchdog.service.helper;

/**
 * A plugin that can be unregistered: onDestroy runs and it leaves the menu.
 */
public abstract class PluginV2 extends Plugin {

    public abstract void onDestroy();
}

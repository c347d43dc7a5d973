package com.lanvitor.watchdog.service.helper;

import android.content.Context;
import android.view.View;

/**
 * A debug tool listed in the floating menu.
 */
public abstract class Plugin {

    /**
     * Called once when the plugin center service exists, with its themed context.
     */
    public abstract void onCreate(Context context, PluginManager pluginManager);

    public abstract String getPluginName();

    /**
     * The menu row was tapped; the menu closes afterwards.
     */
    public abstract void onPluginClick(View view);
}

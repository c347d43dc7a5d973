package com.lanvitor.android.sdk.naughty.widget.menu;

import android.content.Context;

/**
 * Holds the dev floating menu. In plugin mode the menu is offered by the host's debug tool
 * instead, and the own floating window is not shown.
 */
public final class FloatBuilder {

    private static final FloatBuilder INSTANCE = new FloatBuilder();

    private FloatWindow floatWindow;
    private boolean plugin;

    private FloatBuilder() {
    }

    public static FloatBuilder getInstance() {
        return INSTANCE;
    }

    public synchronized FloatWindow getFloatWindow(Context context) {
        if (floatWindow == null && context != null) {
            floatWindow = new FloatWindow(context.getApplicationContext());
        }
        return floatWindow;
    }

    public boolean isPlugin() {
        return plugin;
    }

    public FloatBuilder setPlugin(boolean plugin) {
        this.plugin = plugin;
        return this;
    }
}

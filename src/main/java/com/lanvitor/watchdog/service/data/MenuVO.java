package com.lanvitor.watchdog.service.data;

import com.lanvitor.watchdog.service.helper.Plugin;
import com.lanvitor.watchdog.service.helper.SwitchPlugin;

/**
 * One row of the plugin menu. A switch plugin starts not enabled: its first bind hands it the
 * switch (onCompoundButtonCreate) and enables the row.
 */
public class MenuVO {

    public Plugin plugin;
    public boolean enable;
    public boolean hidden;

    public MenuVO(Plugin plugin) {
        this.plugin = plugin;
        this.enable = !(plugin instanceof SwitchPlugin);
        this.hidden = false;
    }
}

package com.lanvitor.watchdog.service.helper;

/**
 * What a plugin may ask of the plugin center.
 */
public interface PluginManager {

    void showMenu();

    void hideMenu();

    boolean isMenuShow();

    String getCurrentActivityName();

    void disable(String pluginName);

    void enable(String pluginName);

    void showProgress();

    void hideProgress();
}

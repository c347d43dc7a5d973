package com.renvenix.technician.diagnose.sdk.network.dao;

/**
 * Row of CONFIG_BEAN: one entry of the config table, an action key and the URL it stands for.
 */
public class ConfigBean {
    private Long id;
    private String action_key;
    private String action_url;

    public ConfigBean(Long id, String action_key, String action_url) {
        this.id = id;
        this.action_key = action_key;
        this.action_url = action_url;
    }

    public ConfigBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAction_key() {
        return this.action_key;
    }

    public void setAction_key(String action_key) {
        this.action_key = action_key;
    }

    public String getAction_url() {
        return this.action_url;
    }

    public void setAction_url(String action_url) {
        this.action_url = action_url;
    }
}

package com.velvimex.core.base.utils.netcheck;

/**
 * Text produced by a network check, posted to NetCheckActivity.
 */
public class NetCheckResultEvent {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

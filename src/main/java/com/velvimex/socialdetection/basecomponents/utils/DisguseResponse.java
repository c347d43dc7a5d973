package com.velvimex.socialdetection.basecomponents.utils;

/**
 * Answer of the confirm / dispute / delete report calls.
 */
public class DisguseResponse {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * Answer of the channel detection saves.
 */
public class SocialDetectionResultBean implements Serializable {
    private String code;
    private String msg;
    private Object data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}

package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * Common answer envelope (code / msg).
 */
public class NewBaseBean implements Serializable {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * Answer of the real name authentication.
 */
public class RealNameAuthenBean implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

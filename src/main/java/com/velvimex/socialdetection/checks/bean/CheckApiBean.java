package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * Answer of the diagnose check API.
 */
public class CheckApiBean implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }
}

package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * Answer of the save requests; data is the report code.
 */
public class CloudDetectionResultBean implements Serializable {
    private String code;
    private String message;
    private String data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}

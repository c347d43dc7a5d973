package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * Answer of the detection data upload.
 */
public class UpLoadDetectionDataResultBean implements Serializable {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * Answer of the registration certificate OCR.
 */
public class RegistrationOcrBean implements Serializable {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

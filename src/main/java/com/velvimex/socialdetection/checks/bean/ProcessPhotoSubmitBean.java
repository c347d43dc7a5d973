package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * Answer of the photo, video and configuration submits.
 */
public class ProcessPhotoSubmitBean implements Serializable {
    private String code;
    private String msg;
    private String data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}

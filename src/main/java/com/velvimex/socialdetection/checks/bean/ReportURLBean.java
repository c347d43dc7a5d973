package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * Report page URLs.
 */
public class ReportURLBean implements Serializable {
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String h5SimpleURL;

        public String getH5SimpleURL() {
            return h5SimpleURL;
        }
    }
}

package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * Valuation status of a car (service type).
 */
public class CarValuationStatusBean implements Serializable {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String serviceType;

        public String getServiceType() {
            return serviceType;
        }
    }
}

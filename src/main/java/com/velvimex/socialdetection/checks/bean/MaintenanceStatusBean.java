package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * Maintenance record query status of a report.
 */
public class MaintenanceStatusBean implements Serializable {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int resultStatus;
        private String maintenanceUrl;

        public int getResultStatus() {
            return resultStatus;
        }

        public String getMaintenanceUrl() {
            return maintenanceUrl;
        }
    }
}

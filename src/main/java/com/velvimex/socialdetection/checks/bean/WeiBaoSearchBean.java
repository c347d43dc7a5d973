package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * Maintenance record search result of a report.
 */
public class WeiBaoSearchBean implements Serializable {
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

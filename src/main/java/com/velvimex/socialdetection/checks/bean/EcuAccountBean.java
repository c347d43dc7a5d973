package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * ECU diagnose service account of the shop.
 */
public class EcuAccountBean implements Serializable {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String deviceNumber;
        private String serviceAccounts;
        private String servicePwd;

        public String getDeviceNumber() {
            return deviceNumber;
        }

        public String getServiceAccounts() {
            return serviceAccounts;
        }

        public String getServicePwd() {
            return servicePwd;
        }
    }
}

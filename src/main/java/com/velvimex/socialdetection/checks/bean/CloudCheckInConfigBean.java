package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * Which detection entries the garage shows.
 */
public class CloudCheckInConfigBean implements Serializable {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int newCreatebtn;
        private int fast;
        private int standard;

        public int getNewCreatebtn() {
            return newCreatebtn;
        }

        public int getFast() {
            return fast;
        }

        public int getStandard() {
            return standard;
        }
    }
}

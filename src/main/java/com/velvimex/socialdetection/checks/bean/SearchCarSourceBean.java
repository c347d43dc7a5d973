package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the car source search.
 */
public class SearchCarSourceBean implements Serializable {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String SCarSourceID;
        private String SLongName;
        private String UID;
        private String UserMemberCode;

        public String getSCarSourceID() {
            return SCarSourceID;
        }

        public String getSLongName() {
            return SLongName;
        }

        public String getUID() {
            return UID;
        }

        public String getUserMemberCode() {
            return UserMemberCode;
        }
    }
}

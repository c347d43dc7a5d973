package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Follow-up people / car source dictionary entries.
 */
public class FollowPeopleCarSourceBean implements Serializable {
    private String code;
    private String msg;
    private List<Data> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String dictValue;
        private String dictName;

        public String getDictValue() {
            return dictValue;
        }

        public String getDictName() {
            return dictName;
        }
    }
}

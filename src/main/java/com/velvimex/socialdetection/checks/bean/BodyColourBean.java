package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Body colour dictionary (keyCode BodyColor).
 */
public class BodyColourBean implements Serializable {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String dictValue;
        private String valueDesc;

        public String getDictValue() {
            return dictValue;
        }

        public String getValueDesc() {
            return valueDesc;
        }
    }
}

package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Car configuration items of a report.
 */
public class SocialCarConfigrationBean implements Serializable {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<ConfigItemsBean> configItems;
        private List<ConfigItemsBean> advanceConfigItems;
        private List<ConfigItemsBean> defectItems;

        public List<ConfigItemsBean> getConfigItems() {
            return configItems;
        }

        public List<ConfigItemsBean> getAdvanceConfigItems() {
            return advanceConfigItems;
        }

        public List<ConfigItemsBean> getDefectItems() {
            return defectItems;
        }

        public static class ConfigItemsBean implements Serializable {
            public String checkItemCode;
            public String checkItemName;
            public int operateType;
            public int titletype;
            public int confirmindex;
            public int shortcan;
            public String selectCode;
            public String selectName;
            public List<DefectValuesBean> defectValues;

            public static class DefectValuesBean implements Serializable {
                public String defectValueCode;
                public String defectValueName;
                public int valueType;
                public boolean selected;
            }
        }
    }
}

package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Field configuration of the detection entry form.
 */
public class CloudDetectionConfigBean implements Serializable {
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
        private List<FieldConfigBean> fieldConfig;

        public List<FieldConfigBean> getFieldConfig() {
            return fieldConfig;
        }

        public static class FieldConfigBean implements Serializable {
            private String configName;
            private boolean configValue;
            private int configValueInt;

            public String getConfigName() {
                return configName;
            }

            public boolean isConfigValue() {
                return configValue;
            }

            public int getConfigValueInt() {
                return configValueInt;
            }
        }
    }
}

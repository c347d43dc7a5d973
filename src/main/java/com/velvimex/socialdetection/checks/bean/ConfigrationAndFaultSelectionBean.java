package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Configuration and fault check items of a report.
 */
public class ConfigrationAndFaultSelectionBean implements Serializable {
    private String code;
    private String msg;
    private ConfigrationDataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ConfigrationDataBean getData() {
        return data;
    }

    public static class ConfigrationDataBean implements Serializable {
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
            private String checkItemCode;
            private String checkItemName;
            private String operateType;
            private List<DefectValuesBean> defectValues;

            public String getCheckItemCode() {
                return checkItemCode;
            }

            public String getCheckItemName() {
                return checkItemName;
            }

            public String getOperateType() {
                return operateType;
            }

            public List<DefectValuesBean> getDefectValues() {
                return defectValues;
            }

            public void setDefectValues(List<DefectValuesBean> defectValues) {
                this.defectValues = defectValues;
            }

            public static class DefectValuesBean implements Serializable {
                private String defectValueCode;
                private String defectValueName;
                private String valueType;
                public boolean selected;

                public String getDefectValueCode() {
                    return defectValueCode;
                }

                public String getDefectValueName() {
                    return defectValueName;
                }

                public String getValueType() {
                    return valueType;
                }

                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }
            }
        }
    }
}

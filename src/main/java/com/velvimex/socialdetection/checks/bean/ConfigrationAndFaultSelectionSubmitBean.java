package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Body of the configuration/fault save request.
 */
public class ConfigrationAndFaultSelectionSubmitBean implements Serializable {
    private String reportCode;
    private String draft;
    private List<CheckFaultItemReqVO> checkItems;

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public void setCheckItems(List<CheckFaultItemReqVO> checkItems) {
        this.checkItems = checkItems;
    }

    public static class CheckFaultItemReqVO implements Serializable {
        private String checkItemCode;
        private String checkItemName;
        private List<CheckFaultValueReqVO> defectValues;

        public void setCheckItemCode(String checkItemCode) {
            this.checkItemCode = checkItemCode;
        }

        public void setCheckItemName(String checkItemName) {
            this.checkItemName = checkItemName;
        }

        public void setDefectValues(List<CheckFaultValueReqVO> defectValues) {
            this.defectValues = defectValues;
        }

        public static class CheckFaultValueReqVO implements Serializable {
            private String defectValueCode;
            private String defectValueName;

            public void setDefectValueCode(String defectValueCode) {
                this.defectValueCode = defectValueCode;
            }

            public void setDefectValueName(String defectValueName) {
                this.defectValueName = defectValueName;
            }
        }
    }
}

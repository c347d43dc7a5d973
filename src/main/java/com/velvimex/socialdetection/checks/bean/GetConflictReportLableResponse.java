package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Car condition labels of a report.
 */
public class GetConflictReportLableResponse implements Serializable {
    private String code;
    private String msg;
    private ArrayList<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String reportCode;
        private String labelID;
        private String labelTypeName;
        private String labelName;
        private int labelOrder;
        private int checked;

        public String getReportCode() {
            return reportCode;
        }

        public String getLabelID() {
            return labelID;
        }

        public String getLabelTypeName() {
            return labelTypeName;
        }

        public String getLabelName() {
            return labelName;
        }

        public int getLabelOrder() {
            return labelOrder;
        }

        public int getChecked() {
            return checked;
        }
    }
}

package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * Whether a report may be copied.
 */
public class GetReportCopyPermission implements Serializable {
    private String code;
    private String msg;
    private GetReportCopyData data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public GetReportCopyData getData() {
        return data;
    }

    public static class GetReportCopyData implements Serializable {
        private int reportCopy;
        private int choosePurpose;

        public int getReportCopy() {
            return reportCopy;
        }

        public int getChoosePurpose() {
            return choosePurpose;
        }
    }
}

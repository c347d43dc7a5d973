package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Soaked-in-water defect photos of a report.
 */
public class WaterDefecterBean implements Serializable {
    private String code;
    private String msg;
    public ArrayList<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean implements Serializable {
        public String checkItemCode;
        public String checkItemName;
        public String defectValueCode;
        public String photoCode;
        public String photoId;
        public String photoName;
        public String photoUrl;
        public String photoFullUrl;
        public String photoSmallUrl;
        public String simpleUrl;
        public String photoLocalPath;
        public String rejectRemark;
        public int rejectType;
        public ArrayList<DefectValuesBean> defectValues;
        private UploadStatus uploadStatus;

        public UploadStatus getUploadStatus() {
            return uploadStatus;
        }

        public void setUploadStatus(UploadStatus uploadStatus) {
            this.uploadStatus = uploadStatus;
        }

        public static class DefectValuesBean implements Serializable {
            private String defectValueCode;
            private String defectValueName;
            private boolean hasNormal;
            public boolean selected;

            public String getDefectValueCode() {
                return defectValueCode;
            }

            public String getDefectValueName() {
                return defectValueName;
            }

            public boolean isHasNormal() {
                return hasNormal;
            }
        }
    }
}

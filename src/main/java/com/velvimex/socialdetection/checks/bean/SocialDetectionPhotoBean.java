package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Photo step configuration and state of a channel detection report.
 */
public class SocialDetectionPhotoBean implements Serializable {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public ArrayList<AccidentPointInfosBean> accidentPointInfos;
        private ArrayList<AccidentPointInfosBean> appearancePointInfos;
        private ArrayList<AccidentPointInfosBean> innerPointInfos;
        private ArrayList<FunctionsBean> functions;
        private ArrayList<FastGradesBean> fastGrades;
        private List<GetConflictReportLableResponse.DataBean> labels;
        private String carRemark;
        private String ecuData;
        private RejectInfoBean rejectInfo;
        private UrgentInfoBean urgentInfo;

        public ArrayList<AccidentPointInfosBean> getAccidentPointInfos() {
            return accidentPointInfos;
        }

        public ArrayList<AccidentPointInfosBean> getAppearancePointInfos() {
            return appearancePointInfos;
        }

        public ArrayList<AccidentPointInfosBean> getInnerPointInfos() {
            return innerPointInfos;
        }

        public ArrayList<FunctionsBean> getFunctions() {
            return functions;
        }

        public ArrayList<FastGradesBean> getFastGrades() {
            return fastGrades;
        }

        public List<GetConflictReportLableResponse.DataBean> getLabels() {
            return labels;
        }

        public String getCarRemark() {
            return carRemark;
        }

        public void setCarRemark(String carRemark) {
            this.carRemark = carRemark;
        }

        public String getEcuData() {
            return ecuData;
        }

        public void setEcuData(String ecuData) {
            this.ecuData = ecuData;
        }

        public RejectInfoBean getRejectInfo() {
            return rejectInfo;
        }

        public UrgentInfoBean getUrgentInfo() {
            return urgentInfo;
        }

        public static class AccidentPointInfosBean implements Serializable {
            private String pointCode;
            private String imagePath;
            private float axisX;
            private float axisY;
            private int messageCount;
            private boolean finished;

            public String getPointCode() {
                return pointCode;
            }

            public String getImagePath() {
                return imagePath;
            }

            public float getAxisX() {
                return axisX;
            }

            public float getAxisY() {
                return axisY;
            }

            public int getMessageCount() {
                return messageCount;
            }

            public boolean isFinished() {
                return finished;
            }

            public void setFinished(boolean finished) {
                this.finished = finished;
            }
        }

        public static class FunctionsBean implements Serializable {
            private String functionCode;
            private int functionValue;
            private boolean finished;

            public String getFunctionCode() {
                return functionCode;
            }

            public int getFunctionValue() {
                return functionValue;
            }

            public boolean isFinished() {
                return finished;
            }

            public void setFinished(boolean finished) {
                this.finished = finished;
            }
        }

        public static class FastGradesBean implements Serializable {
            private String tagName;
            private int tagValue;

            public String getTagName() {
                return tagName;
            }

            public int getTagValue() {
                return tagValue;
            }

            public void setTagValue(int tagValue) {
                this.tagValue = tagValue;
            }
        }

        public static class RejectInfoBean implements Serializable {
            private int rejectStatus;
            private int rejectShowType;
            private String rejectRemark;
            private String rejectSuggest;

            public int getRejectStatus() {
                return rejectStatus;
            }

            public int getRejectShowType() {
                return rejectShowType;
            }

            public String getRejectRemark() {
                return rejectRemark;
            }

            public String getRejectSuggest() {
                return rejectSuggest;
            }
        }

        public static class UrgentInfoBean implements Serializable {
            private int hasUrgent;
            private int urgentCount;
            private String urgentDesc;

            public int getHasUrgent() {
                return hasUrgent;
            }

            public void setHasUrgent(int hasUrgent) {
                this.hasUrgent = hasUrgent;
            }

            public int getUrgentCount() {
                return urgentCount;
            }

            public String getUrgentDesc() {
                return urgentDesc;
            }
        }
    }
}

package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the garage list.
 */
public class ValueGarageListItems implements Serializable {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int pageNumber;
        private List<ListBean> list;

        public int getPageNumber() {
            return pageNumber;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            public String checkModel;
            public String imgUrl;
            public String bookNo;
            public String rejectTimeDocument;
            public String feedBackCount;
            public String predictedFinishTimeDocument;
            public String updateTimeDocument;
            public int isUrgent;
            private String evaluationNo;
            private String reportNo;
            private String reportUrl;
            private String vin;
            private String license;
            private String modelName;
            private String registerLocation;
            private String evalPrice;
            private String thirdMemberCode;
            private String jgbEvaluationStatus;
            private int evalStatus;
            private int serviceType;
            private int dataSourceType;

            public String getEvaluationNo() {
                return evaluationNo;
            }

            public String getReportNo() {
                return reportNo;
            }

            public String getReportUrl() {
                return reportUrl;
            }

            public String getVin() {
                return vin;
            }

            public String getLicense() {
                return license;
            }

            public String getModelName() {
                return modelName;
            }

            public String getRegisterLocation() {
                return registerLocation;
            }

            public String getEvalPrice() {
                return evalPrice;
            }

            public String getThirdMemberCode() {
                return thirdMemberCode;
            }

            public String getJgbEvaluationStatus() {
                return jgbEvaluationStatus;
            }

            public int getEvalStatus() {
                return evalStatus;
            }

            public int getServiceType() {
                return serviceType;
            }

            public int getDataSourceType() {
                return dataSourceType;
            }
        }
    }
}

/*
 * Wraps one vehicle-detail response as a status code, a message and a data section. The data
 * section groups five parts: basic vehicle info, evaluation, an abnormal-item list, a normal-item
 * list and report info. All parts are plain fields with getters and setters, and nothing links or
 * checks them against each other.
 */
package com.velvimex.socialdetection.archives.bean;

import java.util.List;

/**
 * 车源详情公用的基础车辆详情实体
 */
public class ArchivesCarDetailBasicBean {

    /**
     * Kept as an int, so it reads 0 when never set. Nothing in this class inspects it before data
     * is read.
     */
    private int code;
    private DataBean data;
    private String msg;

    /**
     * Static nested, so it can be created without an outer instance. Every part it holds stays
     * null until its setter is called.
     */
    public static class DataBean {

        // 车辆信息
        private ArchivesCarBasicInfoBean basicInfo;
        // 车辆评估信息
        private ArchivesCarEvaluationBean evaluation;
        // 异常项
        private List<ArchivesCarItemBean> orderList;
        // 正常项
        private List<ArchivesCarItemBean> goodList;
        // 报告信息
        private ArchivesReportInfoBean reportInfo;

        public ArchivesCarBasicInfoBean getBasicInfo() {
            return basicInfo;
        }

        public ArchivesCarEvaluationBean getEvaluation() {
            return evaluation;
        }

        public List<ArchivesCarItemBean> getGoodList() {
            return goodList;
        }

        /**
         * orderList holds the abnormal items and goodList the normal ones. Both use
         * ArchivesCarItemBean, so only the list an item sits in tells the two kinds apart.
         */
        public List<ArchivesCarItemBean> getOrderList() {
            return orderList;
        }

        public ArchivesReportInfoBean getReportInfo() {
            return reportInfo;
        }

        public void setBasicInfo(ArchivesCarBasicInfoBean basicInfo) {
            this.basicInfo = basicInfo;
        }

        public void setEvaluation(ArchivesCarEvaluationBean evaluation) {
            this.evaluation = evaluation;
        }

        public void setGoodList(List<ArchivesCarItemBean> goodList) {
            this.goodList = goodList;
        }

        public void setOrderList(List<ArchivesCarItemBean> orderList) {
            this.orderList = orderList;
        }

        public void setReportInfo(ArchivesReportInfoBean reportInfo) {
            this.reportInfo = reportInfo;
        }
    }

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

package com.velvimex.socialdetection.checks.bean;

/**
 * General RxBus2 event: an id, an optional payload and the report code / evaluation number of the
 * detection it concerns.
 */
public class RxBusEventBean {
    private Integer id;
    public Object obj;
    private String mReportCode;
    private String evaluationNo;

    public RxBusEventBean(int id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public String getmReportCode() {
        return mReportCode;
    }

    public void setmReportCode(String mReportCode) {
        this.mReportCode = mReportCode;
    }

    public String getEvaluationNo() {
        return evaluationNo;
    }

    public void setEvaluationNo(String evaluationNo) {
        this.evaluationNo = evaluationNo;
    }
}

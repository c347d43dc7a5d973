package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Body of the channel detection photo step submit.
 */
public class SocialDetectionPhotoSubmitBean implements Serializable {
    private String reportCode;
    private String carRemark;
    private int hasUrgent;
    private ArrayList<SocialDetectionPhotoBean.DataBean.FastGradesBean> fastGrades;
    private Integer draft;
    private String ecuData;

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public void setCarRemark(String carRemark) {
        this.carRemark = carRemark;
    }

    public void setHasUrgent(int hasUrgent) {
        this.hasUrgent = hasUrgent;
    }

    public void setFastGrades(ArrayList<SocialDetectionPhotoBean.DataBean.FastGradesBean> fastGrades) {
        this.fastGrades = fastGrades;
    }

    public void setDraft(Integer draft) {
        this.draft = draft;
    }

    public void setEcuData(String ecuData) {
        this.ecuData = ecuData;
    }
}

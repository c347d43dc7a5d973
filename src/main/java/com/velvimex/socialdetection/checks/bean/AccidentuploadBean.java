package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Body of the accident defect save request: the checked answers of one point.
 */
public class AccidentuploadBean implements Serializable {
    private String reportCode;
    private String pointCode;
    public ArrayList<AnswersBean> answers;

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public void setPointCode(String pointCode) {
        this.pointCode = pointCode;
    }

    public static class AnswersBean implements Serializable {
        public String questionCode;
        public String answerCode;
        public ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean> defectItems;
        public ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoList;
    }
}

package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fire (and power) defect questions of a report.
 */
public class FireDefecterBean implements Serializable {
    public String code;
    public String msg;
    public ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> data;
}

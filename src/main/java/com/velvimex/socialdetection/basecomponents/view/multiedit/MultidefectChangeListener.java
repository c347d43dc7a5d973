/*
 * Callbacks reporting a next or previous step with a position, type and
 * AccidentDefecterBean.DataBean item.
 */
package com.velvimex.socialdetection.basecomponents.view.multiedit;

import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;

public interface MultidefectChangeListener {
    void sendNextStep(int position, int type, AccidentDefecterBean.DataBean item);
    void sendLastStep(int position, int type, AccidentDefecterBean.DataBean item);
}

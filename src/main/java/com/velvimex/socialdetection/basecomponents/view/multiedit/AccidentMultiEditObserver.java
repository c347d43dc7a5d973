/*
 * Callbacks for moving forward or back through AccidentDefecterBean.DataBean items, recording an
 * item by position, and leaving the flow.
 */
package com.velvimex.socialdetection.basecomponents.view.multiedit;

import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;

public interface AccidentMultiEditObserver {
    void OnsendNextStep(int position,int isLast,AccidentDefecterBean.DataBean item);

    void OnsendLastStep(int position,int isLast,AccidentDefecterBean.DataBean item);

    void Onselect(boolean isAdd, int position,AccidentDefecterBean.DataBean item);

    void onBack();
}

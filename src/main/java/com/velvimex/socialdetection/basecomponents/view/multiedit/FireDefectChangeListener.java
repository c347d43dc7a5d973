/*
 * Callbacks reporting a next or previous step with a position, type and FireDefecterBean.
 */
package com.velvimex.socialdetection.basecomponents.view.multiedit;

import com.velvimex.socialdetection.checks.bean.FireDefecterBean;

public interface FireDefectChangeListener {
    void sendNextStep(int position, int type, FireDefecterBean item);
    void sendLastStep(int position, int type, FireDefecterBean item);
}

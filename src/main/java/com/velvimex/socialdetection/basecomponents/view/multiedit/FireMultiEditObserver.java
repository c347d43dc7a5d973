/*
 * Callbacks for moving forward or back through FireDefecterBean items, recording an item by
 * position, and leaving the flow.
 */
package com.velvimex.socialdetection.basecomponents.view.multiedit;

import com.velvimex.socialdetection.checks.bean.FireDefecterBean;

public interface FireMultiEditObserver {

    void OnsendNextStep(int position, int isLast, FireDefecterBean item);

    void OnsendLastStep(int position, int isLast, FireDefecterBean item);

    void Onselect(boolean isAdd, int position, FireDefecterBean item);

    void onBack();
}

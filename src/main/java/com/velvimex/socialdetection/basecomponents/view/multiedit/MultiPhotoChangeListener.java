/*
 * Callbacks reporting a next or previous step with a position, type and ImageItem, plus a select
 * call with an isAdd flag.
 */
package com.velvimex.socialdetection.basecomponents.view.multiedit;

import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;

public interface MultiPhotoChangeListener {

    void sendNextStep(int position, int type, ImageItem item);
    void sendLastStep(int position, int type, ImageItem item);

    void select(boolean isAdd,ImageItem item);
}

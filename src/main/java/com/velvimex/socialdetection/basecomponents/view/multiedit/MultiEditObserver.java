/*
 * Callbacks MultiEditActivity implements to move between ImageItem pages, record an item by
 * position, and close the editor.
 */
package com.velvimex.socialdetection.basecomponents.view.multiedit;

import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;

public interface MultiEditObserver {

    void OnsendNextStep(int position, int isLast, ImageItem item);

    void OnsendLastStep(int position, int isLast, ImageItem item);

    void Onselect(boolean isAdd, int position, ImageItem item);

    void onBack();
}

/*
 * Binds the three views of a defect question row into the holder's fields when it is built, and
 * clears them on unbind. After the first unbind the target is gone, so a second unbind throws.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;

public class InteriorItemRecyclerViewAdapter$DefectItemViewHolder_ViewBinding<T extends InteriorItemRecyclerViewAdapter.DefectItemViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws an exception that names the field if the row view has no view with that id
   * or the view has another type. The inflated row layout must therefore keep all three ids.
   */
  public InteriorItemRecyclerViewAdapter$DefectItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.valuationConfigurationTitleTv = Utils.findRequiredViewAsType(source, R.id.defect_detection_question_item_title_tv, "field 'valuationConfigurationTitleTv'", TextView.class);
    target.defectDetectionQuestionItemAnswerBg = Utils.findRequiredViewAsType(source, R.id.defect_detection_question_item_answer_bg, "field 'defectDetectionQuestionItemAnswerBg'", BaseGridView.class);
    target.defectDetectionQuestionItemAnswerPicBg = Utils.findRequiredViewAsType(source, R.id.defect_detection_question_item_answer_pic_bg, "field 'defectDetectionQuestionItemAnswerPicBg'", BaseGridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means an earlier unbind already released the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.valuationConfigurationTitleTv = null;
    target.defectDetectionQuestionItemAnswerBg = null;
    target.defectDetectionQuestionItemAnswerPicBg = null;

    this.target = null;
  }
}

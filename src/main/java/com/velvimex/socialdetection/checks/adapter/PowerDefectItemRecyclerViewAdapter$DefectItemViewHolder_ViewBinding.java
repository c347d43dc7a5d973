/*
 * Wires the three views of a defect question row into its view holder and releases them again. The
 * constructor looks up each view by id in the row's layout and fails if one is missing or has the
 * wrong type. unbind clears the same fields and then the target, so a second call to unbind
 * throws.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;

public class PowerDefectItemRecyclerViewAdapter$DefectItemViewHolder_ViewBinding<T extends PowerDefectItemRecyclerViewAdapter.DefectItemViewHolder> implements Unbinder {
  protected T target;

  public PowerDefectItemRecyclerViewAdapter$DefectItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.valuationConfigurationTitleTv = Utils.findRequiredViewAsType(source, R.id.defect_detection_question_item_title_tv, "field 'valuationConfigurationTitleTv'", TextView.class);
    target.defectDetectionQuestionItemAnswerBg = Utils.findRequiredViewAsType(source, R.id.defect_detection_question_item_answer_bg, "field 'defectDetectionQuestionItemAnswerBg'", BaseGridView.class);
    target.defectDetectionQuestionItemAnswerPicBg = Utils.findRequiredViewAsType(source, R.id.defect_detection_question_item_answer_pic_bg, "field 'defectDetectionQuestionItemAnswerPicBg'", BaseGridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared last, so a repeat call reaches this check and throws instead of
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.valuationConfigurationTitleTv = null;
    target.defectDetectionQuestionItemAnswerBg = null;
    target.defectDetectionQuestionItemAnswerPicBg = null;

    this.target = null;
  }
}

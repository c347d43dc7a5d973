/*
 * Binds and clears the three view fields of an AppearanceRecyclerViewAdapter.DefectItemViewHolder.
 * The constructor looks up each required view by id in the row view, casts it to the expected type
 * and stores it on the holder. unbind nulls those fields and then drops the holder reference, so a
 * second unbind call throws IllegalStateException.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;

public class AppearanceRecyclerViewAdapter$DefectItemViewHolder_ViewBinding<T extends AppearanceRecyclerViewAdapter.DefectItemViewHolder> implements Unbinder {
  /**
   * Holder whose fields were filled; it stays set until unbind, which uses its null value to
   * detect a repeated call.
   */
  protected T holder;

  public AppearanceRecyclerViewAdapter$DefectItemViewHolder_ViewBinding(T holder, View view) {
    this.holder = holder;

    // The quoted field names appear only in the error message that findRequiredViewAsType raises
    // when a view is missing or has the wrong type.
    holder.valuationConfigurationTitleTv = Utils.findRequiredViewAsType(view, R.id.defect_detection_question_item_title_tv, "field 'valuationConfigurationTitleTv'", TextView.class);
    holder.defectDetectionQuestionItemAnswerBg = Utils.findRequiredViewAsType(view, R.id.defect_detection_question_item_answer_bg, "field 'defectDetectionQuestionItemAnswerBg'", BaseGridView.class);
    holder.defectDetectionQuestionItemAnswerPicBg = Utils.findRequiredViewAsType(view, R.id.defect_detection_question_item_answer_pic_bg, "field 'defectDetectionQuestionItemAnswerPicBg'", BaseGridView.class);
  }

  @Override
  public void unbind() {
    T holder = this.holder;
    // A null holder means unbind already ran, so a second call fails here instead of silently
    // doing nothing.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");

    holder.valuationConfigurationTitleTv = null;
    holder.defectDetectionQuestionItemAnswerBg = null;
    holder.defectDetectionQuestionItemAnswerPicBg = null;

    this.holder = null;
  }
}

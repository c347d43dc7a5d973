/*
 * Binds the three view fields of an AccentRecyclerViewAdapter row holder to views in the row
 * layout, and clears them again. The constructor looks up each view by id as a required view of
 * the expected type and stores it in the matching holder field. unbind nulls the same three fields
 * and drops the holder reference.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;

public class AccentRecyclerViewAdapter$DefectItemViewHolder_ViewBinding<T extends AccentRecyclerViewAdapter.DefectItemViewHolder> implements Unbinder {
    protected T target;

    public AccentRecyclerViewAdapter$DefectItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The field name in each description string identifies which field a missing or wrongly
        // typed view in the layout belongs to.
        target.valuationConfigurationTitleTv = Utils.findRequiredViewAsType(source, R.id.defect_detection_question_item_title_tv, "field 'valuationConfigurationTitleTv'", TextView.class);
        target.defectDetectionQuestionItemAnswerBg = Utils.findRequiredViewAsType(source, R.id.defect_detection_question_item_answer_bg, "field 'defectDetectionQuestionItemAnswerBg'", BaseGridView.class);
        target.defectDetectionQuestionItemAnswerPicBg = Utils.findRequiredViewAsType(source, R.id.defect_detection_question_item_answer_pic_bg, "field 'defectDetectionQuestionItemAnswerPicBg'", BaseGridView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.valuationConfigurationTitleTv = null;
        target.defectDetectionQuestionItemAnswerBg = null;
        target.defectDetectionQuestionItemAnswerPicBg = null;

        this.target = null;
    }
}

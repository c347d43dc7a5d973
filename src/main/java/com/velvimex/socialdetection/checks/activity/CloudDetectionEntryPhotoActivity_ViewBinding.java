package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.velvimex.socialdetection.basecomponents.view.BaseExpandableListView;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.checks.view.CloudScrollView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

/**
 * Binds the photo and detection sheet of check_activity_cloud_detection_entry_photo; the ids are the field names.
 */
public class CloudDetectionEntryPhotoActivity_ViewBinding<T extends CloudDetectionEntryPhotoActivity> extends BaseActivity_ViewBinding<T> {
  public CloudDetectionEntryPhotoActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.cloud_detection_father_ll = Utils.findRequiredViewAsType(source, R.id.cloud_detection_father_ll, "field 'cloud_detection_father_ll'", LinearLayout.class);
    target.video_title = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'video_title'", TextView.class);
    target.cloud_detection_take_photo_ll = Utils.findRequiredViewAsType(source, R.id.cloud_detection_take_photo_ll, "field 'cloud_detection_take_photo_ll'", RelativeLayout.class);
    target.cloud_detection_basic_cb = Utils.findRequiredViewAsType(source, R.id.cloud_detection_basic_cb, "field 'cloud_detection_basic_cb'", CheckBox.class);
    target.cloud_detection_basic_layout = Utils.findRequiredViewAsType(source, R.id.cloud_detection_basic_layout, "field 'cloud_detection_basic_layout'", RelativeLayout.class);
    target.cloud_detection_basic_iv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_basic_iv, "field 'cloud_detection_basic_iv'", ImageView.class);
    target.cloud_detection_basic_up_tv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_basic_up_tv, "field 'cloud_detection_basic_up_tv'", TextView.class);
    target.cloud_detection_basic_down_tv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_basic_down_tv, "field 'cloud_detection_basic_down_tv'", TextView.class);
    target.cloud_detection_photo_belv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_photo_belv, "field 'cloud_detection_photo_belv'", BaseExpandableListView.class);
    target.cloud_detection_photo_ll = Utils.findRequiredViewAsType(source, R.id.cloud_detection_photo_ll, "field 'cloud_detection_photo_ll'", LinearLayout.class);
    target.cloud_detection_extend_cb = Utils.findRequiredViewAsType(source, R.id.cloud_detection_extend_cb, "field 'cloud_detection_extend_cb'", CheckBox.class);
    target.cloud_detection_extend_layout = Utils.findRequiredViewAsType(source, R.id.cloud_detection_extend_layout, "field 'cloud_detection_extend_layout'", RelativeLayout.class);
    target.cloud_detection_extend_iv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_extend_iv, "field 'cloud_detection_extend_iv'", ImageView.class);
    target.cloud_detection_extend_up_tv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_extend_up_tv, "field 'cloud_detection_extend_up_tv'", TextView.class);
    target.cloud_detection_extend_down_tv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_extend_down_tv, "field 'cloud_detection_extend_down_tv'", TextView.class);
    target.cloud_detection_additional_photo_belv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_additional_photo_belv, "field 'cloud_detection_additional_photo_belv'", BaseExpandableListView.class);
    target.cloud_detection_additional_photo_ll = Utils.findRequiredViewAsType(source, R.id.cloud_detection_additional_photo_ll, "field 'cloud_detection_additional_photo_ll'", LinearLayout.class);
    target.cloud_detection_urgent_cb = Utils.findRequiredViewAsType(source, R.id.cloud_detection_urgent_cb, "field 'cloud_detection_urgent_cb'", CheckBox.class);
    target.cloud_detection_urgent_iv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_urgent_iv, "field 'cloud_detection_urgent_iv'", ImageView.class);
    target.cloud_detection_urgent_layout = Utils.findRequiredViewAsType(source, R.id.cloud_detection_urgent_layout, "field 'cloud_detection_urgent_layout'", RelativeLayout.class);
    target.cloud_panorama_show_iv = Utils.findRequiredViewAsType(source, R.id.cloud_panorama_show_iv, "field 'cloud_panorama_show_iv'", ImageView.class);
    target.cloud_panorama_click_layout = Utils.findRequiredViewAsType(source, R.id.cloud_panorama_click_layout, "field 'cloud_panorama_click_layout'", RelativeLayout.class);
    target.cloud_panorama_layout = Utils.findRequiredViewAsType(source, R.id.cloud_panorama_layout, "field 'cloud_panorama_layout'", ConstraintLayout.class);
    target.car_remarks_single_selection_ll = Utils.findRequiredViewAsType(source, R.id.car_remarks_single_selection_ll, "field 'car_remarks_single_selection_ll'", LinearLayout.class);
    target.cloud_detection_car_remarks_ll = Utils.findRequiredViewAsType(source, R.id.cloud_detection_car_remarks_ll, "field 'cloud_detection_car_remarks_ll'", LinearLayout.class);
    target.car_remarks_content_ll = Utils.findRequiredViewAsType(source, R.id.car_remarks_content_ll, "field 'car_remarks_content_ll'", LinearLayout.class);
    target.cloud_detection_urgent_desc_tv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_urgent_desc_tv, "field 'cloud_detection_urgent_desc_tv'", TextView.class);
    target.cloud_detection_urgent_content_tv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_urgent_content_tv, "field 'cloud_detection_urgent_content_tv'", TextView.class);
    target.cloud_detection_urgent_ll = Utils.findRequiredViewAsType(source, R.id.cloud_detection_urgent_ll, "field 'cloud_detection_urgent_ll'", LinearLayout.class);
    target.cloud_detection_panorama_reject_reason_tv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_panorama_reject_reason_tv, "field 'cloud_detection_panorama_reject_reason_tv'", TextView.class);
    target.cloud_detection_edit_prompt_model_title_tv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_edit_prompt_model_title_tv, "field 'cloud_detection_edit_prompt_model_title_tv'", TextView.class);
    target.cloud_panorama_reason_tv = Utils.findRequiredViewAsType(source, R.id.cloud_panorama_reason_tv, "field 'cloud_panorama_reason_tv'", TextView.class);
    target.cloud_detection_model_title_tv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_model_title_tv, "field 'cloud_detection_model_title_tv'", TextView.class);
    target.cloud_detection_model_desc_ll = Utils.findRequiredViewAsType(source, R.id.cloud_detection_model_desc_ll, "field 'cloud_detection_model_desc_ll'", LinearLayout.class);
    target.cloud_detection_edit_prompt_model_content_tv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_edit_prompt_model_content_tv, "field 'cloud_detection_edit_prompt_model_content_tv'", TextView.class);
    target.cloud_detection_edit_dismiss_reason_tv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_edit_dismiss_reason_tv, "field 'cloud_detection_edit_dismiss_reason_tv'", TextView.class);
    target.cloud_detection_edit_prompt_ll = Utils.findRequiredViewAsType(source, R.id.cloud_detection_edit_prompt_ll, "field 'cloud_detection_edit_prompt_ll'", LinearLayout.class);
    target.cloud_detection_edit_dismiss_reason_ll = Utils.findRequiredViewAsType(source, R.id.cloud_detection_edit_dismiss_reason_ll, "field 'cloud_detection_edit_dismiss_reason_ll'", LinearLayout.class);
    target.cloud_detection_model_title_layout = Utils.findRequiredViewAsType(source, R.id.cloud_detection_model_title_layout, "field 'cloud_detection_model_title_layout'", RelativeLayout.class);
    target.cloud_detection_photo_upload_btn = Utils.findRequiredViewAsType(source, R.id.cloud_detection_photo_upload_btn, "field 'cloud_detection_photo_upload_btn'", Button.class);
    target.wei_bao_search_iv = Utils.findRequiredViewAsType(source, R.id.wei_bao_search_iv, "field 'wei_bao_search_iv'", ImageView.class);
    target.cloud_detection_service_ll = Utils.findRequiredViewAsType(source, R.id.cloud_detection_service_ll, "field 'cloud_detection_service_ll'", LinearLayout.class);
    target.cloud_detection_service_valuation_cb = Utils.findRequiredViewAsType(source, R.id.cloud_detection_service_valuation_cb, "field 'cloud_detection_service_valuation_cb'", CheckBox.class);
    target.cloud_detection_service_valuation_ll = Utils.findRequiredViewAsType(source, R.id.cloud_detection_service_valuation_ll, "field 'cloud_detection_service_valuation_ll'", LinearLayout.class);
    target.cloud_detection_service_price_tv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_service_price_tv, "field 'cloud_detection_service_price_tv'", TextView.class);
    target.cloud_detection_service_price_ll = Utils.findRequiredViewAsType(source, R.id.cloud_detection_service_price_ll, "field 'cloud_detection_service_price_ll'", LinearLayout.class);
    target.cloud_detection_service_original_price_tv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_service_original_price_tv, "field 'cloud_detection_service_original_price_tv'", TextView.class);
    target.cloud_detection_service_insured_cb = Utils.findRequiredViewAsType(source, R.id.cloud_detection_service_insured_cb, "field 'cloud_detection_service_insured_cb'", CheckBox.class);
    target.car_condition_label_ll = Utils.findRequiredViewAsType(source, R.id.car_condition_label_ll, "field 'car_condition_label_ll'", LinearLayout.class);
    target.cloud_detection_film_ll = Utils.findRequiredViewAsType(source, R.id.cloud_detection_film_ll, "field 'cloud_detection_film_ll'", LinearLayout.class);
    target.car_remarks_edt = Utils.findRequiredViewAsType(source, R.id.car_remarks_edt, "field 'car_remarks_edt'", EditText.class);
    target.car_remarks_cb = Utils.findRequiredViewAsType(source, R.id.car_remarks_cb, "field 'car_remarks_cb'", CheckBox.class);
    target.cloud_detection_film_cb = Utils.findRequiredViewAsType(source, R.id.cloud_detection_film_cb, "field 'cloud_detection_film_cb'", CheckBox.class);
    target.car_condition_label_layout = Utils.findRequiredViewAsType(source, R.id.car_condition_label_layout, "field 'car_condition_label_layout'", LinearLayout.class);
    target.ecu_cb = Utils.findRequiredViewAsType(source, R.id.ecu_cb, "field 'ecu_cb'", CheckBox.class);
    target.ecu_parent_ll = Utils.findRequiredViewAsType(source, R.id.ecu_parent_ll, "field 'ecu_parent_ll'", LinearLayout.class);
    target.ecu_bgv = Utils.findRequiredViewAsType(source, R.id.ecu_bgv, "field 'ecu_bgv'", BaseGridView.class);
    target.multiple_car_situation_cb = Utils.findRequiredViewAsType(source, R.id.multiple_car_situation_cb, "field 'multiple_car_situation_cb'", CheckBox.class);
    target.fast_grading_cb = Utils.findRequiredViewAsType(source, R.id.fast_grading_cb, "field 'fast_grading_cb'", CheckBox.class);
    target.cloud_detection_config_choice_ll = Utils.findRequiredViewAsType(source, R.id.cloud_detection_config_choice_ll, "field 'cloud_detection_config_choice_ll'", LinearLayout.class);
    target.cloud_detection_config_choice_cb = Utils.findRequiredViewAsType(source, R.id.cloud_detection_config_choice_cb, "field 'cloud_detection_config_choice_cb'", CheckBox.class);
    target.fast_grading_parent_ll = Utils.findRequiredViewAsType(source, R.id.fast_grading_parent_ll, "field 'fast_grading_parent_ll'", LinearLayout.class);
    target.multiple_car_situation_parent_ll = Utils.findRequiredViewAsType(source, R.id.multiple_car_situation_parent_ll, "field 'multiple_car_situation_parent_ll'", LinearLayout.class);
    target.cloud_detection_vedio_ll = Utils.findRequiredViewAsType(source, R.id.cloud_detection_vedio_ll, "field 'cloud_detection_vedio_ll'", LinearLayout.class);
    target.cloud_detection_vedio_cb = Utils.findRequiredViewAsType(source, R.id.cloud_detection_vedio_cb, "field 'cloud_detection_vedio_cb'", CheckBox.class);
    target.cloud_detection_entry_sv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_entry_sv, "field 'cloud_detection_entry_sv'", CloudScrollView.class);
    target.car_remarks_bgv = Utils.findRequiredViewAsType(source, R.id.car_remarks_bgv, "field 'car_remarks_bgv'", BaseGridView.class);
    target.fast_grading_bgv = Utils.findRequiredViewAsType(source, R.id.fast_grading_bgv, "field 'fast_grading_bgv'", BaseGridView.class);
    target.multiple_car_situation_bgv = Utils.findRequiredViewAsType(source, R.id.multiple_car_situation_bgv, "field 'multiple_car_situation_bgv'", BaseGridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.cloud_detection_father_ll = null;
    target.video_title = null;
    target.cloud_detection_take_photo_ll = null;
    target.cloud_detection_basic_cb = null;
    target.cloud_detection_basic_layout = null;
    target.cloud_detection_basic_iv = null;
    target.cloud_detection_basic_up_tv = null;
    target.cloud_detection_basic_down_tv = null;
    target.cloud_detection_photo_belv = null;
    target.cloud_detection_photo_ll = null;
    target.cloud_detection_extend_cb = null;
    target.cloud_detection_extend_layout = null;
    target.cloud_detection_extend_iv = null;
    target.cloud_detection_extend_up_tv = null;
    target.cloud_detection_extend_down_tv = null;
    target.cloud_detection_additional_photo_belv = null;
    target.cloud_detection_additional_photo_ll = null;
    target.cloud_detection_urgent_cb = null;
    target.cloud_detection_urgent_iv = null;
    target.cloud_detection_urgent_layout = null;
    target.cloud_panorama_show_iv = null;
    target.cloud_panorama_click_layout = null;
    target.cloud_panorama_layout = null;
    target.car_remarks_single_selection_ll = null;
    target.cloud_detection_car_remarks_ll = null;
    target.car_remarks_content_ll = null;
    target.cloud_detection_urgent_desc_tv = null;
    target.cloud_detection_urgent_content_tv = null;
    target.cloud_detection_urgent_ll = null;
    target.cloud_detection_panorama_reject_reason_tv = null;
    target.cloud_detection_edit_prompt_model_title_tv = null;
    target.cloud_panorama_reason_tv = null;
    target.cloud_detection_model_title_tv = null;
    target.cloud_detection_model_desc_ll = null;
    target.cloud_detection_edit_prompt_model_content_tv = null;
    target.cloud_detection_edit_dismiss_reason_tv = null;
    target.cloud_detection_edit_prompt_ll = null;
    target.cloud_detection_edit_dismiss_reason_ll = null;
    target.cloud_detection_model_title_layout = null;
    target.cloud_detection_photo_upload_btn = null;
    target.wei_bao_search_iv = null;
    target.cloud_detection_service_ll = null;
    target.cloud_detection_service_valuation_cb = null;
    target.cloud_detection_service_valuation_ll = null;
    target.cloud_detection_service_price_tv = null;
    target.cloud_detection_service_price_ll = null;
    target.cloud_detection_service_original_price_tv = null;
    target.cloud_detection_service_insured_cb = null;
    target.car_condition_label_ll = null;
    target.cloud_detection_film_ll = null;
    target.car_remarks_edt = null;
    target.car_remarks_cb = null;
    target.cloud_detection_film_cb = null;
    target.car_condition_label_layout = null;
    target.ecu_cb = null;
    target.ecu_parent_ll = null;
    target.ecu_bgv = null;
    target.multiple_car_situation_cb = null;
    target.fast_grading_cb = null;
    target.cloud_detection_config_choice_ll = null;
    target.cloud_detection_config_choice_cb = null;
    target.fast_grading_parent_ll = null;
    target.multiple_car_situation_parent_ll = null;
    target.cloud_detection_vedio_ll = null;
    target.cloud_detection_vedio_cb = null;
    target.cloud_detection_entry_sv = null;
    target.car_remarks_bgv = null;
    target.fast_grading_bgv = null;
    target.multiple_car_situation_bgv = null;
  }
}


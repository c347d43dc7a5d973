package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.checks.view.CloudScrollView;

/**
 * Fills SocialDetectionEntryPhotoActivity's view fields from activity_social_detection_entry_photo;
 * the ids are the field names. Each lookup throws if the id is missing or the view has another type.
 */
public class SocialDetectionEntryPhotoActivity_ViewBinding<T extends SocialDetectionEntryPhotoActivity> extends BaseActivity_ViewBinding<T> {
    public SocialDetectionEntryPhotoActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.sdk_version = Utils.findRequiredViewAsType(source, R.id.sdk_version, "field 'sdk_version'", TextView.class);
        target.photo_top_reject_message_layout = Utils.findRequiredViewAsType(source, R.id.photo_top_reject_message_layout, "field 'photo_top_reject_message_layout'", RelativeLayout.class);
        target.photo_top_reject_suggest = Utils.findRequiredViewAsType(source, R.id.photo_top_reject_suggest, "field 'photo_top_reject_suggest'", TextView.class);
        target.photo_top_reject_remark = Utils.findRequiredViewAsType(source, R.id.photo_top_reject_remark, "field 'photo_top_reject_remark'", TextView.class);
        target.configure_fault_layout = Utils.findRequiredViewAsType(source, R.id.configure_fault_layout, "field 'configure_fault_layout'", LinearLayout.class);
        target.configure_fault_status = Utils.findRequiredViewAsType(source, R.id.configure_fault_status, "field 'configure_fault_status'", TextView.class);
        target.maintenance_layout = Utils.findRequiredViewAsType(source, R.id.maintenance_layout, "field 'maintenance_layout'", RelativeLayout.class);
        target.maintenance_icon = Utils.findRequiredViewAsType(source, R.id.maintenance_icon, "field 'maintenance_icon'", ImageView.class);
        target.maintenance_text = Utils.findRequiredViewAsType(source, R.id.maintenance_text, "field 'maintenance_text'", TextView.class);
        target.i_need_urgent_checkbox = Utils.findRequiredViewAsType(source, R.id.i_need_urgent_checkbox, "field 'i_need_urgent_checkbox'", CheckBox.class);
        target.i_need_urgent_layout = Utils.findRequiredViewAsType(source, R.id.i_need_urgent_layout, "field 'i_need_urgent_layout'", LinearLayout.class);
        target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'no_data_layout'", RelativeLayout.class);
        target.have_data_layout = Utils.findRequiredViewAsType(source, R.id.have_data_layout, "field 'have_data_layout'", CloudScrollView.class);
        target.process_photo_layout = Utils.findRequiredViewAsType(source, R.id.process_photo_layout, "field 'process_photo_layout'", LinearLayout.class);
        target.process_photo_status = Utils.findRequiredViewAsType(source, R.id.process_photo_status, "field 'process_photo_status'", TextView.class);
        target.car_photo_layout = Utils.findRequiredViewAsType(source, R.id.car_photo_layout, "field 'car_photo_layout'", LinearLayout.class);
        target.car_photo_status = Utils.findRequiredViewAsType(source, R.id.car_photo_status, "field 'car_photo_status'", TextView.class);
        target.new_video_layout = Utils.findRequiredViewAsType(source, R.id.new_video_layout, "field 'new_video_layout'", LinearLayout.class);
        target.new_video_status = Utils.findRequiredViewAsType(source, R.id.new_video_status, "field 'new_video_status'", TextView.class);
        target.ecu_layout = Utils.findRequiredViewAsType(source, R.id.ecu_layout, "field 'ecu_layout'", LinearLayout.class);
        target.ecu_status = Utils.findRequiredViewAsType(source, R.id.ecu_status, "field 'ecu_status'", TextView.class);
        target.quick_choose_car_condition = Utils.findRequiredViewAsType(source, R.id.quick_choose_car_condition, "field 'quick_choose_car_condition'", LinearLayout.class);
        target.new_car_condition_label_ll = Utils.findRequiredViewAsType(source, R.id.new_car_condition_label_ll, "field 'new_car_condition_label_ll'", LinearLayout.class);
        target.car_remarks_layout = Utils.findRequiredViewAsType(source, R.id.car_remarks_layout, "field 'car_remarks_layout'", RelativeLayout.class);
        target.car_remarks_voice_layout = Utils.findRequiredViewAsType(source, R.id.car_remarks_voice_layout, "field 'car_remarks_voice_layout'", RelativeLayout.class);
        target.defect_info_car_condition_remarks_edt = Utils.findRequiredViewAsType(source, R.id.defect_info_car_condition_remarks_edt, "field 'defect_info_car_condition_remarks_edt'", EditText.class);
        target.defect_detection_others_framelayout = Utils.findRequiredViewAsType(source, R.id.defect_detection_others_framelayout, "field 'defect_detection_others_framelayout'", FrameLayout.class);
        target.quickGradView = Utils.findRequiredViewAsType(source, R.id.quickGradView, "field 'quickGradView'", BaseGridView.class);
        target.quick_grading_layout = Utils.findRequiredViewAsType(source, R.id.quick_grading_layout, "field 'quick_grading_layout'", LinearLayout.class);
        target.film_layout = Utils.findRequiredViewAsType(source, R.id.film_layout, "field 'film_layout'", LinearLayout.class);
        target.film_status = Utils.findRequiredViewAsType(source, R.id.film_status, "field 'film_status'", TextView.class);
        target.hardware_detection_layout = Utils.findRequiredViewAsType(source, R.id.hardware_detection_layout, "field 'hardware_detection_layout'", LinearLayout.class);
        target.defect_information_layout = Utils.findRequiredViewAsType(source, R.id.defect_information_layout, "field 'defect_information_layout'", LinearLayout.class);
        target.big_submit = Utils.findRequiredViewAsType(source, R.id.big_submit, "field 'big_submit'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.sdk_version = null;
        target.photo_top_reject_message_layout = null;
        target.photo_top_reject_suggest = null;
        target.photo_top_reject_remark = null;
        target.configure_fault_layout = null;
        target.configure_fault_status = null;
        target.maintenance_layout = null;
        target.maintenance_icon = null;
        target.maintenance_text = null;
        target.i_need_urgent_checkbox = null;
        target.i_need_urgent_layout = null;
        target.no_data_layout = null;
        target.have_data_layout = null;
        target.process_photo_layout = null;
        target.process_photo_status = null;
        target.car_photo_layout = null;
        target.car_photo_status = null;
        target.new_video_layout = null;
        target.new_video_status = null;
        target.ecu_layout = null;
        target.ecu_status = null;
        target.quick_choose_car_condition = null;
        target.new_car_condition_label_ll = null;
        target.car_remarks_layout = null;
        target.car_remarks_voice_layout = null;
        target.defect_info_car_condition_remarks_edt = null;
        target.defect_detection_others_framelayout = null;
        target.quickGradView = null;
        target.quick_grading_layout = null;
        target.film_layout = null;
        target.film_status = null;
        target.hardware_detection_layout = null;
        target.defect_information_layout = null;
        target.big_submit = null;
    }
}

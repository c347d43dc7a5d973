/*
 * Binds the nine view fields of OtherDefectActivity on top of whatever BaseActivity_ViewBinding
 * binds, and clears them on unbind. The constructor calls super first, then looks up each view by
 * id as a required view of the stated type; a missing id or a wrong type raises an exception that
 * carries the field name. Several field names differ from their ids:
 * expand_lv_item_open_plat_form_child_bgv is bound to cloud_detection_additional_photo_belv, and
 * the three fire_defect_reject fields are bound to the defect_reject ids. Search by id, not by
 * field name, when tracing a view back to its layout.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;

public class OtherDefectActivity_ViewBinding<T extends OtherDefectActivity> extends BaseActivity_ViewBinding<T> {
  public OtherDefectActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.expand_lv_item_open_plat_form_child_bgv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_additional_photo_belv, "field 'expand_lv_item_open_plat_form_child_bgv'", BaseGridView.class);
    target.checkEmptyViewImg = Utils.findRequiredViewAsType(source, R.id.check_empty_view_img, "field 'checkEmptyViewImg'", ImageView.class);
    target.checkEmptyReload = Utils.findRequiredViewAsType(source, R.id.check_empty_reload, "field 'checkEmptyReload'", TextView.class);
    target.checkEmptyViewLayout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'checkEmptyViewLayout'", RelativeLayout.class);
    target.fire_defect_reject_message_layout = Utils.findRequiredViewAsType(source, R.id.defect_reject_message_layout, "field 'fire_defect_reject_message_layout'", RelativeLayout.class);
    target.fire_defect_reject_suggest = Utils.findRequiredViewAsType(source, R.id.defect_reject_suggest, "field 'fire_defect_reject_suggest'", TextView.class);
    target.fire_defect_reject_remark = Utils.findRequiredViewAsType(source, R.id.defect_reject_remark, "field 'fire_defect_reject_remark'", TextView.class);
    target.other_submit = Utils.findRequiredViewAsType(source, R.id.other_submit, "field 'other_submit'", TextView.class);
    target.social_defect_waterz_doneBtn = Utils.findRequiredViewAsType(source, R.id.social_defect_waterz_doneBtn, "field 'social_defect_waterz_doneBtn'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // target is copied into a local before super.unbind() so the nine fields below can still be
    // reached and nulled if the parent clears this.target.
    T target = this.target;
    super.unbind();

    target.expand_lv_item_open_plat_form_child_bgv = null;
    target.checkEmptyViewImg = null;
    target.checkEmptyReload = null;
    target.checkEmptyViewLayout = null;
    target.fire_defect_reject_message_layout = null;
    target.fire_defect_reject_suggest = null;
    target.fire_defect_reject_remark = null;
    target.other_submit = null;
    target.social_defect_waterz_doneBtn = null;
  }
}

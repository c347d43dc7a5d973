package com.velvimex.socialdetection.cameras;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.socialdetection.checks.view.HackyViewPager;

/**
 * Butter Knife binding for PhotoSeeActivity, run after the base binding has bound the inherited
 * fields. Only the views the screen uses are bound; each must be in check_activity_photo_see.
 */
public class PhotoSeeActivity_ViewBinding<T extends PhotoSeeActivity> extends BaseActivity_ViewBinding<T> {
  public PhotoSeeActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.photo_see_upload_tv = Utils.findRequiredViewAsType(source, R.id.photo_see_upload_tv, "field 'photo_see_upload_tv'", TextView.class);
    target.photo_see_hvp = Utils.findRequiredViewAsType(source, R.id.photo_see_hvp, "field 'photo_see_hvp'", HackyViewPager.class);
    target.photo_see_voice_iv = Utils.findRequiredViewAsType(source, R.id.photo_see_voice_iv, "field 'photo_see_voice_iv'", ImageView.class);
    target.check_defect_container = Utils.findRequiredViewAsType(source, R.id.check_defect_container, "field 'check_defect_container'", LinearLayout.class);
    target.photo_add_defect_img_btn = Utils.findRequiredViewAsType(source, R.id.photo_add_defect_img_btn, "field 'photo_add_defect_img_btn'", ImageView.class);
    target.photo_see_bottom_layout = Utils.findRequiredViewAsType(source, R.id.photo_see_bottom_layout, "field 'photo_see_bottom_layout'", RelativeLayout.class);
    target.check_voice_normal_input_rl = Utils.findRequiredViewAsType(source, R.id.check_voice_normal_input_rl, "field 'check_voice_normal_input_rl'", RelativeLayout.class);
    target.photo_see_input_edt = Utils.findRequiredViewAsType(source, R.id.photo_see_input_edt, "field 'photo_see_input_edt'", EditText.class);
    target.photo_see_add_defect_btn = Utils.findRequiredViewAsType(source, R.id.photo_see_add_defect_btn, "field 'photo_see_add_defect_btn'", TextView.class);
    target.photo_see_input_content_ll = Utils.findRequiredViewAsType(source, R.id.photo_see_input_content_ll, "field 'photo_see_input_content_ll'", LinearLayout.class);
    target.photo_see_input_single_ll = Utils.findRequiredViewAsType(source, R.id.photo_see_input_single_ll, "field 'photo_see_input_single_ll'", LinearLayout.class);
    target.photo_see_input_content_tv = Utils.findRequiredViewAsType(source, R.id.photo_see_input_content_tv, "field 'photo_see_input_content_tv'", TextView.class);
    target.photo_see_input_close_iv = Utils.findRequiredViewAsType(source, R.id.photo_see_input_close_iv, "field 'photo_see_input_close_iv'", ImageView.class);
    target.photo_see_input_complete_btn = Utils.findRequiredViewAsType(source, R.id.photo_see_input_complete_btn, "field 'photo_see_input_complete_btn'", Button.class);
    target.photo_see_current_page_tv = Utils.findRequiredViewAsType(source, R.id.photo_see_current_page_tv, "field 'photo_see_current_page_tv'", TextView.class);
    target.photo_see_reject_tv = Utils.findRequiredViewAsType(source, R.id.photo_see_reject_tv, "field 'photo_see_reject_tv'", TextView.class);
    target.photo_see_reject_ll = Utils.findRequiredViewAsType(source, R.id.photo_see_reject_ll, "field 'photo_see_reject_ll'", LinearLayout.class);
    target.photo_see_edit_input_edt = Utils.findRequiredViewAsType(source, R.id.photo_see_edit_input_edt, "field 'photo_see_edit_input_edt'", EditText.class);
    target.photo_see_input_ll = Utils.findRequiredViewAsType(source, R.id.photo_see_input_ll, "field 'photo_see_input_ll'", LinearLayout.class);
    target.mCheckPhotoseeParentLayout = Utils.findRequiredViewAsType(source, R.id.check_photosee_parent_layout, "field 'mCheckPhotoseeParentLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PhotoSeeActivity target = this.target;
    super.unbind();

    target.photo_see_upload_tv = null;
    target.photo_see_hvp = null;
    target.photo_see_voice_iv = null;
    target.check_defect_container = null;
    target.photo_add_defect_img_btn = null;
    target.photo_see_bottom_layout = null;
    target.check_voice_normal_input_rl = null;
    target.photo_see_input_edt = null;
    target.photo_see_add_defect_btn = null;
    target.photo_see_input_content_ll = null;
    target.photo_see_input_single_ll = null;
    target.photo_see_input_content_tv = null;
    target.photo_see_input_close_iv = null;
    target.photo_see_input_complete_btn = null;
    target.photo_see_current_page_tv = null;
    target.photo_see_reject_tv = null;
    target.photo_see_reject_ll = null;
    target.photo_see_edit_input_edt = null;
    target.photo_see_input_ll = null;
    target.mCheckPhotoseeParentLayout = null;
  }
}

/*
 * Binds the views of CameraImplActivity's layout to its fields and later releases them. The
 * constructor first lets the base binding wire its own views. It then looks up each listed ID
 * under the source view, checks the view's class and stores the view on the target. unbind does
 * the reverse, nulling the same fields after the base binding is released. The two lists must stay
 * in step: a field bound in the constructor but missing from unbind keeps its view referenced
 * after unbinding.
 */
package com.velvimex.socialdetection.cameras;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.socialdetection.checks.camera.FocusView;
import com.velvimex.socialdetection.checks.photoview.PhotoView;
import com.velvimex.socialdetection.checks.view.HackyViewPager;
import com.otaliastudios.cameraview.CameraView;

/**
 * T may be CameraImplActivity or a subclass, so one binding serves both. Because the fields are
 * written directly from this package, none of them may be private in the activity.
 */
public class CameraImplActivity_ViewBinding<T extends CameraImplActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * source is the root searched by ID, and super(target, source) runs first so the base fields are
   * bound before these lookups. Every lookup here is required: if an ID is absent, or the view is
   * of another class, findRequiredViewAsType throws IllegalStateException. The quoted field text
   * only feeds that error message.
   */
  public CameraImplActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.camera_impl_photo_layout = Utils.findRequiredViewAsType(source, R.id.camera_impl_photo_layout, "field 'camera_impl_photo_layout'", RelativeLayout.class);
    target.camera_impl_up_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_up_iv, "field 'camera_impl_up_iv'", ImageView.class);
    target.camera_impl_up_iv_type = Utils.findRequiredViewAsType(source, R.id.camera_impl_up_iv_type, "field 'camera_impl_up_iv_type'", LinearLayout.class);
    target.camera_impl_up_iv_type_close = Utils.findRequiredViewAsType(source, R.id.camera_impl_up_iv_type_close, "field 'camera_impl_up_iv_type_close'", Button.class);
    target.camera_impl_up_iv_type_open = Utils.findRequiredViewAsType(source, R.id.camera_impl_up_iv_type_open, "field 'camera_impl_up_iv_type_open'", Button.class);
    target.camera_impl_up_iv_type_long = Utils.findRequiredViewAsType(source, R.id.camera_impl_up_iv_type_long, "field 'camera_impl_up_iv_type_long'", Button.class);
    target.camera_switch_iv = Utils.findRequiredViewAsType(source, R.id.camera_switch_iv, "field 'camera_switch_iv'", ImageView.class);
    target.camera_edit_iv = Utils.findRequiredViewAsType(source, R.id.camera_edit_iv, "field 'camera_edit_iv'", ImageView.class);
    target.camera_impl_down_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_down_iv, "field 'camera_impl_down_iv'", ImageView.class);
    // FocusView, HackyViewPager and PhotoView are app classes, and the class passed must match the
    // view declared in the layout or the type check fails when binding.
    target.camera_impl_fv = Utils.findRequiredViewAsType(source, R.id.camera_impl_fv, "field 'camera_impl_fv'", FocusView.class);
    target.camera_impl_album_fl = Utils.findRequiredViewAsType(source, R.id.camera_impl_album_fl, "field 'camera_impl_album_fl'", FrameLayout.class);
    target.camera_take_picture_iv = Utils.findRequiredViewAsType(source, R.id.camera_take_picture_iv, "field 'camera_take_picture_iv'", ImageView.class);
    target.camera_impl_back_fl = Utils.findRequiredViewAsType(source, R.id.camera_impl_back_fl, "field 'camera_impl_back_fl'", FrameLayout.class);
    target.camera_impl_image_lv = Utils.findRequiredViewAsType(source, R.id.camera_impl_image_lv, "field 'camera_impl_image_lv'", ListView.class);
    // Two fields share the preview name. camera_preview is a FrameLayout, while camera_preview_new
    // is a CameraView found under the ID camera_preview_view, not camera_preview_new. Renaming the
    // field or the ID must keep this pairing.
    target.camera_preview = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'camera_preview'", FrameLayout.class);
    target.camera_preview_new = Utils.findRequiredViewAsType(source, R.id.camera_preview_view, "field 'camera_preview_new'", CameraView.class);
    target.camera_impl_guide_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_guide_iv, "field 'camera_impl_guide_iv'", ImageView.class);
    target.camera_impl_example_ll = Utils.findRequiredViewAsType(source, R.id.camera_impl_example_ll, "field 'camera_impl_example_ll'", LinearLayout.class);
    target.camera_impl_example_hvp = Utils.findRequiredViewAsType(source, R.id.camera_impl_example_hvp, "field 'camera_impl_example_hvp'", HackyViewPager.class);
    target.camera_impl_example_close_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_example_close_iv, "field 'camera_impl_example_close_iv'", ImageView.class);
    target.camera_impl_example_explain_tv = Utils.findRequiredViewAsType(source, R.id.camera_impl_example_explain_tv, "field 'camera_impl_example_explain_tv'", TextView.class);
    target.camera_impl_photo_complete_layout = Utils.findRequiredViewAsType(source, R.id.camera_impl_photo_complete_layout, "field 'camera_impl_photo_complete_layout'", RelativeLayout.class);
    target.camera_impl_photo_complete_tv = Utils.findRequiredViewAsType(source, R.id.camera_impl_photo_complete_tv, "field 'camera_impl_photo_complete_tv'", TextView.class);
    target.camera_impl_back_tv = Utils.findRequiredViewAsType(source, R.id.camera_impl_back_tv, "field 'camera_impl_back_tv'", TextView.class);
    target.camera_impl_guide_info_tv = Utils.findRequiredViewAsType(source, R.id.camera_impl_guide_info_tv, "field 'camera_impl_guide_info_tv'", TextView.class);
    target.example_diagram_right_arrow_iv = Utils.findRequiredViewAsType(source, R.id.example_diagram_right_arrow_iv, "field 'example_diagram_right_arrow_iv'", ImageView.class);
    target.camera_see_big_img_layout = Utils.findRequiredViewAsType(source, R.id.camera_see_big_img_layout, "field 'camera_see_big_img_layout'", RelativeLayout.class);
    target.camera_see_big_img_back_iv = Utils.findRequiredViewAsType(source, R.id.camera_see_big_img_back_iv, "field 'camera_see_big_img_back_iv'", ImageView.class);
    target.camera_see_big_img_pv = Utils.findRequiredViewAsType(source, R.id.camera_see_big_img_pv, "field 'camera_see_big_img_pv'", PhotoView.class);
    target.camera_impl_not_see_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_not_see_iv, "field 'camera_impl_not_see_iv'", ImageView.class);
    target.film_detection_flayout = Utils.findRequiredViewAsType(source, R.id.film_detection_flayout, "field 'film_detection_flayout'", FrameLayout.class);
    target.film_detection_one_iv = Utils.findRequiredViewAsType(source, R.id.film_detection_one_iv, "field 'film_detection_one_iv'", ImageView.class);
    target.film_detection_two_iv = Utils.findRequiredViewAsType(source, R.id.film_detection_two_iv, "field 'film_detection_two_iv'", ImageView.class);
    target.film_detection_three_iv = Utils.findRequiredViewAsType(source, R.id.film_detection_three_iv, "field 'film_detection_three_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    // target is copied into a local before super.unbind, so the fields below are cleared through
    // it whatever the base class does with its own reference.
    CameraImplActivity target = this.target;
    super.unbind();

    // Nulling each field drops the activity's references to the view tree, so CameraImplActivity
    // code must not touch these fields after unbind.
    target.camera_impl_photo_layout = null;
    target.camera_impl_up_iv = null;
    target.camera_impl_up_iv_type = null;
    target.camera_impl_up_iv_type_close = null;
    target.camera_impl_up_iv_type_open = null;
    target.camera_impl_up_iv_type_long = null;
    target.camera_switch_iv = null;
    target.camera_edit_iv = null;
    target.camera_impl_down_iv = null;
    target.camera_impl_fv = null;
    target.camera_impl_album_fl = null;
    target.camera_take_picture_iv = null;
    target.camera_impl_back_fl = null;
    target.camera_impl_image_lv = null;
    target.camera_preview = null;
    target.camera_preview_new = null;
    target.camera_impl_guide_iv = null;
    target.camera_impl_example_ll = null;
    target.camera_impl_example_hvp = null;
    target.camera_impl_example_close_iv = null;
    target.camera_impl_example_explain_tv = null;
    target.camera_impl_photo_complete_layout = null;
    target.camera_impl_photo_complete_tv = null;
    target.camera_impl_back_tv = null;
    target.camera_impl_guide_info_tv = null;
    target.example_diagram_right_arrow_iv = null;
    target.camera_see_big_img_layout = null;
    target.camera_see_big_img_back_iv = null;
    target.camera_see_big_img_pv = null;
    target.camera_impl_not_see_iv = null;
    target.film_detection_flayout = null;
    target.film_detection_one_iv = null;
    target.film_detection_two_iv = null;
    target.film_detection_three_iv = null;
  }
}

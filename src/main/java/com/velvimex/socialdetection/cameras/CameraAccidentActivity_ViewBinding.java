/*
 * Connects the camera accident screen's view fields to the views in its layout, matching each
 * field to a resource id and a view class. The constructor first lets the base binding attach the
 * inherited fields, then looks up each of this screen's views under the given source view.
 * unbind() does the reverse, base part first and then this class's fields. Every field assigned in
 * the constructor is cleared again in unbind(), so a new view field must be added in both places.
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
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.checks.camera.FocusView;
import com.velvimex.socialdetection.checks.photoview.PhotoView;
import com.velvimex.socialdetection.checks.view.HackyViewPager;
import com.otaliastudios.cameraview.CameraView;

/**
 * T is bounded by CameraAccidentActivity, so the same binder also fills the fields of any subclass
 * of that activity.
 */
public class CameraAccidentActivity_ViewBinding<T extends CameraAccidentActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * source is the root view searched for every id below. The super call must come first so the
   * inherited fields are bound before this class's own fields.
   */
  public CameraAccidentActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup finds the view by id under source and checks it against the given class. If the
    // id is missing or the view has another type, it fails with an error that quotes the field
    // description string.
    target.camera_impl_photo_layout = Utils.findRequiredViewAsType(source, R.id.camera_impl_photo_layout, "field 'camera_impl_photo_layout'", RelativeLayout.class);
    target.camera_impl_up_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_up_iv, "field 'camera_impl_up_iv'", ImageView.class);
    target.camera_impl_up_iv_type = Utils.findRequiredViewAsType(source, R.id.camera_impl_up_iv_type, "field 'camera_impl_up_iv_type'", LinearLayout.class);
    target.camera_impl_up_iv_type_close = Utils.findRequiredViewAsType(source, R.id.camera_impl_up_iv_type_close, "field 'camera_impl_up_iv_type_close'", Button.class);
    target.camera_impl_up_iv_type_open = Utils.findRequiredViewAsType(source, R.id.camera_impl_up_iv_type_open, "field 'camera_impl_up_iv_type_open'", Button.class);
    target.camera_impl_up_iv_type_long = Utils.findRequiredViewAsType(source, R.id.camera_impl_up_iv_type_long, "field 'camera_impl_up_iv_type_long'", Button.class);
    target.camera_switch_iv = Utils.findRequiredViewAsType(source, R.id.camera_switch_iv, "field 'camera_switch_iv'", ImageView.class);
    target.camera_edit_iv = Utils.findRequiredViewAsType(source, R.id.camera_edit_iv, "field 'camera_edit_iv'", ImageView.class);
    target.camera_impl_down_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_down_iv, "field 'camera_impl_down_iv'", ImageView.class);
    // The class argument must be the view's declared class or one of its superclasses; changing
    // the layout tag to an unrelated view type breaks this binding at startup.
    target.camera_impl_fv = Utils.findRequiredViewAsType(source, R.id.camera_impl_fv, "field 'camera_impl_fv'", FocusView.class);
    target.camera_impl_album_fl = Utils.findRequiredViewAsType(source, R.id.camera_impl_album_fl, "field 'camera_impl_album_fl'", FrameLayout.class);
    target.camera_take_picture_iv = Utils.findRequiredViewAsType(source, R.id.camera_take_picture_iv, "field 'camera_take_picture_iv'", ImageView.class);
    target.camera_impl_back_fl = Utils.findRequiredViewAsType(source, R.id.camera_impl_back_fl, "field 'camera_impl_back_fl'", FrameLayout.class);
    target.camera_impl_image_lv = Utils.findRequiredViewAsType(source, R.id.camera_impl_image_lv, "field 'camera_impl_image_lv'", ListView.class);
    // The FrameLayout camera_preview and the camera view below are separate views with separate
    // ids, and both must exist in the layout.
    target.camera_preview = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'camera_preview'", FrameLayout.class);
    // The field name camera_preview_new does not match its id camera_preview_view, so a rename in
    // the layout must keep the id, not the field name.
    target.camera_preview_new = Utils.findRequiredViewAsType(source, R.id.camera_preview_view, "field 'camera_preview_new'", CameraView.class);
    target.camera_impl_guide_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_guide_iv, "field 'camera_impl_guide_iv'", ImageView.class);
    target.camera_impl_example_ll = Utils.findRequiredViewAsType(source, R.id.camera_impl_example_ll, "field 'camera_impl_example_ll'", LinearLayout.class);
    // The example pager, its close button and its explanation text are used together to show
    // sample photos with a description.
    target.camera_impl_example_hvp = Utils.findRequiredViewAsType(source, R.id.camera_impl_example_hvp, "field 'camera_impl_example_hvp'", HackyViewPager.class);
    target.camera_impl_example_close_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_example_close_iv, "field 'camera_impl_example_close_iv'", ImageView.class);
    target.camera_impl_example_explain_tv = Utils.findRequiredViewAsType(source, R.id.camera_impl_example_explain_tv, "field 'camera_impl_example_explain_tv'", TextView.class);
    target.camera_impl_photo_complete_layout = Utils.findRequiredViewAsType(source, R.id.camera_impl_photo_complete_layout, "field 'camera_impl_photo_complete_layout'", RelativeLayout.class);
    target.camera_impl_photo_complete_tv = Utils.findRequiredViewAsType(source, R.id.camera_impl_photo_complete_tv, "field 'camera_impl_photo_complete_tv'", TextView.class);
    target.camera_impl_guide_info_tv = Utils.findRequiredViewAsType(source, R.id.camera_impl_guide_info_tv, "field 'camera_impl_guide_info_tv'", TextView.class);
    target.example_diagram_right_arrow_iv = Utils.findRequiredViewAsType(source, R.id.example_diagram_right_arrow_iv, "field 'example_diagram_right_arrow_iv'", ImageView.class);
    // The enlarged-image layout, its back button and its PhotoView are bound as separate fields.
    target.camera_see_big_img_layout = Utils.findRequiredViewAsType(source, R.id.camera_see_big_img_layout, "field 'camera_see_big_img_layout'", RelativeLayout.class);
    target.camera_see_big_img_back_iv = Utils.findRequiredViewAsType(source, R.id.camera_see_big_img_back_iv, "field 'camera_see_big_img_back_iv'", ImageView.class);
    target.camera_see_big_img_pv = Utils.findRequiredViewAsType(source, R.id.camera_see_big_img_pv, "field 'camera_see_big_img_pv'", PhotoView.class);
    target.camera_impl_not_see_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_not_see_iv, "field 'camera_impl_not_see_iv'", ImageView.class);
    target.film_detection_flayout = Utils.findRequiredViewAsType(source, R.id.film_detection_flayout, "field 'film_detection_flayout'", FrameLayout.class);
    // The three film detection image views are bound in order one, two, three, each under
    // film_detection_flayout.
    target.film_detection_one_iv = Utils.findRequiredViewAsType(source, R.id.film_detection_one_iv, "field 'film_detection_one_iv'", ImageView.class);
    target.film_detection_two_iv = Utils.findRequiredViewAsType(source, R.id.film_detection_two_iv, "field 'film_detection_two_iv'", ImageView.class);
    target.film_detection_three_iv = Utils.findRequiredViewAsType(source, R.id.film_detection_three_iv, "field 'film_detection_three_iv'", ImageView.class);
    // cloud_defect_item_type_bgv is bound as the project's BaseGridView, not a plain GridView
    // type.
    target.cloud_defect_item_type_bgv = Utils.findRequiredViewAsType(source, R.id.cloud_defect_item_type_bgv, "field 'cloud_defect_item_type_bgv'", BaseGridView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind(), so the nulling below does not rely on
    // this.target after the base call.
    T target = this.target;
    super.unbind();

    // Clearing each field drops the activity's references to the old view tree; any field bound in
    // the constructor and left out here would keep its view alive after unbind.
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
    target.cloud_defect_item_type_bgv = null;
  }
}

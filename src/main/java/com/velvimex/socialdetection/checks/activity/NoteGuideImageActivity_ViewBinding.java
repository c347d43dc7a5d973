/*
 * Connects the four view fields of NoteGuideImageActivity to the views with matching ids in the
 * given source hierarchy, and clears them again on unbind. The constructor looks each one up with
 * Utils.findRequiredViewAsType, which throws an exception naming the field if the id is absent or
 * the view has another type. unbind nulls the fields and then drops the target.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class NoteGuideImageActivity_ViewBinding<T extends NoteGuideImageActivity> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected and
   * rejected.
   */
  protected T target;

  public NoteGuideImageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.car_status_remarks_photo_course_layout = Utils.findRequiredViewAsType(source, R.id.car_status_remarks_photo_course_layout, "field 'car_status_remarks_photo_course_layout'", RelativeLayout.class);
    target.car_status_remarks_photo_course_vp = Utils.findRequiredViewAsType(source, R.id.car_status_remarks_photo_course_vp, "field 'car_status_remarks_photo_course_vp'", ViewPager.class);
    target.car_status_remarks_photo_course_btn_ll = Utils.findRequiredViewAsType(source, R.id.car_status_remarks_photo_course_btn_ll, "field 'car_status_remarks_photo_course_btn_ll'", LinearLayout.class);
    target.car_status_remarks_photo_course_tv = Utils.findRequiredViewAsType(source, R.id.car_status_remarks_photo_course_tv, "field 'car_status_remarks_photo_course_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.car_status_remarks_photo_course_layout = null;
    target.car_status_remarks_photo_course_vp = null;
    target.car_status_remarks_photo_course_btn_ll = null;
    target.car_status_remarks_photo_course_tv = null;

    this.target = null;
  }
}

/*
 * Binds the views of a defect-entry screen into a fragment and later detaches them. The
 * constructor looks up twenty-five views in the inflated source view by resource id. It stores
 * each one, cast to its expected widget type, in a field of the target. unbind sets those same
 * fields back to null and drops the target. The target reference is the only state the two methods
 * share, so they must be called in that order and unbind only once.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.view.AccidentTagLayout;

/**
 * The type parameter lets this binding serve the fragment or any subclass of it. Every field is
 * written directly, so the fragment's bound fields must stay visible within the package.
 */
public class DefectInSocialDetectphotosentryFragment_ViewBinding<T extends DefectInSocialDetectphotosentryFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how unbind detects a second
   * call.
   */
  protected T target;

  /**
   * Each lookup throws if the id is absent from source or the view is not of the given class, and
   * the quoted field description only feeds that error message. A failure part way through leaves
   * the fields assigned before it set on the target.
   */
  public DefectInSocialDetectphotosentryFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.socialDefectAccedentText = Utils.findRequiredViewAsType(source, R.id.social_defect_accedent_text, "field 'socialDefectAccedentText'", TextView.class);
    target.socialDefectFireText = Utils.findRequiredViewAsType(source, R.id.social_defect_fire_text, "field 'socialDefectFireText'", TextView.class);
    target.socialDefectFireTv = Utils.findRequiredViewAsType(source, R.id.social_defect_fire_tv, "field 'socialDefectFireTv'", TextView.class);
    target.socialDefectFireIv = Utils.findRequiredViewAsType(source, R.id.social_defect_fire_iv, "field 'socialDefectFireIv'", ImageView.class);
    target.socialDefectFireLayout = Utils.findRequiredViewAsType(source, R.id.social_defect_fire_layout, "field 'socialDefectFireLayout'", RelativeLayout.class);
    target.socialDefectWaterText = Utils.findRequiredViewAsType(source, R.id.social_defect_water_text, "field 'socialDefectWaterText'", TextView.class);
    target.socialDefectWaterTv = Utils.findRequiredViewAsType(source, R.id.social_defect_water_tv, "field 'socialDefectWaterTv'", TextView.class);
    target.socialDefectWaterIv = Utils.findRequiredViewAsType(source, R.id.social_defect_water_iv, "field 'socialDefectWaterIv'", ImageView.class);
    target.socialDefectWaterLayout = Utils.findRequiredViewAsType(source, R.id.social_defect_water_layout, "field 'socialDefectWaterLayout'", RelativeLayout.class);
    target.socialDefectOtherText = Utils.findRequiredViewAsType(source, R.id.social_defect_other_text, "field 'socialDefectOtherText'", TextView.class);
    target.defect_accident_tip_num = Utils.findRequiredViewAsType(source, R.id.defect_accident_tip_num, "field 'defect_accident_tip_num'", TextView.class);
    target.socialDefectOtherTv = Utils.findRequiredViewAsType(source, R.id.social_defect_other_tv, "field 'socialDefectOtherTv'", TextView.class);
    target.socialDefectOtherIv = Utils.findRequiredViewAsType(source, R.id.social_defect_other_iv, "field 'socialDefectOtherIv'", ImageView.class);
    target.socialDefectOtherLayout = Utils.findRequiredViewAsType(source, R.id.social_defect_other_layout, "field 'socialDefectOtherLayout'", RelativeLayout.class);
    target.social_defect_fire_ll = Utils.findRequiredViewAsType(source, R.id.social_defect_fire_ll, "field 'social_defect_fire_ll'", LinearLayout.class);
    target.social_defect_water_ll = Utils.findRequiredViewAsType(source, R.id.social_defect_water_ll, "field 'social_defect_water_ll'", LinearLayout.class);
    target.social_defect_other_ll = Utils.findRequiredViewAsType(source, R.id.social_defect_other_ll, "field 'social_defect_other_ll'", LinearLayout.class);
    target.accident_defect_ll = Utils.findRequiredViewAsType(source, R.id.accident_defect_ll, "field 'accident_defect_ll'", LinearLayout.class);
    // The field name and the id differ here: this field is filled from the
    // social_defect_accedent_fl id, so renaming either side means editing this line.
    target.film_detection_ftl = Utils.findRequiredViewAsType(source, R.id.social_defect_accedent_fl, "field 'film_detection_ftl'", AccidentTagLayout.class);
    target.appearance_layout = Utils.findRequiredViewAsType(source, R.id.appearance_layout, "field 'appearance_layout'", LinearLayout.class);
    // The appearance and interior tag containers are typed as AccidentTagLayout, so their ids must
    // point to that view class in the layout or the type check fails.
    target.appearance_point_layout = Utils.findRequiredViewAsType(source, R.id.appearance_point_layout, "field 'appearance_point_layout'", AccidentTagLayout.class);
    target.interior_layout = Utils.findRequiredViewAsType(source, R.id.interior_layout, "field 'interior_layout'", LinearLayout.class);
    target.interior_point_layout = Utils.findRequiredViewAsType(source, R.id.interior_point_layout, "field 'interior_point_layout'", AccidentTagLayout.class);
    // The power row and its status text are looked up under the defect_power_ ids, not ids named
    // after the fields.
    target.power_layout = Utils.findRequiredViewAsType(source, R.id.defect_power_layout, "field 'power_layout'", RelativeLayout.class);
    target.power_status = Utils.findRequiredViewAsType(source, R.id.defect_power_status, "field 'power_status'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field set in the constructor is cleared here, so a new binding must be added to both
    // lists or the fragment keeps a reference to a dead view.
    target.socialDefectAccedentText = null;
    target.socialDefectFireText = null;
    target.socialDefectFireTv = null;
    target.socialDefectFireIv = null;
    target.socialDefectFireLayout = null;
    target.socialDefectWaterText = null;
    target.socialDefectWaterTv = null;
    target.socialDefectWaterIv = null;
    target.socialDefectWaterLayout = null;
    target.socialDefectOtherText = null;
    target.defect_accident_tip_num = null;
    target.socialDefectOtherTv = null;
    target.socialDefectOtherIv = null;
    target.socialDefectOtherLayout = null;
    target.social_defect_fire_ll = null;
    target.social_defect_water_ll = null;
    target.social_defect_other_ll = null;
    target.accident_defect_ll = null;
    target.film_detection_ftl = null;
    target.appearance_layout = null;
    target.appearance_point_layout = null;
    target.interior_layout = null;
    target.interior_point_layout = null;
    target.power_layout = null;
    target.power_status = null;

    // Clearing the target last both releases the fragment and arms the check above.
    this.target = null;
  }
}

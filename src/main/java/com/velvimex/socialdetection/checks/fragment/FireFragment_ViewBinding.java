/*
 * Fills FireFragment's nine view fields from the inflated layout and clears them again on unbind.
 * Each lookup uses findRequiredViewAsType, which throws when an id is missing or a view has
 * another type, so the layout must hold all nine with these types. unbind nulls every field and
 * then the target.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.core.base.recycler.XRecyclerView;
import com.velvimex.socialdetection.R;

public class FireFragment_ViewBinding<T extends FireFragment> implements Unbinder {
  protected T target;

  public FireFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.defect_detection_item_xr = Utils.findRequiredViewAsType(source, R.id.defect_detection_item_xr, "field 'defect_detection_item_xr'", XRecyclerView.class);
    target.llMyProgressBar = Utils.findRequiredViewAsType(source, R.id.ll_myProgressBar, "field 'llMyProgressBar'", RelativeLayout.class);
    target.cancelrl = Utils.findRequiredViewAsType(source, R.id.cancelrl, "field 'cancelrl'", RelativeLayout.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'cancelBtn'", TextView.class);
    target.doneBtn = Utils.findRequiredViewAsType(source, R.id.doneBtn, "field 'doneBtn'", TextView.class);
    target.btnlay = Utils.findRequiredViewAsType(source, R.id.btnlay, "field 'btnlay'", LinearLayout.class);
    // The three reject fields read ids without the fire_ prefix: defect_reject_message_layout,
    // defect_reject_suggest and defect_reject_remark.
    target.fire_defect_reject_message_layout = Utils.findRequiredViewAsType(source, R.id.defect_reject_message_layout, "field 'fire_defect_reject_message_layout'", RelativeLayout.class);
    target.fire_defect_reject_suggest = Utils.findRequiredViewAsType(source, R.id.defect_reject_suggest, "field 'fire_defect_reject_suggest'", TextView.class);
    target.fire_defect_reject_remark = Utils.findRequiredViewAsType(source, R.id.defect_reject_remark, "field 'fire_defect_reject_remark'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After one unbind the target is null, so a second call, such as a repeated onDestroyView,
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.defect_detection_item_xr = null;
    target.llMyProgressBar = null;
    target.cancelrl = null;
    target.cancelBtn = null;
    target.doneBtn = null;
    target.btnlay = null;
    target.fire_defect_reject_message_layout = null;
    target.fire_defect_reject_suggest = null;
    target.fire_defect_reject_remark = null;

    this.target = null;
  }
}

/*
 * Looks up the six skeleton image views in the inflated layout and stores each into the matching
 * DefectSkeletonFragment field. Each lookup uses findRequiredViewAsType, which throws when an id
 * is missing or a view has another type, so the layout must hold all six as
 * TransNotClickImageView. unbind nulls every field and then the target.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.view.TransNotClickImageView;

public class DefectSkeletonFragment_ViewBinding<T extends DefectSkeletonFragment> implements Unbinder {
  protected T target;

  public DefectSkeletonFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSkeletonLeftBack = Utils.findRequiredViewAsType(source, R.id.skeleton_left_back, "field 'mSkeletonLeftBack'", TransNotClickImageView.class);
    target.mSkeletonLeftCenter = Utils.findRequiredViewAsType(source, R.id.skeleton_left_center, "field 'mSkeletonLeftCenter'", TransNotClickImageView.class);
    target.mSkeletonLeftFront = Utils.findRequiredViewAsType(source, R.id.skeleton_left_front, "field 'mSkeletonLeftFront'", TransNotClickImageView.class);
    target.mSkeletonRightBack = Utils.findRequiredViewAsType(source, R.id.skeleton_right_back, "field 'mSkeletonRightBack'", TransNotClickImageView.class);
    target.mSkeletonRightCenter = Utils.findRequiredViewAsType(source, R.id.skeleton_right_center, "field 'mSkeletonRightCenter'", TransNotClickImageView.class);
    target.mSkeletonRightFront = Utils.findRequiredViewAsType(source, R.id.skeleton_right_front, "field 'mSkeletonRightFront'", TransNotClickImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After one unbind the target is null, so any later call throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSkeletonLeftBack = null;
    target.mSkeletonLeftCenter = null;
    target.mSkeletonLeftFront = null;
    target.mSkeletonRightBack = null;
    target.mSkeletonRightCenter = null;
    target.mSkeletonRightFront = null;

    this.target = null;
  }
}

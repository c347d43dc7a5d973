/*
 * Connects the interior-trim fragment's thirteen image views to their layout ids and later clears
 * them. The constructor fills each field from source, and unbind nulls the same fields and the
 * target, so unbind may only be called once after construction.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class DefectInterTrimFragment_ViewBinding<T extends DefectInterTrimFragment> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required: a missing id, or a view that is not an ImageView, throws, and the
   * fields assigned before the failure stay set.
   */
  public DefectInterTrimFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mInstrumentDesk = Utils.findRequiredViewAsType(source, R.id.instrument_desk, "field 'mInstrumentDesk'", ImageView.class);
    target.mStall = Utils.findRequiredViewAsType(source, R.id.stall, "field 'mStall'", ImageView.class);
    target.mLeftFrontSeat = Utils.findRequiredViewAsType(source, R.id.left_front_seat, "field 'mLeftFrontSeat'", ImageView.class);
    target.mRightFrontSeat = Utils.findRequiredViewAsType(source, R.id.right_front_seat, "field 'mRightFrontSeat'", ImageView.class);
    target.mLeftFrontDoor = Utils.findRequiredViewAsType(source, R.id.left_front_door, "field 'mLeftFrontDoor'", ImageView.class);
    target.mLeftBackDoor = Utils.findRequiredViewAsType(source, R.id.left_back_door, "field 'mLeftBackDoor'", ImageView.class);
    target.mRightFrontDoor = Utils.findRequiredViewAsType(source, R.id.right_front_door, "field 'mRightFrontDoor'", ImageView.class);
    target.mRightBackDoor = Utils.findRequiredViewAsType(source, R.id.right_back_door, "field 'mRightBackDoor'", ImageView.class);
    target.mTrimCarTop = Utils.findRequiredViewAsType(source, R.id.trim_car_top, "field 'mTrimCarTop'", ImageView.class);
    target.mInterTrimTrunk = Utils.findRequiredViewAsType(source, R.id.inter_trim_trunk, "field 'mInterTrimTrunk'", ImageView.class);
    target.mBackSeatLeft = Utils.findRequiredViewAsType(source, R.id.back_seat_left, "field 'mBackSeatLeft'", ImageView.class);
    target.mBackSeatRight = Utils.findRequiredViewAsType(source, R.id.back_seat_right, "field 'mBackSeatRight'", ImageView.class);
    target.mBackSeatThird = Utils.findRequiredViewAsType(source, R.id.back_seat_third, "field 'mBackSeatThird'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds the target already cleared and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field bound above is cleared here, so adding a view means editing both lists. After
    // this, the fragment's listeners and highlight code can no longer use these views.
    target.mInstrumentDesk = null;
    target.mStall = null;
    target.mLeftFrontSeat = null;
    target.mRightFrontSeat = null;
    target.mLeftFrontDoor = null;
    target.mLeftBackDoor = null;
    target.mRightFrontDoor = null;
    target.mRightBackDoor = null;
    target.mTrimCarTop = null;
    target.mInterTrimTrunk = null;
    target.mBackSeatLeft = null;
    target.mBackSeatRight = null;
    target.mBackSeatThird = null;

    this.target = null;
  }
}

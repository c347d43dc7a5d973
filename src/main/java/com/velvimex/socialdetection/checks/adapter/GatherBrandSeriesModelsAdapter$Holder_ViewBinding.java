/*
 * Looks up the check icon, background layout and name text of a car-model list row by id and
 * assigns them to the holder. Each must be present and of the expected type. unbind clears the
 * fields and the stored target.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class GatherBrandSeriesModelsAdapter$Holder_ViewBinding<T extends GatherBrandSeriesModelsAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public GatherBrandSeriesModelsAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.mLeftIv = Utils.findRequiredViewAsType(source, R.id.gather_left_check_iv, "field 'mLeftIv'", ImageView.class);
    target.brand_series_bg = Utils.findRequiredViewAsType(source, R.id.brand_series_bg, "field 'brand_series_bg'", LinearLayout.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.gather_rigth_name_tv, "field 'mRightTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeftIv = null;
    target.brand_series_bg = null;
    target.mRightTv = null;

    this.target = null;
  }
}

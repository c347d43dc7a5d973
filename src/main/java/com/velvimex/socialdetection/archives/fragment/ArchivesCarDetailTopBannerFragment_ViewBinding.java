/*
 * Connects the fragment's six view fields to views found by id under the given root, and later
 * clears them. The constructor does every lookup in one pass. unbind nulls the same six fields and
 * then drops the target, so the binding can be cleared only once.
 */
package com.velvimex.socialdetection.archives.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class ArchivesCarDetailTopBannerFragment_ViewBinding<T extends ArchivesCarDetailTopBannerFragment> implements Unbinder {
  protected T target;

  public ArchivesCarDetailTopBannerFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type. The
    // quoted field name appears in that error message.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.car_detail_base_banner_viewpager, "field 'mBanner'", ViewPager.class);
    target.carDetailBannerCurrentTv = Utils.findRequiredViewAsType(source, R.id.car_detail_banner_current_tv, "field 'carDetailBannerCurrentTv'", TextView.class);
    target.carDetailBannerLineTv = Utils.findRequiredViewAsType(source, R.id.car_detail_banner_line_tv, "field 'carDetailBannerLineTv'", TextView.class);
    target.carDetailBannerTotalTv = Utils.findRequiredViewAsType(source, R.id.car_detail_banner_total_tv, "field 'carDetailBannerTotalTv'", TextView.class);
    target.carDetailBannerDescTv = Utils.findRequiredViewAsType(source, R.id.car_detail_banner_desc_tv, "field 'carDetailBannerDescTv'", TextView.class);
    target.carDetailBannerBottomLlyt = Utils.findRequiredViewAsType(source, R.id.car_detail_banner_bottom_llyt, "field 'carDetailBannerBottomLlyt'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of this method, so a second unbind fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Keep this list in step with the constructor: a field bound there but not cleared here keeps
    // its view reachable from the fragment.
    target.mBanner = null;
    target.carDetailBannerCurrentTv = null;
    target.carDetailBannerLineTv = null;
    target.carDetailBannerTotalTv = null;
    target.carDetailBannerDescTv = null;
    target.carDetailBannerBottomLlyt = null;

    this.target = null;
  }
}

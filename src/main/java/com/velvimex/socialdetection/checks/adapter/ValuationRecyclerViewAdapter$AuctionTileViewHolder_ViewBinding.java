/*
 * Binds an AuctionTileViewHolder to its section-header layout. The constructor finds the title
 * text view and the arrow image in source and stores them in the holder's fields, and unbind
 * clears them again.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class ValuationRecyclerViewAdapter$AuctionTileViewHolder_ViewBinding<T extends ValuationRecyclerViewAdapter.AuctionTileViewHolder> implements Unbinder {
  protected T target;

  public ValuationRecyclerViewAdapter$AuctionTileViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.valuationConfigurationTitleTv = Utils.findRequiredViewAsType(source, R.id.valuation_configuration_title_tv, "field 'valuationConfigurationTitleTv'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: the first unbind nulls it, so a second call throws here
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.valuationConfigurationTitleTv = null;
    target.arrow = null;

    this.target = null;
  }
}

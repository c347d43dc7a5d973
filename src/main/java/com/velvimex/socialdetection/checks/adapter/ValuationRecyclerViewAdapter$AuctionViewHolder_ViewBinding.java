/*
 * Binds an AuctionViewHolder to its config-row layout. The constructor finds three text views in
 * source by id, casts each to TextView and stores it in the holder. unbind clears those fields and
 * then drops target.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class ValuationRecyclerViewAdapter$AuctionViewHolder_ViewBinding<T extends ValuationRecyclerViewAdapter.AuctionViewHolder> implements Unbinder {
  protected T target;

  public ValuationRecyclerViewAdapter$AuctionViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup fails with an error that names the quoted field if the id is missing
    // from source, so the row layout must keep all three ids.
    target.valuationConfigurationTitleTv = Utils.findRequiredViewAsType(source, R.id.valuation_configuration_title_tv, "field 'valuationConfigurationTitleTv'", TextView.class);
    target.valuationSelectedTv = Utils.findRequiredViewAsType(source, R.id.valuation_selected_tv, "field 'valuationSelectedTv'", TextView.class);
    target.valuationShortSelectedTv = Utils.findRequiredViewAsType(source, R.id.valuation_short_selected_tv, "field 'valuationShortSelectedTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.valuationConfigurationTitleTv = null;
    target.valuationSelectedTv = null;
    target.valuationShortSelectedTv = null;

    this.target = null;
  }
}

/*
 * Binds the brand name text view of a child row into the holder when it is built, and clears it on
 * unbind. A second unbind throws.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class ModleExpandableListViewaAdapter$ChildViewHolder_ViewBinding<T extends ModleExpandableListViewaAdapter.ChildViewHolder> implements Unbinder {
  protected T target;

  public ModleExpandableListViewaAdapter$ChildViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the inflated child row has no TextView with id brand_name_tv.
    target.brandNameTv = Utils.findRequiredViewAsType(source, R.id.brand_name_tv, "field 'brandNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.brandNameTv = null;

    this.target = null;
  }
}

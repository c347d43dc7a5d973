/*
 * Binds the child row's brand-name text view into a ChildViewHolder and clears it again. The
 * constructor looks the view up by id and fails if it is absent. unbind nulls the field and drops
 * the holder, so a second call throws.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class SeriasExpandableListViewaAdapter$ChildViewHolder_ViewBinding<T extends SeriasExpandableListViewaAdapter.ChildViewHolder> implements Unbinder {
  protected T holder;

  public SeriasExpandableListViewaAdapter$ChildViewHolder_ViewBinding(T holder, View source) {
    this.holder = holder;

    holder.brandNameTv = Utils.findRequiredViewAsType(source, R.id.brand_name_tv, "field 'brandNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");

    holder.brandNameTv = null;
    this.holder = null;
  }
}

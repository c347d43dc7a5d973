/*
 * Binds the brand logo ImageView and the brand name TextView of a brand row into
 * GatherBrandAdapter.Holder. unbind clears both fields and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class GatherBrandAdapter$Holder_ViewBinding<T extends GatherBrandAdapter.Holder> implements Unbinder {
  protected T target;

  public GatherBrandAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type.
    target.brand_logo_iv = Utils.findRequiredViewAsType(source, R.id.brand_logo_iv, "field 'brand_logo_iv'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.brand_name_tv, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.brand_logo_iv = null;
    target.mTextView = null;

    this.target = null;
  }
}

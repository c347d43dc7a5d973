/*
 * Binds and clears the base activity's bottom line view: the constructor finds
 * toolbar_bottom_line_llyt in the source view and requires it to exist as a LinearLayout, and
 * unbind sets it back to null, throwing if called a second time.
 */
package com.velvimex.socialdetection.basecomponents.baseactivitys;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public  class BaseActivity_ViewBinding<T extends BaseActivity> implements Unbinder {
  protected T target;

  public BaseActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar_bottom_line_llyt = Utils.findRequiredViewAsType(source, R.id.toolbar_bottom_line_llyt, "field 'toolbar_bottom_line_llyt'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_bottom_line_llyt = null;
  }

}

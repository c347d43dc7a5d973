package com.velvimex.socialdetection.basecomponents.view.multiedit;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

/**
 * Binds MultiEditActivity's fill_rl view and releases it again on unbind.
 */
public class MultiEditActivity_ViewBinding<T extends MultiEditActivity> extends BaseActivity_ViewBinding<T> {
  public MultiEditActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Looks up R.id.fill_rl as a RelativeLayout; ButterKnife throws if the view is missing or has
    // another type.
    target.fill_rl = Utils.findRequiredViewAsType(source, R.id.fill_rl, "field 'fill_rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind so the field can still be cleared
    // afterwards.
    T target = this.target;

    super.unbind();

    target.fill_rl = null;
  }
}

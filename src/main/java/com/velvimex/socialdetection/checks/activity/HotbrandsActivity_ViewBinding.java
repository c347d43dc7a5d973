/*
 * Binds the hot-brands screen's header layout and title back control to their fields after the
 * base binding runs, and unbind sets both fields back to null.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class HotbrandsActivity_ViewBinding<T extends HotbrandsActivity> extends BaseActivity_ViewBinding<T> {
  public HotbrandsActivity_ViewBinding(T target, View source) {
    super(target, source);

    // The lookup throws an exception naming the quoted field when the layout lacks this ID or the
    // view has another type.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    target.contactTitleBack = Utils.findRequiredViewAsType(source, R.id.contact_title_back, "field 'contactTitleBack'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HotbrandsActivity target = (HotbrandsActivity) this.target;
    super.unbind();

    target.header = null;
    target.contactTitleBack = null;
  }
}

/*
 * Binds the six view fields of OutAuthorizationActivity after the base binding runs, and clears
 * them on unbind. Each lookup is required: a missing id or a view of another type raises an
 * exception naming the field. The id logo_title feeds logoTitle, whose height statuEdit later
 * sets; the other fields share their ids' names.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class OutAuthorizationActivity_ViewBinding<T extends OutAuthorizationActivity> extends BaseActivity_ViewBinding<T> {
  public OutAuthorizationActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.authorization_icon_iv = Utils.findRequiredViewAsType(source, R.id.authorization_icon_iv, "field 'authorization_icon_iv'", ImageView.class);
    target.authorization_title_tv = Utils.findRequiredViewAsType(source, R.id.authorization_title_tv, "field 'authorization_title_tv'", TextView.class);
    target.logoTitle = Utils.findRequiredViewAsType(source, R.id.logo_title, "field 'logoTitle'", RelativeLayout.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'cancelBtn'", TextView.class);
    target.doneBtn = Utils.findRequiredViewAsType(source, R.id.doneBtn, "field 'doneBtn'", TextView.class);
    target.btnlay = Utils.findRequiredViewAsType(source, R.id.btnlay, "field 'btnlay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the target reachable for the nulling below even if super.unbind()
    // clears this.target.
    T target = this.target;
    super.unbind();

    target.authorization_icon_iv = null;
    target.authorization_title_tv = null;
    target.logoTitle = null;
    target.cancelBtn = null;
    target.doneBtn = null;
    target.btnlay = null;
  }
}

/*
 * Binds the view stub and the back-button container of the car model screen into its activity's
 * fields, and clears them on unbind, in each case after the base binding's own step.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class CarModelActivity_ViewBinding<T extends CarModelActivity> extends BaseActivity_ViewBinding<T> {
  public CarModelActivity_ViewBinding(T target, View source) {
    super(target, source);

    // These AsType lookups throw if either ID is missing from source or holds a view of another
    // type, so the layout must declare both.
    target.appActivityContactsNewViewstub = Utils.findRequiredViewAsType(source, R.id.app_activity_contacts_new_viewstub, "field 'appActivityContactsNewViewstub'", ViewStub.class);
    target.contactTitleBack = Utils.findRequiredViewAsType(source, R.id.contact_title_back, "field 'contactTitleBack'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.appActivityContactsNewViewstub = null;
    target.contactTitleBack = null;
  }
}

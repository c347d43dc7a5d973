/*
 * Binds the garage screen's views: the constructor looks up each id in source and stores the view
 * in the matching package-private field of the activity. unbind clears those fields after the base
 * class unbinds. Required lookups fail at bind time if the layout lacks an id or the view has a
 * different type. Layout ids and field types must therefore be changed together with this class.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.socialdetection.basecomponents.view.PagerSlidingTabStrip;

public class CloudGarageCarsVauleActivity_ViewBinding<T extends CloudGarageCarsVauleActivity> extends BaseActivity_ViewBinding<T> {
  public CloudGarageCarsVauleActivity_ViewBinding(T target, View source) {
    // The base binding runs first, so inherited fields are set before this class's own.
    super(target, source);

    target.garage_father_layout = Utils.findRequiredViewAsType(source, R.id.garage_father_layout, "field 'garage_father_layout'", RelativeLayout.class);
    target.ivMycypBack = Utils.findRequiredViewAsType(source, R.id.iv_mycyp_back, "field 'ivMycypBack'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.pstsGarageVpTitle = Utils.findRequiredViewAsType(source, R.id.psts_garage_vp_title, "field 'pstsGarageVpTitle'", PagerSlidingTabStrip.class);
    target.vpGarage = Utils.findRequiredViewAsType(source, R.id.vp_garage, "field 'vpGarage'", ViewPager.class);
    target.serch = Utils.findRequiredViewAsType(source, R.id.serch, "field 'serch'", RelativeLayout.class);
    target.person = Utils.findRequiredViewAsType(source, R.id.person, "field 'person'", ImageView.class);
    target.etTitleSeacher = Utils.findRequiredViewAsType(source, R.id.et_title_seacher, "field 'etTitleSeacher'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is held in a local before the base unbind, so the fields below are still cleared
    // on that same activity.
    T target = this.target;
    super.unbind();

    // Clearing every bound field drops the activity's hold on its views once unbound.
    target.garage_father_layout = null;
    target.ivMycypBack = null;
    target.llBack = null;
    target.header = null;
    target.line = null;
    target.pstsGarageVpTitle = null;
    target.vpGarage = null;
    target.serch = null;
    target.person = null;
    target.etTitleSeacher = null;
  }
}

/*
 * Looks up seven views of a CloudGarageFragment layout by id and stores them in the fragment's
 * fields, then clears them again on unbind. The constructor does every lookup against the given
 * root view. unbind can run only once, because it nulls its own target reference and a second call
 * then throws.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class CloudGarageFragment_ViewBinding<T extends CloudGarageFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if source has no view with that id or if the view is not of the requested
   * class; the quoted string names the field in that error.
   */
  public CloudGarageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.garageListLv = Utils.findRequiredViewAsType(source, R.id.garage_list_lv, "field 'garageListLv'", ListView.class);
    target.tvCreatNewValuelist = Utils.findRequiredViewAsType(source, R.id.tv_creat_new_valuelist, "field 'tvCreatNewValuelist'", TextView.class);
    target.ll_noinfoview_title = Utils.findRequiredViewAsType(source, R.id.ll_noinfoview_title, "field 'll_noinfoview_title'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.noinfoviewTitleTv = Utils.findRequiredViewAsType(source, R.id.noinfoview_title_tv, "field 'noinfoviewTitleTv'", TextView.class);
    target.rlcheckin = Utils.findRequiredViewAsType(source, R.id.rl_checkin, "field 'rlcheckin'", RelativeLayout.class);
    target.playManagerNodateFl = Utils.findRequiredViewAsType(source, R.id.play_manager_nodate_fl, "field 'playManagerNodateFl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.garageListLv = null;
    target.tvCreatNewValuelist = null;
    target.ll_noinfoview_title = null;
    target.refreshLayout = null;
    target.noinfoviewTitleTv = null;
    target.rlcheckin = null;
    target.playManagerNodateFl = null;

    // Clearing target is what makes a repeated unbind fail the null check above.
    this.target = null;
  }
}

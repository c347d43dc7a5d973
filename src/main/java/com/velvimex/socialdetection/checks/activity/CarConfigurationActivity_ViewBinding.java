/*
 * Binds the views of the car configuration screen into fields of its activity, then clears them
 * again. The constructor first lets the base binding do its work, then looks up each field's view
 * by resource ID inside the given root view. unbind() calls the base unbind and then sets every
 * field the constructor filled back to null. The fields hold live views only between the
 * constructor and unbind().
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.Utils;

import com.velvimex.core.base.recycler.XRecyclerView;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class CarConfigurationActivity_ViewBinding<T extends CarConfigurationActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Each lookup searches source by ID. With ButterKnife's required lookups, a missing ID throws
   * IllegalStateException naming the quoted field. The AsType form also casts to the given class,
   * so a layout that puts a view of another type under that ID fails here rather than later in the
   * activity.
   */
  public CarConfigurationActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.ivMycypBack = Utils.findRequiredViewAsType(source, R.id.iv_mycyp_back, "field 'ivMycypBack'", ImageView.class);
    target.actImgBackLl = Utils.findRequiredViewAsType(source, R.id.act_img_back_ll, "field 'actImgBackLl'", LinearLayout.class);
    target.actImgTopview = Utils.findRequiredViewAsType(source, R.id.act_img_topview, "field 'actImgTopview'", RelativeLayout.class);
    // The view with ID valuation_xrv goes into the field auctionXrv. The ID and the field name
    // differ, so renaming either one means editing this line.
    target.auctionXrv = Utils.findRequiredViewAsType(source, R.id.valuation_xrv, "field 'auctionXrv'", XRecyclerView.class);
    target.actSelectedCount = Utils.findRequiredViewAsType(source, R.id.act_selected_count, "field 'actSelectedCount'", TextView.class);
    target.actImgBottomview = Utils.findRequiredViewAsType(source, R.id.act_img_bottomview, "field 'actImgBottomview'", RelativeLayout.class);
    // actImgView, and mFakeTabView below, use the plain findRequiredView, so they are typed as
    // View and need no cast.
    target.actImgView = Utils.findRequiredView(source, R.id.act_img_view, "field 'actImgView'");
    target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tvReload'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);
    target.llConfigOptions = Utils.findRequiredViewAsType(source, R.id.ll_config_options, "field 'llConfigOptions'", LinearLayout.class);
    target.llShortcupOptions = Utils.findRequiredViewAsType(source, R.id.ll_shortcup_options, "field 'llShortcupOptions'", LinearLayout.class);
    target.drawlayout = Utils.findRequiredViewAsType(source, R.id.drawlayout, "field 'drawlayout'", DrawerLayout.class);
    target.llDrawblecontent = Utils.findRequiredViewAsType(source, R.id.ll_drawblecontent, "field 'llDrawblecontent'", RelativeLayout.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.mFakeTabView = Utils.findRequiredView(source, R.id.fake_tab_view, "field 'mFakeTabView'");
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.valuationConfigurationTitleTv = Utils.findRequiredViewAsType(source, R.id.valuation_configuration_title_tv, "field 'valuationConfigurationTitleTv'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_title_option = Utils.findRequiredViewAsType(source, R.id.tv_title_option, "field 'tv_title_option'", TextView.class);
    target.tv_shortcup_option = Utils.findRequiredViewAsType(source, R.id.tv_shortcup_option, "field 'tv_shortcup_option'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local before super.unbind(), so the clearing below still reaches
    // the same activity whatever the base call does with its stored reference.
    T target = this.target;

    super.unbind();

    // Nulling each field lets the activity drop its view references. This list must match the
    // fields set in the constructor, or a view stays held after unbind.
    target.ivMycypBack = null;
    target.actImgBackLl = null;
    target.actImgTopview = null;
    target.auctionXrv = null;
    target.actSelectedCount = null;
    target.actImgBottomview = null;
    target.actImgView = null;
    target.tvReload = null;
    target.header = null;
    target.rlNodata = null;
    target.llConfigOptions = null;
    target.llShortcupOptions = null;
    target.drawlayout = null;
    target.llDrawblecontent = null;
    target.cancel = null;
    target.tvOk = null;
    target.mFakeTabView = null;
    target.arrow = null;
    target.valuationConfigurationTitleTv = null;
    target.tv_title = null;
    target.tv_title_option = null;
    target.tv_shortcup_option = null;
  }
}

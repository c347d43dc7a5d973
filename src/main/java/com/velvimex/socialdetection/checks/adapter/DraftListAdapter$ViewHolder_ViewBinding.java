/*
 * Binds the seven view fields of a draft-list row holder to views in an inflated row, and clears
 * them again. The constructor looks up each resource id in the source view through ButterKnife's
 * Utils. If a view is missing or has the wrong type, the lookup fails and names the quoted field.
 * unbind nulls the same fields and then its own target reference, so a second unbind call throws.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class DraftListAdapter$ViewHolder_ViewBinding<T extends DraftListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Runs once per holder with the row view. Every lookup must succeed before any field on the
   * target is usable.
   */
  public DraftListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivDraftboxItemContentImg = Utils.findRequiredViewAsType(source, R.id.iv_draftbox_item_content_img, "field 'ivDraftboxItemContentImg'", ImageView.class);
    target.tvDraftboxItemContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_title, "field 'tvDraftboxItemContentTitle'", TextView.class);
    target.tvDraftboxItemContentVin = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_vin, "field 'tvDraftboxItemContentVin'", TextView.class);
    target.tvDraftboxItemContentBrandname = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_brandname, "field 'tvDraftboxItemContentBrandname'", TextView.class);
    target.tvDraftboxItemContentLasttime = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_lasttime, "field 'tvDraftboxItemContentLasttime'", TextView.class);
    target.rlDraftboxItemContent = Utils.findRequiredViewAsType(source, R.id.rl_draftbox_item_content, "field 'rlDraftboxItemContent'", LinearLayout.class);
    target.slideId = Utils.findRequiredViewAsType(source, R.id.slide_id, "field 'slideId'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivDraftboxItemContentImg = null;
    target.tvDraftboxItemContentTitle = null;
    target.tvDraftboxItemContentVin = null;
    target.tvDraftboxItemContentBrandname = null;
    target.tvDraftboxItemContentLasttime = null;
    target.rlDraftboxItemContent = null;
    target.slideId = null;

    // Clearing the target last is what lets the guard above detect the next call.
    this.target = null;
  }
}

/*
 * Fills the view fields of a DraftMiddleViewHolder from an inflated draft row and later clears
 * them. The constructor looks up each view by its layout id in the source row and stores it in the
 * matching holder field, so the adapter can use the fields right after ButterKnife.bind. unbind
 * sets those same fields to null and drops the holder, and it can succeed only once. Every lookup
 * is a required one, so any layout bound to this holder must contain all of these ids.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class CloudGarageListAdapter$DraftMiddleViewHolder_ViewBinding<T extends CloudGarageListAdapter.DraftMiddleViewHolder>  implements Unbinder {
    /**
     * This is the holder being filled. unbind sets it to null, which is how a second unbind call
     * is detected.
     */
    protected T target;

    public CloudGarageListAdapter$DraftMiddleViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or if the view is not of
        // the given class. The quoted text names the field in that error.
        target.ivDraftboxItemContentImg = Utils.findRequiredViewAsType(source, R.id.iv_draftbox_item_content_img, "field 'ivDraftboxItemContentImg'", ImageView.class);
        target.tvDraftboxItemContentVin = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_vin, "field 'tvDraftboxItemContentVin'", TextView.class);
        target.tvDraftboxItemContentBrandname = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_brandname, "field 'tvDraftboxItemContentBrandname'", TextView.class);
        target.tvDraftboxItemContentPuttime = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_puttime, "field 'tvDraftboxItemContentPuttime'", TextView.class);
        target.tvDraftboxItemContentRejecttime = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_rejecttime, "field 'tvDraftboxItemContentRejecttime'", TextView.class);
        target.rlDraftboxItemContent = Utils.findRequiredViewAsType(source, R.id.rl_draftbox_item_content, "field 'rlDraftboxItemContent'", LinearLayout.class);
        target.slideId = Utils.findRequiredViewAsType(source, R.id.slide_id, "field 'slideId'", TextView.class);
        target.order_tv_bottom = Utils.findRequiredViewAsType(source, R.id.order_tv_bottom, "field 'order_tv_bottom'", TextView.class);
        // The divider is kept as a plain View, so only its presence is checked, not its class.
        target.line = Utils.findRequiredView(source, R.id.v_line, "field 'line'");
        target.iv_draftbox_item_left_img = Utils.findRequiredViewAsType(source, R.id.iv_draftbox_item_left_img, "field 'iv_draftbox_item_left_img'", ImageView.class);
        target.project_number = Utils.findRequiredViewAsType(source, R.id.project_number, "field 'project_number'", TextView.class);
        target.isrush = Utils.findRequiredViewAsType(source, R.id.isrush, "field 'isrush'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before clearing, so each field is nulled on the holder
        // that was bound.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.ivDraftboxItemContentImg = null;
        target.tvDraftboxItemContentVin = null;
        target.tvDraftboxItemContentBrandname = null;
        target.tvDraftboxItemContentPuttime = null;
        target.tvDraftboxItemContentRejecttime = null;
        target.rlDraftboxItemContent = null;
        target.slideId = null;
        target.order_tv_bottom = null;
        target.line = null;
        target.iv_draftbox_item_left_img = null;
        target.project_number = null;
        target.isrush = null;

        // Clearing the reference last makes any later unbind call take the exception path above.
        this.target = null;
    }
}

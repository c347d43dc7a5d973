/*
 * Fills the view fields of a ValueFinishViewHolder from an inflated finished-record row and later
 * clears them. The constructor pulls each required view out of the source row by id and stores it
 * in the matching holder field. unbind nulls the same fields and then the holder reference, and a
 * second call throws. The finished-row layout must contain every id used here, or binding fails at
 * construction.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class CloudGarageListAdapter$ValueFinishViewHolder_ViewBinding<T extends CloudGarageListAdapter.ValueFinishViewHolder>  implements Unbinder {
    /**
     * This is the holder being filled. It becomes null after unbind, which marks the bindings as
     * cleared.
     */
    protected T target;

    public CloudGarageListAdapter$ValueFinishViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or if the view has a different class.
        // The quoted field name appears in the error text.
        target.order_tv_bottom = Utils.findRequiredViewAsType(source, R.id.order_tv_bottom, "field 'order_tv_bottom'", TextView.class);
        target.iv_draftbox_item_left_img = Utils.findRequiredViewAsType(source, R.id.iv_draftbox_item_left_img, "field 'iv_draftbox_item_left_img'", ImageView.class);
        // This field is filled from the view with id loading_default_img, not
        // iv_draftbox_item_content_img. The finished layout must therefore contain that id, and
        // bindFinishItem loads the row image into it.
        target.ivDraftboxItemContentImg = Utils.findRequiredViewAsType(source, R.id.loading_default_img, "field 'ivDraftboxItemContentImg'", ImageView.class);
        target.tvValuationlistItemContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_valuationlist_item_content_title, "field 'tvValuationlistItemContentTitle'", TextView.class);
        target.tvDraftboxItemContentVin = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_vin, "field 'tvDraftboxItemContentVin'", TextView.class);
        target.tvDraftboxItemContentLicencename = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_licencename, "field 'tvDraftboxItemContentLicencename'", TextView.class);
        target.tvDraftboxItemContentPrice = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_price, "field 'tvDraftboxItemContentPrice'", TextView.class);
        target.tvValuelistFinishTimedescribe = Utils.findRequiredViewAsType(source, R.id.tv_valuelist_finish_timedescribe, "field 'tvValuelistFinishTimedescribe'", TextView.class);
        target.slideId = Utils.findRequiredViewAsType(source, R.id.slide_id, "field 'slideId'", TextView.class);
        // Unlike the draft holder's field, this one carries an m prefix. bindFinishItem attaches
        // its content click handler to this layout.
        target.mRlDraftboxItemContent = Utils.findRequiredViewAsType(source, R.id.rl_draftbox_item_content, "field 'mRlDraftboxItemContent'", LinearLayout.class);
        target.isrush = Utils.findRequiredViewAsType(source, R.id.isrush, "field 'isrush'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a repeated call fails instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.order_tv_bottom = null;
        target.iv_draftbox_item_left_img = null;
        target.ivDraftboxItemContentImg = null;
        target.tvValuationlistItemContentTitle = null;
        target.tvDraftboxItemContentVin = null;
        target.tvDraftboxItemContentLicencename = null;
        target.tvDraftboxItemContentPrice = null;
        target.tvValuelistFinishTimedescribe = null;
        target.slideId = null;
        target.mRlDraftboxItemContent = null;
        target.isrush = null;

        // Clearing the reference last makes any later unbind call take the exception path.
        this.target = null;
    }
}

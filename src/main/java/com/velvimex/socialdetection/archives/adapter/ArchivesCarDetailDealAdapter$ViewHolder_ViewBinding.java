/*
 * Connects the two text views of an ArchivesCarDetailDealAdapter row holder to the row's views by
 * id, and clears them again on unbind. ButterKnife.bind in the holder's constructor reaches this
 * class through the holder's class name, so this constructor runs once per inflated row.
 */
package com.velvimex.socialdetection.archives.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class ArchivesCarDetailDealAdapter$ViewHolder_ViewBinding<T extends ArchivesCarDetailDealAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    public ArchivesCarDetailDealAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails when the id is missing from source or the view found there is not a
        // TextView.
        target.car_detail_deal_left_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_deal_left_tv, "field 'car_detail_deal_left_tv'", TextView.class);
        target.car_detail_deal_right_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_deal_right_tv, "field 'car_detail_deal_right_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Because target is cleared at the end, a second unbind call stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.car_detail_deal_left_tv = null;
        target.car_detail_deal_right_tv = null;

        this.target = null;
    }
}

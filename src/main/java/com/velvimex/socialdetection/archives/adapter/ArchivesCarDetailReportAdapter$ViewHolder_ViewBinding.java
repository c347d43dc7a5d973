/*
 * Connects the report row holder of ArchivesCarDetailReportAdapter to its title text, status text
 * and nested child list by id, and clears all three on unbind. ButterKnife.bind in the holder
 * constructor reaches this class through the holder's class name.
 */
package com.velvimex.socialdetection.archives.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.core.base.activity.ListViewForScrollView;
import com.velvimex.socialdetection.R;

public class ArchivesCarDetailReportAdapter$ViewHolder_ViewBinding<T extends ArchivesCarDetailReportAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    public ArchivesCarDetailReportAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.car_detail_deal_left_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_deal_left_tv, "field 'car_detail_deal_left_tv'", TextView.class);
        target.car_detail_deal_right_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_deal_right_tv, "field 'car_detail_deal_right_tv'", TextView.class);
        // The row layout must hold a ListViewForScrollView under this id, because the lookup casts
        // the view to that type.
        target.car_details_report_detail_ls = Utils.findRequiredViewAsType(source, R.id.car_details_report_detail_ls, "field 'car_details_report_detail_ls'", ListViewForScrollView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of unbind, so calling unbind a second time stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.car_detail_deal_left_tv = null;
        target.car_detail_deal_right_tv = null;
        target.car_details_report_detail_ls = null;

        this.target = null;
    }
}

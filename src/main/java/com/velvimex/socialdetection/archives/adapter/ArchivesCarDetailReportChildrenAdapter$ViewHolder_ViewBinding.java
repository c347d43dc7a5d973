/*
 * Connects the detail row holder of ArchivesCarDetailReportChildrenAdapter to its left and right
 * text views by id, and clears both on unbind. ButterKnife.bind in the holder constructor finds
 * this class through the holder's class name and runs this constructor once per inflated row.
 */
package com.velvimex.socialdetection.archives.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class ArchivesCarDetailReportChildrenAdapter$ViewHolder_ViewBinding<T extends ArchivesCarDetailReportChildrenAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    public ArchivesCarDetailReportChildrenAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.car_detail_report_detail_left_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_report_detail_left_tv, "field 'car_detail_report_detail_left_tv'", TextView.class);
        target.car_detail_report_detail_right_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_report_detail_right_tv, "field 'car_detail_report_detail_right_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Clearing target at the end of unbind makes any later unbind call stop here instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.car_detail_report_detail_left_tv = null;
        target.car_detail_report_detail_right_tv = null;

        this.target = null;
    }
}

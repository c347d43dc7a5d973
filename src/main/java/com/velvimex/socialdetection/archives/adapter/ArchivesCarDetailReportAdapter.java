/*
 * Shows one row per report. Each row has a title and either a single status text or a nested list
 * of exception items. The constructor builds one ArchivesCarDetailReportChildrenAdapter per report
 * up front and keeps it in childAdapters at the same index as its report. bindReport picks the
 * adapter at the row's position when the report's status calls for the nested list. Rows are
 * recycled through a ViewHolder kept in the view's tag.
 */
package com.velvimex.socialdetection.archives.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvimex.core.base.activity.ListViewForScrollView;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.archives.bean.ArchivesReportListBean;

import java.util.ArrayList;
import java.util.List;

public class ArchivesCarDetailReportAdapter extends BaseAdapter {

    private List<ArchivesReportListBean> reports;
    private Context context;
    /**
     * The entries line up with reports by index as the list stood when the adapter was built.
     * Nothing rebuilds them later, so the pairing holds only while reports keeps its original
     * order and size.
     */
    List<ArchivesCarDetailReportChildrenAdapter> childAdapters = new ArrayList<>();

    public ArchivesCarDetailReportAdapter(Context context, List<ArchivesReportListBean> reports) {
        this.context = context;
        this.reports = reports;
        // The loop calls size() on reports right away, so a null list throws during construction.
        for (int i = 0; i < this.reports.size(); i++) {
            ArchivesCarDetailReportChildrenAdapter adapter = new ArchivesCarDetailReportChildrenAdapter(this.context, this.reports.get(i).getExceptionItem());
            childAdapters.add(adapter);
        }
    }

    @Override
    public int getCount() {
        return reports.size();
    }

    @Override
    public Object getItem(int i) {
        return reports.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.check_gridview_cardetail_report_normal, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        bindReport(viewHolder, reports.get(i), i);
        return view;
    }

    private void bindReport(ViewHolder holder, ArchivesReportListBean report, int i) {
        holder.car_detail_deal_left_tv.setText(report.getReportName());
        // Status 1 shows only the right-hand text and status 0 shows only the nested list. Any
        // other value changes neither view's visibility, so both stay as the recycled row had
        // them.
        if (report.getReportStatus() == 1) {
            holder.car_detail_deal_right_tv.setVisibility(View.VISIBLE);
            holder.car_details_report_detail_ls.setVisibility(View.GONE);
        } else if (report.getReportStatus() == 0) {
            holder.car_detail_deal_right_tv.setVisibility(View.GONE);
            holder.car_details_report_detail_ls.setVisibility(View.VISIBLE);
            holder.car_details_report_detail_ls.setAdapter(childAdapters.get(i));
        }
    }

    class ViewHolder {
        TextView car_detail_deal_left_tv;
        TextView car_detail_deal_right_tv;
        ListViewForScrollView car_details_report_detail_ls;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Lists the key/value detail lines of one report's exception items. Each report row hands an
 * instance of this adapter to its nested ListViewForScrollView. getView inflates a row only when
 * no recycled view is offered, keeps a ViewHolder in the view's tag and reuses it afterwards.
 * bindItem writes each item's key on the left and its value on the right.
 */
package com.velvimex.socialdetection.archives.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.archives.bean.ArchivesCarItemBean;

import java.util.List;

public class ArchivesCarDetailReportChildrenAdapter extends BaseAdapter {

    private List<ArchivesCarItemBean> items;
    private Context context;

    public ArchivesCarDetailReportChildrenAdapter(Context context, List<ArchivesCarItemBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // items is the caller's own list, not a copy, so the count and the rows follow any later
        // edits to it.
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.check_gridview_cardetail_report_normal_detail, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Binding runs for recycled rows too, so each row always shows the item at its current
        // position.
        bindItem(viewHolder, items.get(i));
        return view;
    }

    private void bindItem(ViewHolder holder, ArchivesCarItemBean itemBean) {
        holder.car_detail_report_detail_left_tv.setText(itemBean.getKey());
        holder.car_detail_report_detail_right_tv.setText(itemBean.getValue());
    }

    class ViewHolder {
        TextView car_detail_report_detail_left_tv;
        TextView car_detail_report_detail_right_tv;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}

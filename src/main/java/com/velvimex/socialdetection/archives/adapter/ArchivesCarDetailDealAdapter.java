/*
 * Lists key/value rows for a car deal section in a list widget, with one row per
 * ArchivesCarItemBean. getView inflates a row only when the widget offers no recycled view, keeps
 * a ViewHolder in the view's tag and reuses it on later calls. bindItem then writes the bean's key
 * into the left text view and its value into the right one.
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

public class ArchivesCarDetailDealAdapter extends BaseAdapter {
    private List<ArchivesCarItemBean> beans;
    private Context context;

    public ArchivesCarDetailDealAdapter(Context context, List<ArchivesCarItemBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        // beans is the caller's own list, not a copy, and is not null-checked, so the count
        // follows later edits to that list.
        return beans.size();
    }

    @Override
    public Object getItem(int i) {
        return beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so they do not stay attached to a bean when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.check_gridview_cardetail_deal_layout, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Binding runs for both new and recycled rows, so a reused row never keeps text from its
        // previous bean.
        bindItem(viewHolder, beans.get(i));
        return view;
    }

    private void bindItem(ViewHolder holder, ArchivesCarItemBean bean) {
        holder.car_detail_deal_left_tv.setText(bean.getKey());
        holder.car_detail_deal_right_tv.setText(bean.getValue());
    }

    class ViewHolder {
        TextView car_detail_deal_left_tv;
        TextView car_detail_deal_right_tv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

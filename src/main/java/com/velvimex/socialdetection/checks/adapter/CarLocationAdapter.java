/*
 * Feeds a ListView with one row per location bean, showing the bean's name in a single text view.
 * A new row is inflated once and its holder stored in the row's tag, so recycled rows skip the
 * view lookup.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.DetectionLocationBaseBean;

import java.util.List;

public class CarLocationAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held by reference, not copied, so the caller's later changes show up on the next refresh; a
     * null list makes getCount throw.
     */
    private List<DetectionLocationBaseBean> locationList = null;

    public CarLocationAdapter(Context context, List<DetectionLocationBaseBean> locationList) {
        this.context = context;
        this.locationList = locationList;
    }

    @Override
    public int getCount() {
        return locationList.size();
    }

    @Override
    public Object getItem(int position) {
        return locationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.check_lv_item_car_location, null);

            holder = new ViewHolder();
            holder.tvContent = convertView.findViewById(R.id.carlocation_tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvContent.setText(locationList.get(position).getName());

        return convertView;
    }

    private class ViewHolder {
        TextView tvContent;
    }
}

/*
 * List adapter that shows each CarLocationBean's name in a row inflated from lv_item_car_location,
 * reusing recycled rows and caching their TextView in a ViewHolder tag.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.CarLocationBean;

import java.util.List;

/**
 * 车辆位置列表适配器
 */
public class CarLocationAdapter extends BaseAdapter {
    private final Context context ;
    /**
     * Held by reference, not copied, so the adapter reads the caller's list on every call; it must
     * be non-null, since getCount calls size on it.
     */
    private List<CarLocationBean> locations = null;
    public CarLocationAdapter(Context context, List<CarLocationBean> locations) {
        this.context = context;
        this.locations=locations;
    }
    @Override
    public int getCount() {
        return this.locations.size();
    }

    @Override
    public Object getItem(int position) {
        return this.locations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and findViewById run only for a new row; recycled rows take their holder from
        // the tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.lv_item_car_location, null);

            holder = new ViewHolder();
            holder.contentText = (TextView) convertView.findViewById(R.id.carlocation_tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CarLocationBean item = locations.get(position);
        holder.contentText.setText(item.getName());
        return convertView;
    }

    private class ViewHolder {
        TextView contentText;
    }
}

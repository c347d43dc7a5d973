/*
 * Supplies ListView rows for a list of car location beans, writing each bean's name into the row's
 * text view. A recycled row reuses the holder kept in its tag, while a new row is inflated and
 * gets its holder built once.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.CarLocationBean;

import java.util.List;

public class CarPtAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Kept by reference; a null list makes getCount throw.
     */
    private List<CarLocationBean> locationList = null;

    public CarPtAdapter(Context context, List<CarLocationBean> locationList) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {

            // Inflated without a parent; the ListView attaches the returned row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_item_car_location, null);

            holder = new ViewHolder();
            holder.tvContent = convertView.findViewById(R.id.carlocation_tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Runs for both new and recycled rows, so a reused row always gets the name for its new
        // position.
        holder.tvContent.setText(locationList.get(position).getName());

        return convertView;
    }

    private class ViewHolder {
        TextView tvContent;
    }
}

/*
 * Feeds a ListView or GridView with one text row per car source entry, showing each entry's
 * dictionary name. getView inflates a row only when no recycled view is given, and it caches the
 * row's TextView in a ViewHolder kept as the view's tag.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.FollowPeopleCarSourceBean;

import java.util.List;

/**
 * 车源 ListView/GridView 的适配器
 */
public class FollowPeopleCarSourceAdapter extends BaseAdapter {

    private final Context context;
    private List<FollowPeopleCarSourceBean.Data> items;

    public FollowPeopleCarSourceAdapter(Context context, List<FollowPeopleCarSourceBean.Data> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // items must be non-null, since the count is read from it directly.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids change when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        if (convertView == null) {
            // With a null parent the layout root's layout parameters are not applied. The holder
            // saved as the tag lets recycled views skip the findViewById lookup.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_follow_people_car_source_item, null);
            holder = new ViewHolder();
            holder.contentTv = (TextView) convertView.findViewById(R.id.people_car_history_item_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.contentTv.setText(items.get(position).getDictName());
        return convertView;
    }

    private class ViewHolder {
        TextView contentTv;

    }
}

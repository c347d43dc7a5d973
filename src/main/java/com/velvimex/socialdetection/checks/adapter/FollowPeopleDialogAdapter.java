/*
 * Lists people in a dialog, each row with a name and a selected or unselected icon, and tracks one
 * selected position. setItems swaps the list and redraws. setSelectedPosition only stores the
 * index, so the icons change only after the caller triggers a redraw such as notifyDataSetChanged.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.CloudeFollowPeopleBean;

import java.util.List;

public class FollowPeopleDialogAdapter extends BaseAdapter {
    private Context context;
    private List<CloudeFollowPeopleBean.DataBean> items;
    /**
     * -1 means nothing is selected, since no row position equals it.
     */
    private int selectedPosition = -1;

    public FollowPeopleDialogAdapter(Context context, List<CloudeFollowPeopleBean.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<CloudeFollowPeopleBean.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows, so the adapter can be shown before data arrives.
        if (items == null || items.size() <= 0) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.check_lv_follow_people_item, null);
            holder = new ViewHolder();
            holder.checkIv = (ImageView) convertView.findViewById(R.id.follow_people_iv);
            holder.nameTv = (TextView) convertView.findViewById(R.id.follow_people_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With a user name the label reads "Real(user)"; otherwise only the real name is shown,
        // and appending "" turns a null real name into the text "null".
        if (!TextUtils.isEmpty(items.get(position).getUserName())) {
            holder.nameTv.setText(items.get(position).getRealName() + "(" + items.get(position).getUserName() + ")");
        } else {
            holder.nameTv.setText(items.get(position).getRealName() + "");
        }
        // Every bind sets the icon explicitly, so a recycled view never keeps another row's
        // selection state.
        if (selectedPosition == position) {
            holder.checkIv.setImageResource(R.mipmap.car_source_selected_img);
        } else {
            holder.checkIv.setImageResource(R.mipmap.car_source_unselected_img);
        }
        return convertView;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    private class ViewHolder {
        ImageView checkIv;
        TextView nameTv;
    }
}

/*
 * Lists film detection points in a grid, each cell showing the point number, a dot and the point
 * name. Items come from the ItemsBean list passed in and are kept by reference. Cells are recycled
 * through a holder stored in the view tag. The adapter itself attaches no click listeners.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.FilmDetectionInfoBean;

import java.util.List;

public class FilmDetectionBaseAdapter extends BaseAdapter {

    private final List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> items;
    private final Context context;

    public FilmDetectionBaseAdapter(Context context, List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> events) {
        this.context = context;
        items = events;
    }

    @Override
    public int getCount() {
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
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the item layout's root layout params are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.check_gridview_film_item, null);
            holder = new ViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.gridview_film_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Number and name are joined by string concatenation: point number 3 with name "Door"
        // gives "3.Door".
        String pointNumber = items.get(position).getPointNumber()+".";
        String pointName = items.get(position).getPointName();
        holder.label.setText(pointNumber+pointName);
        return convertView;
    }

    private class ViewHolder {
        TextView label;
    }

    /**
     * Callback shape for a tapped cell, taking the view and its position.
     */
    public interface OnGridItemClickListener {
        void onItemClick(View view, int positon);
    }

}

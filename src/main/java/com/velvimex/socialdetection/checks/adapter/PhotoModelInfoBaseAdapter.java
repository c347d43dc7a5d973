/*
 * Fills a grid with plain text cells, one per string in the given list, and reuses inflated cells
 * through a single view holder. There is no selection, click handling or enabled state, and each
 * item id is simply its position.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.R;

import java.util.List;

public class PhotoModelInfoBaseAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> items;

    public PhotoModelInfoBaseAdapter(Context context, List<String> items) {
        this.context = context;
        this.items=items;

    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list gives an empty grid.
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
            // Inflating with a null parent means the layout_* attributes on the layout's root are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.check_gridview_item_model_info_layout, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.model_info_grid_item_text);
            RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.model_info_grid_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The text is set on every bind, so a reused cell always shows the string for its current
        // position.
        holder.textView.setText(items.get(position));
        return convertView;
    }

    private class ViewHolder {
        TextView textView;
    }
}

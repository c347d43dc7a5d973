/*
 * Single-select grid of use-nature options. Labels come from each map's "value" entry, and the
 * cell whose position equals selectedPosition is highlighted. Taps go to the registered listener
 * with the cell's position. The adapter never changes the selection itself: the caller sets it
 * through setSelectedPosition and then refreshes the grid. Cells use the same layout as the other
 * selection grids in this package.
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
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;

public class UseNatureBaseAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<HashMap<String, String>> items;
    /**
     * Starts at -1 so no cell is highlighted until the caller picks one.
     */
    private int selectedPosition = -1;

    public UseNatureBaseAdapter(Context context, ArrayList<HashMap<String, String>>  items) {
        this.context = context;
        this.items = items;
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
        // The holder is cached in the row's tag, so recycled rows skip the findViewById lookups.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.check_gridview_item_use_nature_layout,
                    null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView
                    .findViewById(R.id.use_nature_grid_item_text);
            holder.layout = (RelativeLayout) convertView
                    .findViewById(R.id.use_nature_grid_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Compares against the stored position on every bind, so after a refresh only one cell
        // shows the solid style.
        if (selectedPosition == position) {
            holder.textView.setTextColor(context.getResources().getColor(
                    R.color.TextColorWhite));
            holder.layout.setBackgroundResource(R.drawable.bg_blue_round_angle_solid_use_natures);
        } else {
            holder.textView.setTextColor(context.getResources().getColor(
                    R.color.color_555555));
            holder.layout.setBackgroundResource(R.drawable.bg_blue_round_angle_hollow_use_nature);
        }

        holder.textView.setText(items.get(position).get("value"));
        // 绑定监听器
        holder.layout.setOnClickListener(new OnClickListener(position));
        return convertView;
    }

    private class OnClickListener implements android.view.View.OnClickListener {
        int position;

        private OnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // A tap with no listener set does nothing.
            if (UseNatureBaseAdapter.this.itemClickListener != null)
                UseNatureBaseAdapter.this.itemClickListener.onItemClick(v, position);
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Only stores the value. The highlight moves after the next notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    private OnGridItemClickListener itemClickListener;

    public void setOnGridItemClickListener(OnGridItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnGridItemClickListener {
        public void onItemClick(View view, int position);
    }

    private class ViewHolder {
        TextView textView;
        RelativeLayout layout;
    }
}

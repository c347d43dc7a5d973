/*
 * Shows a grid of labels from each map's "value" entry, highlights the cell at selectedPosition,
 * and forwards every tap to an optional OnGridItemClickListener. It reuses the use-nature item
 * layout and its styles. The adapter never changes the selection on its own. The listener gets the
 * tapped position, and the host must call setSelectedPosition and refresh for the highlight to
 * move.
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

public class EnergyTypeBaseAdapter extends BaseAdapter {
    private final ArrayList<HashMap<String, String >> dataList;
    private final Context context;
    /**
     * -1 matches no position, so nothing is highlighted until the host sets a selection.
     */
    private int selectedPosition = -1;// 选中的位置
    private OnGridItemClickListener itemClickListener;
    public EnergyTypeBaseAdapter(Context context, ArrayList<HashMap<String, String >> events) {
        this.context = context;
        dataList = events;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled cell keeps its holder in the tag, so findViewById runs only once per cell
        // view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.check_gridview_item_use_nature_layout, null);
            holder = new ViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.use_nature_grid_item_text);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.use_nature_grid_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set colour and background, so a recycled cell never keeps another cell's
        // highlight.
        if (selectedPosition == position) {
            holder.label.setTextColor(context.getResources().getColor(R.color.TextColorWhite));
            holder.layout.setBackgroundResource(R.drawable.bg_blue_round_angle_solid_use_natures);
        }else{
            holder.label.setTextColor(context.getResources().getColor(R.color.color_555555));
            holder.layout.setBackgroundResource(R.drawable.bg_blue_round_angle_hollow_use_nature);
        }
        holder.label.setText(dataList.get(position).get("value"));
        // Each bind installs a listener for this position, replacing the one a recycled view
        // carried for an earlier position.
        holder.layout.setOnClickListener(new OnClickListener(position));
        return convertView;
    }

    private class ViewHolder {
        RelativeLayout layout;
        TextView label;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    private class OnClickListener implements View.OnClickListener{
        int position;
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // With no listener registered, taps have no effect.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v,position);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
        private OnClickListener(int position) {
            this.position = position;
        }
    }


    public interface OnGridItemClickListener {
        void onItemClick(View view, int positon);
    }

    public void setOnGridItemClickListener(OnGridItemClickListener itemClickListener) {
        this.itemClickListener=itemClickListener;
    }

}

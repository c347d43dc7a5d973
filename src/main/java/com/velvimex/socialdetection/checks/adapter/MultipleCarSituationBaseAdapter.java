/*
 * Shows each map's "value" string as a grid cell and highlights at most one cell, the one whose
 * position equals selectedPosition. Clicks only report their position to the listener and never
 * change the selection themselves. To move the highlight, the caller must call setSelectedPosition
 * and then refresh the grid.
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

public class MultipleCarSituationBaseAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<HashMap<String,String>> data;

    public MultipleCarSituationBaseAdapter(Context context, ArrayList<HashMap<String,String>> data){
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * -1 matches no position, so no cell is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.check_gridview_item_use_nature_layout, null);
            holder = new ViewHolder();

            holder.text = (TextView) convertView.findViewById(R.id.use_nature_grid_item_text);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.use_nature_grid_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Colour and background are set in both branches so a recycled cell does not keep the
        // previous position's highlight.
        if (selectedPosition == position){
            holder.text.setTextColor(context.getResources().getColor(R.color.TextColorWhite));
            holder.layout.setBackgroundResource(R.drawable.bg_blue_round_angle_solid_use_natures);
        } else {
            holder.text.setTextColor(context.getResources().getColor(R.color.color_555555));
            holder.layout.setBackgroundResource(R.drawable.bg_blue_round_angle_hollow_use_nature);
        }

        holder.text.setText(data.get(position).get("value"));

        // A new handler is made on each bind so a recycled cell reports its current position, not
        // the one it was first created for.
        holder.layout.setOnClickListener(new OnClickListener(position));

        return convertView;
    }

    /**
     * This only stores the index; nothing here refreshes the grid, so the highlight moves at the
     * next rebind.
     */
    public void setSelectedPosition(int i) {
        selectedPosition = i;
    }

    private class ViewHolder {
        TextView text;
        RelativeLayout layout;
    }
    private class OnClickListener implements View.OnClickListener{
        int position;
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            // With no registered listener, a click has no effect.
            if (listener!=null){
                listener.onItemClick(view, position);
            }
            NBSActionInstrumentation.onClickEventExit();
        }

        private OnClickListener(int position){
            this.position = position;
        }
    }

    public interface OnGridItemClickListener{
        void onItemClick(View view, int position);
    }

    private OnGridItemClickListener listener;
    public void setOnGridItemClickListener(OnGridItemClickListener listener) {
        this.listener = listener;
    }
}

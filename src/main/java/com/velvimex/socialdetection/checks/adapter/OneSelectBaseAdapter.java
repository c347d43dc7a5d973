/*
 * Runs a single-choice grid over dictionary entries from the detection config, showing each
 * entry's name and highlighting the cell at selectedPosition. The selection moves in two ways:
 * binding an entry whose data has selected == 1, or clicking a cell, which moves it before the
 * listener is told. A non-editable adapter disables every cell and attaches no click handlers.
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
import com.velvimex.socialdetection.checks.bean.SocialDetectionConfigBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

public class OneSelectBaseAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<SocialDetectionConfigBean.DataBean.FieldConfigListBean.DictListBean> data;
    /**
     * Set only in the constructor; false disables every cell for the adapter's whole life.
     */
    private boolean editable = true;

    public OneSelectBaseAdapter(Context context, ArrayList<SocialDetectionConfigBean.DataBean.FieldConfigListBean.DictListBean> data, boolean editable){
        this.context = context;
        this.data = data;
        this.editable = editable;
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
     * -1 matches no position, so nothing is highlighted until a flagged entry is bound or a cell
     * is clicked.
     */
    private int selectedPosition = -1;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.social_gridview_item_one_select_layout, null);
            holder = new ViewHolder();

            holder.text = (TextView) convertView.findViewById(R.id.use_nature_grid_item_text);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.use_nature_grid_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 数据中已选中的项
        if (data.get(position).selected == 1) {
            setSelectedPosition(position);
        }
        // Both branches set colour and background so a recycled cell drops any highlight from its
        // previous position.
        if (selectedPosition == position){
            holder.text.setTextColor(context.getResources().getColor(R.color.cloudcheck_yellow));
            holder.layout.setBackgroundResource(R.drawable.bg_blue_round_angle_one_select);
        } else {
            holder.text.setTextColor(context.getResources().getColor(R.color.black_1b1c33));
            holder.layout.setBackgroundResource(R.drawable.bg_blue_round_angle_one_unselect);
        }

        holder.text.setText(data.get(position).getFieldDictName());

        // Non-editable cells are only disabled; no new click handler is attached in this branch.
        if (!editable) {
            holder.layout.setEnabled(false);
        } else {
            holder.layout.setEnabled(true);
            holder.layout.setOnClickListener(new OnClickListener(position));
        }

        return convertView;
    }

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
            // The selection moves only when a listener is registered, and nothing here refreshes
            // the grid, so the highlight changes at the next rebind.
            if (listener!=null){
                setSelectedPosition(position);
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

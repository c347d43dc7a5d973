/*
 * Shows water defect values as single-select grid cells. Each cell is styled from its own boolean
 * selected flag rather than from a stored position. Binding reads the beans in the list the caller
 * passed in, so whoever changes those flags and refreshes the grid decides what appears
 * highlighted. A click on an enabled cell passes its position to the registered
 * OnGridItemClickListener, and with no listener the click is ignored.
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
import com.velvimex.socialdetection.checks.bean.WaterDefecterBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

/**
 * 功能描述：selected为true的为已选择的项
 */
public class OneSelectWaterDefectItemAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<WaterDefecterBean.DataBean.DefectValuesBean> defectValues;
    /**
     * Set once by the constructor; decides for every cell whether a click listener is attached.
     */
    private boolean enabled = true;//是否可点击

    public OneSelectWaterDefectItemAdapter(Context context, ArrayList<WaterDefecterBean.DataBean.DefectValuesBean> defectValues, boolean enabled) {
        this.context = context;
        this.defectValues = defectValues;
        this.enabled=enabled;

    }

    @Override
    public int getCount() {
        return defectValues.size();
    }

    @Override
    public Object getItem(int position) {
        return defectValues.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.social_gridview_item_one_select_layout, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.use_nature_grid_item_text);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.use_nature_grid_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The highlight is read from the bean on every bind. Several values show as selected at
        // once if more than one flag is true, so single selection rests on the code that sets the
        // flags.
        if (defectValues.get(position).selected) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.cloudcheck_yellow));
            holder.layout.setBackgroundResource(R.drawable.bg_blue_round_angle_one_select);
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.black_1b1c33));
            holder.layout.setBackgroundResource(R.drawable.bg_blue_round_angle_one_unselect);
        }
        holder.textView.setText(defectValues.get(position).getDefectValueName());
        if (!enabled) {
            holder.layout.setEnabled(false);
        } else {
            holder.layout.setEnabled(true);
            // A new listener per bind keeps the reported position correct for recycled cells.
            holder.layout.setOnClickListener(new OnClickListener(position));
        }
        return convertView;
    }

    private class ViewHolder {
        TextView textView;
        RelativeLayout layout;
    }

    public void setSelectedPosition(int position) {
    }

    private OnGridItemClickListener itemClickListener;

    public void setOnItemClickListener(OnGridItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * 点击监听
     */
    public interface OnGridItemClickListener {
        void onItemClick(View view, int position);
    }

    private class OnClickListener implements View.OnClickListener {
        int position;

        private OnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            {
                // The adapter keeps no selection of its own, so any visible change after a click
                // has to come from the listener updating the beans' selected flags and refreshing
                // the grid.
                if (itemClickListener != null) {
                    setSelectedPosition(position);
                    itemClickListener.onItemClick(view, position);
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}

/*
 * Renders a list of defect items as single-select grid cells. The one highlighted position gets
 * yellow text on the selected background, and every other cell gets dark text on the unselected
 * background. The highlighted index lives in selectedPosition. getView sets it whenever it binds
 * an item whose selected flag is 1, and a cell click sets it before the registered
 * OnGridItemClickListener is told. Clicks do nothing until a listener is registered. The adapter
 * never calls notifyDataSetChanged itself, so the caller must refresh the grid for a new highlight
 * to show.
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
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

/**
 * 功能描述：selected为1的为已选择的项
 */
public class OneSelectDefectItemAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean> defectItems;
    /**
     * -1 matches no position, so every cell draws unselected until some position is stored.
     */
    private int
            selectedPosition = -1;// 选中的位置
    /**
     * Fixed at construction, so all cells of one adapter are either clickable or not.
     */
    private boolean enabled = true;//是否可点击

    public OneSelectDefectItemAdapter(Context context, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean> defectItems, boolean enabled) {
        this.context = context;
        this.defectItems = defectItems;
        this.enabled=enabled;
    }

    @Override
    public int getCount() {
        return defectItems.size();
    }

    @Override
    public Object getItem(int position) {
        return defectItems.get(position);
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
        // A flagged item overrides the stored position while binding. With items 2 and 5 both
        // flagged, whichever is bound last wins, and cells already bound keep their colours until
        // the next redraw.
        if (defectItems.get(position).selected == 1) {
            setSelectedPosition(position);
        }
        if (selectedPosition == position) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.cloudcheck_yellow));
            holder.layout.setBackgroundResource(R.drawable.bg_blue_round_angle_one_select);
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.black_1b1c33));
            holder.layout.setBackgroundResource(R.drawable.bg_blue_round_angle_one_unselect);
        }
        holder.textView.setText(defectItems.get(position).getDefectValueName());
        if (!enabled) {
            holder.layout.setEnabled(false);
        } else {
            holder.layout.setEnabled(true);
            // A fresh listener per bind captures this cell's current position, so a recycled view
            // reports the right index rather than the one it was first inflated for.
            holder.layout.setOnClickListener(new OnClickListener(position));
        }
        return convertView;
    }

    private class ViewHolder {
        TextView textView;
        RelativeLayout layout;
    }

    /**
     * Only records the index; cells change colour only after the grid is redrawn.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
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
                // With no listener the click neither records the selection nor reports it, so both
                // steps depend on setOnItemClickListener having been called.
                if (itemClickListener != null) {
                    setSelectedPosition(position);
                    itemClickListener.onItemClick(view, position);
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}

/*
 * Renders a grid of selectable labels, each taken from a map's "value" entry, and reports taps
 * through OnGridItemClickListener. The host sets selectedPosition, locked, specialState and
 * natureType, then refreshes the grid. getView reads these to choose each cell's colours and
 * whether it can be tapped. Position 3 is special: unless specialState is 1 it is drawn grey and
 * disabled. When natureType is 2, 3, 5-9 or 6, only position 3 with specialState 1 can be tapped.
 * A tap updates locked and passes it to the listener.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.text.TextUtils;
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

public class EcuCheckBaseAdapter extends BaseAdapter {
    /**
     * Kept by reference, so the caller's later changes to the list show after a refresh.
     */
    private final ArrayList<HashMap<String, String >> dataList;
    private final Context context;
    private int selectedPosition = -1;// 选中的位置
    private String natureType;
    /**
     * Stays -1 until set. Only the value 1 makes position 3 selectable and drawn normally.
     */
    private int specialState = -1;
    /**
     * When true, the selected cell falls through to the unselected styles, so a locked selection
     * shows no solid highlight.
     */
    private boolean locked = false;
    private OnGridItemClickListener itemClickListener;
    public EcuCheckBaseAdapter(Context context, ArrayList<HashMap<String, String >> events) {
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
        if (convertView == null) {
            // Inflating with a null parent drops the root layout params of the item layout.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.check_gridview_item_use_nature_layout, null);
            holder = new ViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.use_nature_grid_item_text);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.use_nature_grid_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Styles are checked in order. Selected and unlocked gets solid blue with white text.
        // Otherwise position 3 without specialState 1 gets grey. All others get hollow with dark
        // text. For example, selectedPosition 3, unlocked, with specialState 0 still shows solid
        // blue because the first branch wins.
        if (selectedPosition == position&&!locked) {
            holder.label.setTextColor(context.getResources().getColor(R.color.TextColorWhite));
            holder.layout.setBackgroundResource(R.drawable.bg_blue_round_angle_solid_use_natures);
        }else{
            if (position == 3&&getSpecialState()!=1) {
                holder.label.setTextColor(context.getResources().getColor(R.color.TextColorWhite));
                holder.layout.setBackgroundResource(R.drawable.bg_blue_round_angle_gray_use_nature);
            }else {
                holder.label.setTextColor(context.getResources().getColor(R.color.color_555555));
                holder.layout.setBackgroundResource(R.drawable.bg_blue_round_angle_hollow_use_nature);
            }
        }

        holder.label.setText(dataList.get(position).get("value"));
        // A disabled layout does not deliver clicks, so a listener left over from a recycled cell
        // stays inert. Under the listed nature types, every cell except position 3 with
        // specialState 1 is disabled.
        if (!TextUtils.isEmpty(natureType)&&(natureType.equals("2")||natureType.equals("3")||natureType.equals("5-9")||natureType.equals("6"))) {
            if (position == 3&&getSpecialState() == 1) {
                holder.layout.setEnabled(true);
                holder.layout.setOnClickListener(new OnClickListener(position));
            }else{
                holder.layout.setEnabled(false);
            }
        }else if(position == 3&&getSpecialState()!=1){
            holder.layout.setEnabled(false);
        }else{
            holder.layout.setEnabled(true);
            holder.layout.setOnClickListener(new OnClickListener(position));
        }
        return convertView;
    }

    private class ViewHolder {
        RelativeLayout layout;
        TextView label;
    }

    public void setNatureType(String natureType) {
        this.natureType = natureType;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
    public int getSpecialState() {
        return specialState;
    }
    public void setSpecialState(int specialState) {
        this.specialState = specialState;
    }
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    private class OnClickListener implements View.OnClickListener{
        int position;
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Cells 0 and 3 never lock, and a tap while locked always unlocks. Otherwise, tapping
            // the already selected cell locks it and tapping another cell stays unlocked. For
            // example, with selectedPosition 2 and locked false, tapping 2 sets locked to true,
            // and tapping 2 again sets it back to false.
            if (position == 0||position == 3||locked) {
                setLocked(false);
            }else{
                if (selectedPosition==position) {
                    setLocked(true);
                }else{
                    setLocked(false);
                }
            }
            if (itemClickListener != null) {
                // The adapter never moves selectedPosition itself. The highlight only changes once
                // the host calls setSelectedPosition and refreshes.
                itemClickListener.onItemClick(v,position,locked);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
        private OnClickListener(int position) {
            this.position = position;
        }
    }


    public interface OnGridItemClickListener {
        void onItemClick(View view, int positon, boolean locked);
    }

    public void setOnGridItemClickListener(OnGridItemClickListener itemClickListener) {
        this.itemClickListener=itemClickListener;
    }

}

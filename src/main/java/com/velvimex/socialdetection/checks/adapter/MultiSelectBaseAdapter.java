/*
 * Shows string options, taken from each map's "value" key, as grid cells that can be toggled on
 * and off. A SparseBooleanArray created in the constructor holds one checked flag per position. A
 * click runs toggleItem, which flips that flag and keeps position 0 exclusive of all the others.
 * It then collects the "value" strings of every checked position and passes them to the registered
 * listener. getView colours each cell from its flag and disables every cell when disableRule
 * matches one of four codes. setClickable and the flag passed with the listener decide whether
 * cells get click handlers and whether a toggle refreshes the grid.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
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
import java.util.List;

public class MultiSelectBaseAdapter extends BaseAdapter {
    /**
     * The constructor fills one flag per data position, all false. The array is never resized, so
     * positions added to the list later read as unchecked through the default of get.
     */
    private SparseBooleanArray checkedStates;
    private ArrayList<HashMap<String, String>> data;
    private Context context;
    private OnGridItemClickListener listener;
    /**
     * When false, getView removes the click handlers, so cells still show their state but cannot
     * be toggled.
     */
    private boolean clickable = true;

    public MultiSelectBaseAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        this.data = data;
        checkedStates = new SparseBooleanArray();
        for (int i = 0; i < this.data.size(); i++) {
            checkedStates.put(i, false);
        }
    }

    /**
     * getView compares this against four fixed codes; any other value, null or empty leaves the
     * cells enabled.
     */
    private String disableRule;

    // "2", "3", "5-9" 或 "6" 时所有选项不可用
    public void setDisableRule(String disableRule) {
        this.disableRule = disableRule;
    }

    // 切换item选中状态
    public void toggleItem(int index) {
        // Position 0 acts as an exclusive option: checking it clears every other flag, and
        // checking any other position clears flag 0. Example: toggle(0) on [false,true,true] gives
        // [true,false,false], and toggle(2) from there gives [false,false,true]. An index outside
        // the flag range changes nothing but still triggers the refresh.
        if (checkedStates != null && checkedStates.size() > 0) {
            for (int i = 0; i < checkedStates.size(); i++) {
                if (index < checkedStates.size() && index == i) {
                    if (checkedStates.get(index)) {
                        checkedStates.put(index, false);
                    } else {
                        checkedStates.put(index, true);
                    }

                }
                // 如果选了不适用里面 把后面的都false
                if (index == 0 && checkedStates.get(index)) {
                    // The flip happens at i == index before this check, so for index 0 each
                    // iteration clears the next flag, covering positions 1 through size-1.
                    if (i+1 < checkedStates.size()){
                        checkedStates.put(i+1, false); //取消选项
                    }
                } else {
                    // For index > 0 this runs on every iteration, before and after the flip, so
                    // flag 0 is cleared whenever the toggled option is checked.
                    if (index > 0 & checkedStates.get(index)) {
                        checkedStates.put(0, false);
                    }
                }
            }
        }
        // With notify disabled, cells keep their old colours until the owner refreshes the grid.
        if (notifyEnabled) {
            notifyDataSetChanged();
        }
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.check_gridview_item_use_nature_layout, null);
            holder = new ViewHolder();

            holder.text = (TextView) convertView.findViewById(R.id.use_nature_grid_item_text);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.use_nature_grid_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set colour and background because a recycled cell still shows the state of
        // its previous position.
        if (checkedStates.get(position)) {
            holder.text.setTextColor(Color.parseColor("#FF571A"));
            holder.layout.setBackgroundResource(R.drawable.bg_blue_round_angle_solid_use_natures);
        } else {
            holder.text.setTextColor(Color.parseColor("#1B1C33"));
            holder.layout.setBackgroundResource(R.drawable.bg_blue_round_angle_hollow_use_nature);
        }

        holder.text.setText(data.get(position).get("value"));
        // A matching rule disables every cell, whatever its checked flag.
        if (!TextUtils.isEmpty(disableRule) && (disableRule.equals("2") || disableRule.equals("3") || disableRule.equals("5-9") || disableRule.equals("6"))) {
            // 不可用 置灰处理
            holder.layout.setEnabled(false);
        } else {

            holder.layout.setEnabled(true);
            if (clickable){
                holder.layout.setOnClickListener(new OnClickListener(position));

            } else {
                // The handler is cleared explicitly because a recycled cell may still hold a
                // handler bound to an earlier position.
                holder.layout.setOnClickListener(null);
            }
        }

        return convertView;
    }

    private class ViewHolder {
        TextView text;
        RelativeLayout layout;
    }

    private class OnClickListener implements View.OnClickListener {
        int position;

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            // toggleItem runs first so that the collected values reflect the state after this
            // click.
            List<String> selectedTags = new ArrayList<>();
            toggleItem(position);
            // 拿到所有选中
            if (checkedStates!=null&&checkedStates.size()>0) {
                for (int i = 0; i < checkedStates.size(); i++) {
                    // Values are gathered in position order, and only while the flag count still
                    // equals the data size; a list whose length changed after construction yields
                    // an empty selection.
                    if (checkedStates.get(i) && data != null && data.size() > 0 && checkedStates.size() == data.size()) {
                        selectedTags.add(data.get(i).get("value"));
                    }
                }
            }
            if (listener != null) {
                listener.onItemClick(view, position, selectedTags);
            }
            NBSActionInstrumentation.onClickEventExit();
        }

        private OnClickListener(int position) {
            this.position = position;
        }
    }

    public interface OnGridItemClickListener {

        void onItemClick(View view, int position, List<String> selectedTag);
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    private boolean notifyEnabled = true;
    /**
     * Passing false for notifyEnabled makes toggleItem skip notifyDataSetChanged.
     */
    public void setOnGridItemClickListener(OnGridItemClickListener listener, boolean notifyEnabled) {
        this.listener = listener;
        this.notifyEnabled = notifyEnabled;
    }
}

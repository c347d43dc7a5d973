/*
 * Shows a grid of labeled cells that the user toggles on and off, any number at a time, and
 * reports the ids of the selected cells. Each item is a map whose "value" key gives the label and
 * whose "id" key gives the reported id. Selection lives in selectedStates, one boolean per index,
 * all false at construction. A tap goes through the inner click listener, which flips that index,
 * rebinds the grid when notifyOnToggle is set, and passes the tapped position and the selected ids
 * in index order to the registered listener.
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
import java.util.List;

public class ProceduresDefectBaseAdapter extends BaseAdapter{

    private final Context context;
    private final ArrayList<HashMap<String, String>> items;
    /**
     * Holds keys 0 to items.size()-1 as counted at construction; items added to the list later
     * have no entry.
     */
    private HashMap<Integer, Boolean> selectedStates;
    private OnGridItemClickListener itemClickListener;
    /**
     * When false, a toggle changes state without a redraw, so cell colors stay stale until the
     * next rebind.
     */
    private boolean notifyOnToggle = true;

    private String status;

    public ProceduresDefectBaseAdapter(Context context, ArrayList<HashMap<String, String>> items) {
        this.context = context;
        this.items = items;
        selectedStates = new HashMap<>();
        for (int i = 0; i < this.items.size(); i++) {
            selectedStates.put(i, false);
        }

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int id) {
        return items.get(id);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater vi = LayoutInflater.from(context);
            convertView = vi.inflate(R.layout.check_gridview_item_use_nature_layout,
                    null);
            holder = new ViewHolder();
            holder.label =
                    (TextView) convertView
                            .findViewById(R.id.use_nature_grid_item_text);
            holder.layout =
                    (RelativeLayout) convertView
                            .findViewById(R.id.use_nature_grid_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Selected cells get white text on the solid background and others get color_555555 text
        // on the hollow one; both branches set both values, so a recycled view never keeps its old
        // look.
        if (selectedStates.get(position)) {
            holder.label.setTextColor(context.getResources().getColor(R.color.TextColorWhite));
            holder.layout.setBackgroundResource(R.drawable.bg_blue_round_angle_solid_use_natures);
        } else {
            holder.label.setTextColor(context.getResources().getColor(R.color.color_555555));
            holder.layout.setBackgroundResource(R.drawable.bg_blue_round_angle_hollow_use_nature);
        }
        holder.label.setText(items.get(position).get("value"));

        // status is read on every bind, so a change made through setStatus shows after the grid is
        // redrawn.
        if (!TextUtils.isEmpty(status) &&
                (status.equals("2") || status.equals("3") || status.equals("5"))) {
            holder.layout.setEnabled(false);
        } else {
            holder.layout.setEnabled(true);
            // A new listener is made on each bind to capture the current position, so a recycled
            // view reports its new item.
            holder.layout.setOnClickListener(new OnClickListener(position));
        }
        return convertView;
    }

    private class ViewHolder {
        TextView label;
        RelativeLayout layout;
    }

    public void toggleSelection(int position) {
        if (selectedStates != null && selectedStates.size() > 0) {
            for (int i = 0; i < selectedStates.size(); i++) {
                // Only an in-range position is flipped; an out-of-range one changes nothing but
                // still triggers the redraw below.
                if (position < selectedStates.size() && position == i) {
                    boolean isSelected = selectedStates.get(position);
                    if (isSelected) {
                        selectedStates.put(position, false);
                    } else {
                        selectedStates.put(position, true);
                    }
                }
            }
        }
        if (notifyOnToggle) {
            notifyDataSetChanged();
        }
    }

    /**
     * The screen's mode (vType); "2", "3" and "5" lock every cell.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setOnGridItemClickListener(OnGridItemClickListener listener , boolean isNotify) {
        itemClickListener = listener;
        notifyOnToggle = isNotify;
    }

    public interface OnGridItemClickListener {
        void onItemClick(View v, int position, List<String> selectedStates);
    }

    private class OnClickListener implements View.OnClickListener {

        int position = 0;

        private OnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The instrumentation enter and exit calls bracket the whole handler.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            List<String> selectedItems = new ArrayList<>();
            toggleSelection(position);
            // collect the ids of all selected items
            if (selectedStates != null && selectedStates.size() > 0) {
                for (int i = 0; i < selectedStates.size(); i++) {
                    if (selectedStates.get(i)) {
                        // Ids are collected only while the state map and item list are the same
                        // size; for example, items a, b, c with b and c selected give the ids of b
                        // and c in that order.
                        if (items != null && items.size() > 0
                                && selectedStates.size() == items.size()) {
                            selectedItems.add(items.get(i).get("id"));
                        }
                    }
                }
            }
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position, selectedItems);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

}

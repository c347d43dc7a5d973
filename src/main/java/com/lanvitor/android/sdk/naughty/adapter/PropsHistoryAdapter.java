package com.lanvitor.android.sdk.naughty.adapter;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lanvitor.android.sdk.naughty.R;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.model.PropsHistory;

import java.util.List;
import java.util.Map;

/**
 * Rows of the props history; a tap opens the module again with those props in the debug
 * container.
 */
public class PropsHistoryAdapter extends RecyclerView.Adapter<PropsHistoryAdapter.ViewHolder> {

    private final List<PropsHistory> mList;

    public PropsHistoryAdapter(List<PropsHistory> list) {
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.naughty_props_history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PropsHistory history = mList.get(position);
        holder.module.setText(history.getModuleName());
        holder.time.setText(DateFormat.format("MM-dd HH:mm:ss", history.getTime()));
        holder.props.setText(history.getProps());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onClick(View v) {
                Map<String, Object> props = JSON.parseObject(history.getProps(), Map.class);
                RNManager.getInstance()
                        .setComponentName(history.getModuleName())
                        .setProps(props)
                        .startRemoteActivity(v.getContext());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView module;
        final TextView time;
        final TextView props;

        ViewHolder(View itemView) {
            super(itemView);
            module = itemView.findViewById(R.id.naughty_props_item_module);
            time = itemView.findViewById(R.id.naughty_props_item_time);
            props = itemView.findViewById(R.id.naughty_props_item_props);
        }
    }
}

package com.lanvitor.android.sdk.camera.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.sdk.camera.R;
import com.lanvitor.android.sdk.camera.plugin.ToolsPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * The tools bar of the current plugin.
 */
public class ToolsPluginAdapter extends RecyclerView.Adapter<ToolsPluginAdapter.ViewHolder> {

    private final List<ToolsPlugin> mList = new ArrayList<>();
    private OnToolsClickListener mListener;

    public void setOnToolsClickListener(OnToolsClickListener listener) {
        mListener = listener;
    }

    public void updateList(List<ToolsPlugin> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * A tool changed its state: redraw the bar.
     */
    public void notifyToolsChangeList() {
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.camera_item_tools, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ToolsPlugin plugin = mList.get(position);
        holder.icon.setImageResource(plugin.getIconRes());
        holder.name.setText(plugin.getName());
        holder.itemView.setAlpha(plugin.isEnable() ? 1f : 0.4f);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (mListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    mListener.onToolsClick(plugin, adapterPosition);
                    notifyItemChanged(adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.camera_tools_icon);
            name = itemView.findViewById(R.id.camera_tools_name);
        }
    }

    public interface OnToolsClickListener {
        void onToolsClick(ToolsPlugin plugin, int position);
    }
}

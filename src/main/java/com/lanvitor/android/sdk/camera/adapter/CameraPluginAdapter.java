package com.lanvitor.android.sdk.camera.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.sdk.camera.R;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * The plugins of the current type (shown when there are several), the selected one highlighted.
 */
public class CameraPluginAdapter extends RecyclerView.Adapter<CameraPluginAdapter.ViewHolder> {

    private final List<CameraPlugin> mList = new ArrayList<>();
    private int mSelected;
    private OnPluginSelectedListener mListener;

    public void setOnPluginSelectedListener(OnPluginSelectedListener listener) {
        mListener = listener;
    }

    /**
     * New plugins; the first one is selected.
     */
    public void updateData(List<CameraPlugin> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        mSelected = 0;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.camera_item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final CameraPlugin plugin = mList.get(position);
        holder.text.setText(plugin.getPluginName());
        holder.text.setTextColor(position == mSelected ? Color.parseColor("#FFFFC445") : Color.WHITE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION || adapterPosition == mSelected) {
                    return;
                }
                mSelected = adapterPosition;
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onPluginSelected(plugin, adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.camera_item_text);
        }
    }

    public interface OnPluginSelectedListener {
        void onPluginSelected(CameraPlugin plugin, int position);
    }
}

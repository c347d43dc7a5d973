package com.lanvitor.android.sdk.camera.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.sdk.camera.R;

import java.util.List;

/**
 * A bar of text labels, the selected one highlighted; a tap on another label selects it.
 */
abstract class SelectableTextAdapter<T> extends RecyclerView.Adapter<SelectableTextAdapter.ViewHolder> {

    final List<T> mList;
    int mSelected;

    SelectableTextAdapter(List<T> list) {
        mList = list;
    }

    abstract String getLabel(T item);

    abstract void onSelected(T item, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.camera_item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final T item = mList.get(position);
        holder.text.setText(getLabel(item));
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
                onSelected(item, adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.camera_item_text);
        }
    }
}

package com.lanvitor.android.sdk.camera.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.sdk.camera.R;
import com.lanvitor.android.sdk.camera.enums.MainType;

import java.util.List;

/**
 * The type bar: one label per main type, the selected one highlighted.
 */
public class MainTypeAdapter extends RecyclerView.Adapter<MainTypeAdapter.ViewHolder> {

    private final List<MainType> mList;
    private int mSelected;
    private OnMainTypeSelectedListener mListener;

    public MainTypeAdapter(List<MainType> list) {
        mList = list;
    }

    public void setMainTypeSelectedListener(OnMainTypeSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.camera_item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final MainType type = mList.get(position);
        holder.text.setText(type.getTitle());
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
                    mListener.onMainTypeSelected(type, adapterPosition);
                }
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

    public interface OnMainTypeSelectedListener {
        void onMainTypeSelected(MainType mainType, int position);
    }
}

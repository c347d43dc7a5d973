/*
 * Shows car sub-series in a RecyclerView that mixes title rows with selectable series rows.
 * onBindViewHolder styles each row from its SeriesBean and draws the row whose sub-series id
 * matches selectedId in orange. Taps on non-title rows go by position to the registered
 * OnItemClickListener. setData and setSelectedId only change fields, so the caller must ask the
 * adapter to refresh before the list shows them. A per-position checked map is kept next to the
 * items and can be replaced or reset through setData.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.SeriesBean;

import java.util.HashMap;
import java.util.List;

/**
 * Describe: - - 品牌车系
 */

public class GatherBrandSeriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SeriesBean> items;
    private Context context;

    private OnItemClickListener onItemClickListener;

    private String selectedId;

    private HashMap<Integer, SeriesBean> beanCache;
    /**
     * Keys are list positions. The constructor seeds one false entry per item; for example, three
     * items give keys 0, 1 and 2, all false.
     */
    private SparseBooleanArray checkedStates;

    public void setSelectedId(String selectedId) {

        this.selectedId = selectedId;
    }

    public GatherBrandSeriesAdapter(Context context, List<SeriesBean> items,String id,String name) {
        checkedStates = new SparseBooleanArray();
        beanCache = new HashMap<>();
        this.items = items;
        this.context = context;
        if (this.items != null){
            for (int i = 0; i < this.items.size(); i++) {
                checkedStates.put(i, false);
            }
        }
        beanCache.clear();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        Holder holder = (Holder) viewHolder;
        // A fresh listener is set on every bind, so a recycled view reports the position it was
        // last bound to. A listener must be registered before any non-title row is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 标题行不可点击
                if (items.get(position).istitle){
                    return;
                }
                onItemClickListener.onClick(position);
            }
        });

        // An empty or null selectedId highlights nothing. Every row that does not match is reset
        // to black, because a recycled view would otherwise keep an earlier orange.
        if (!TextUtils.isEmpty(selectedId) && selectedId.equals(items.get(position).getSubSeriesId())) {
            holder.mRightTv.setTextColor(Color.parseColor("#FF5833"));
        }else {
            holder.mRightTv.setTextColor(Color.parseColor("#000000"));
        }


        // Both branches set the icon, line limit and background, because a recycled view may come
        // from the other kind of row.
        if (items.get(position).istitle){
            holder.mLeftIv.setVisibility(View.GONE);
            holder.mRightTv.setMaxLines(1);
            holder.brand_series_bg.setBackgroundColor(context.getResources().getColor(R.color.gray_EBEBEB));
            holder.mRightTv.setText(items.get(position).getSubSeriesNameCH());
        } else {
            holder.mLeftIv.setVisibility(View.VISIBLE);
            holder.mRightTv.setMaxLines(2);
            holder.brand_series_bg.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.mRightTv.setText(items.get(position).getSubSeriesNameCH());
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gather_with_left_check, parent, false);
        return new Holder(view);
    }

    public void setData(List<SeriesBean> data, SparseBooleanArray checkedStates,String id,String name) {
        this.items = data;
        setCheckedStates(checkedStates);
        beanCache.clear();
    }

    /**
     * 使用传入的选中状态，为空时全部重置为未选中
     */
    private void setCheckedStates(SparseBooleanArray checkedStates) {
        // With items null, nothing changes. A non-null array is adopted as is, so later setChecked
        // calls write into the caller's array. Null clears the map and seeds false for each
        // current position.
        if (null != items) {
            if (null != checkedStates) {
                this.checkedStates = checkedStates;
            } else {
                this.checkedStates.clear();
                for (int i = 0; i < items.size(); i++) {
                    this.checkedStates.put(i, false);
                }
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener
    {
        void onClick(int position);
    }

    static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.gather_left_check_iv)
        ImageView mLeftIv;

        @BindView(R.id.gather_rigth_name_tv)
        TextView mRightTv;

        @BindView(R.id.brand_series_bg)
        LinearLayout brand_series_bg;


        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Stores the value by position without checking the range, and nothing here re-renders the
     * row.
     */
    public void setChecked(int position, boolean isChecked) {
        checkedStates.put(position, isChecked);
    }


}

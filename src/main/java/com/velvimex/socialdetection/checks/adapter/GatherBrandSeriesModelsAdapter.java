/*
 * Lists car models in a RecyclerView that mixes title rows with model rows. Title rows show the
 * getMiitEnduranceMileage text on a grey band, and model rows show the model name on white. The
 * row whose car model id equals selectedId is drawn in orange. Taps on model rows go to the
 * OnItemClickListener with the row position. replaceItems rewrites the held list in place and,
 * like setSelectedId, leaves refreshing to the caller.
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
import com.velvimex.socialdetection.checks.bean.ModelBean;

import java.util.HashMap;
import java.util.List;

/**
 * Describe: - - 品牌车系
 */

public class GatherBrandSeriesModelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ModelBean> items;
    private Context context;

    private OnItemClickListener onItemClickListener;

    private String selectedId;

    private HashMap<Integer, ModelBean> beanCache;
    private SparseBooleanArray checkedStates;

    public void setSelectedId(String selectedId) {

        this.selectedId = selectedId;
    }

    public GatherBrandSeriesModelsAdapter(Context context, List<ModelBean> items, int id, String name) {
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
        // The listener is rebuilt on every bind, so a recycled view reports its current position.
        // A tap on a non-title row needs a registered listener.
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

        // Every row that does not match is set back to black, since a recycled view would
        // otherwise keep the orange of an earlier selected row.
        if (!TextUtils.isEmpty(selectedId) && selectedId.equals(items.get(position).getCarModelId())) {
            holder.mRightTv.setTextColor(Color.parseColor("#FF5833"));
        }else {
            holder.mRightTv.setTextColor(Color.parseColor("#000000"));
        }


        if (items.get(position).istitle){
            holder.mLeftIv.setVisibility(View.GONE);
            holder.mRightTv.setMaxLines(1);
            holder.brand_series_bg.setBackgroundColor(context.getResources().getColor(R.color.gray_EBEBEB));
            holder.mRightTv.setText(items.get(position).getMiitEnduranceMileage());
        } else {
            // Both kinds of row hide the check icon; only the line limit, background and text
            // source differ.
            holder.mLeftIv.setVisibility(View.GONE);
            holder.mRightTv.setMaxLines(2);
            holder.brand_series_bg.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.mRightTv.setText(items.get(position).getModelName());
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gather_with_left_check, parent, false);
        return new Holder(view);
    }


    public void replaceItems(List<ModelBean> items2) {
        // The list given to the constructor is cleared and refilled, so it must be non-null and
        // mutable, and anyone else holding that list sees the change. Passing that same list as
        // items2 leaves it empty, because clear runs before addAll.
        items.clear();
        items.addAll(items2);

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

}

/*
 * Lists bundles in a RecyclerView and filters them by name. Whatever sits at position 0 is drawn
 * as a header row with "操作" and no click action. Every other row opens BundleDetailActivity for
 * that bundle's name. Two lists are kept: mAllBundleModels is the full set given to setItems, and
 * mBundleModels is what is displayed. Filtering reads the full list from index 1 and puts a
 * freshly built header row at index 0. Callers are therefore expected to pass lists whose first
 * element is a header row.
 */
package com.lanvitor.android.sdk.naughty.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.naughty.R;
import com.lanvitor.android.sdk.naughty.activity.BundleDetailActivity;
import com.lanvitor.android.sdk.naughty.model.BundleModel;

import java.util.ArrayList;
import java.util.List;

/**
 * BundleAdapter
 * 模块列表适配器
 */

public class BundleAdapter extends RecyclerView.Adapter<BundleAdapter.ViewHolder> implements Filterable {

    /**
     * The full list from the last setItems call; filtering always reads from this one.
     */
    private List<BundleModel> mAllBundleModels = new ArrayList<>(10);
    /**
     * The list being displayed; getItemCount and onBindViewHolder read only this one.
     */
    private List<BundleModel> mBundleModels = new ArrayList<>(10);
    /**
     * The two row colors are resolved once from resources in the constructor and alternated by
     * position.
     */
    private int gray1;
    private int gray2;

    public BundleAdapter(Context context) {
        gray1 = ContextCompat.getColor(context, R.color.naughty_item_gray1);
        gray2 = ContextCompat.getColor(context, R.color.naughty_item_gray2);
    }

    @Override
    public BundleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.naughty_view_bundle_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final BundleAdapter.ViewHolder holder, int position) {
        final BundleModel bundleModel = mBundleModels.get(position);
        holder.name.setText(bundleModel.getName());
        holder.version.setText(bundleModel.getVersion());
        holder.newVersion.setText(bundleModel.getNewVersion());
        holder.date.setText(bundleModel.getDate());
        // The header is picked by position, not by content, so whatever model sits first is styled
        // and labelled as the header.
        if (holder.getAdapterPosition() == 0) {
            holder.parent.setBackgroundColor(Color.LTGRAY);
            holder.manager.setText("操作");
            // Clears a listener a recycled holder may still carry from an earlier data row.
            holder.manager.setOnClickListener(null);
        } else {
            // Alternates by position, for example position 1 gets gray2, 2 gets gray1 and 3 gets
            // gray2.
            if (position % 2 == 0) {
                holder.parent.setBackgroundColor(gray1);
            } else {
                holder.parent.setBackgroundColor(gray2);
            }
            holder.manager.setText("进入列表");
            holder.manager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Intent intent = new Intent(v.getContext(), BundleDetailActivity.class);
                    // BundleDetailActivity reads the bundle name under the key
                    // "EXTRA_BUNDLE_NAME".
                    intent.putExtra("EXTRA_BUNDLE_NAME", bundleModel.getName());
                    v.getContext().startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the list reference. After an empty filter this is the same object as
                // mAllBundleModels; setItems replaces both lists with fresh copies.
                mBundleModels = (List<BundleModel>) results.values;
                // A full rebind, since the filtered list can differ from the old one at any
                // position.
                BundleAdapter.this.notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Filter runs performFiltering on a worker thread and publishResults on the main
                // thread, so the list swap and the notify happen on the UI thread.
                FilterResults results = new FilterResults();
                // Null or empty query returns the full list object itself, header included, with
                // no copy made.
                if (TextUtils.isEmpty(constraint)) {
                    results.count = mAllBundleModels.size();
                    results.values = mAllBundleModels;
                } else {
                    List<BundleModel> filteredArrList = new ArrayList<>();
                    // Lowercasing both sides makes the match case-insensitive, for example the
                    // query "HOM" matches the name "Home".
                    constraint = constraint.toString().toLowerCase();
                    List<BundleModel> allBundleModels = mAllBundleModels;
                    // Starts at 1 to skip the header already in the full list; for example the
                    // list [header, A, B] with only B matching becomes [new header, B].
                    for (int i = 1; i < allBundleModels.size(); i++) {
                        BundleModel model = allBundleModels.get(i);
                        if (model.getName().toLowerCase().contains(constraint.toString())) {
                            filteredArrList.add(model);
                        }
                    }
                    // 表头行
                    BundleModel model = new BundleModel();
                    model.setName("模块名称");
                    model.setVersion("当前版本");
                    model.setNewVersion("最新版本");
                    model.setDate("更新日期");
                    // Put at index 0 so the position-based header styling in onBindViewHolder
                    // applies to it.
                    filteredArrList.add(0, model);
                    results.count = filteredArrList.size();
                    results.values = filteredArrList;
                }
                return results;
            }
        };
    }


    @Override
    public int getItemCount() {
        return mBundleModels.size();
    }

    public void setItems(List<BundleModel> bundleModels) {
        // Both lists are fresh copies, so later changes to the caller's list do not reach the
        // adapter, and any active filter is dropped until it runs again.
        mAllBundleModels = new ArrayList<>(bundleModels);
        mBundleModels = new ArrayList<>(bundleModels);
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views, looked up once when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout parent;
        TextView name;
        TextView version;
        TextView newVersion;
        TextView date;
        TextView manager;

        public ViewHolder(View itemView) {
            super(itemView);
            parent = itemView.findViewById(R.id.naughty_item_parent);
            name = itemView.findViewById(R.id.naughty_item_name);
            version = itemView.findViewById(R.id.naughty_item_current_version);
            newVersion = itemView.findViewById(R.id.naughty_item_new_version);
            date = itemView.findViewById(R.id.naughty_item_date);
            manager = itemView.findViewById(R.id.naughty_item_manager);
        }
    }
}

/*
 * Fills a RecyclerView with one row per price entry from a car evaluation. Each row shows a sale
 * guide price, a buy guide price, a creation time and the name of the member who priced it.
 * onCreateViewHolder inflates the row and caches its four text views in DefaultItemViewHolder, and
 * onBindViewHolder copies the entry's strings into them, putting placeholders in for missing data.
 */
package com.velvimex.socialdetection.archives.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.archives.bean.ArchivesCarEvaluationBean;

import java.util.List;

public class ArchivesCarDetailMultiPeoplepricingAdapter extends RecyclerView.Adapter<ArchivesCarDetailMultiPeoplepricingAdapter.DefaultItemViewHolder> {

    private List<ArchivesCarEvaluationBean.PriceListBean> priceList;
    private Context context;

    public ArchivesCarDetailMultiPeoplepricingAdapter(Context context, List<ArchivesCarEvaluationBean.PriceListBean> priceList) {
        this.context = context;
        this.priceList = priceList;
    }

    @Override
    public void onBindViewHolder(final DefaultItemViewHolder holder, final int position) {

        // An empty, null or exactly "0.00" price shows "--". The match is on text, so "0" or "0.0"
        // is still displayed as it is.
        if (!TextUtils.isEmpty(priceList.get(position).getSellGuidePrice()) && !priceList.get(position).getSellGuidePrice().equals("0.00")) {
            holder.salePrice.setText(priceList.get(position).getSellGuidePrice());
        } else {
            holder.salePrice.setText("--");
        }
        if (!TextUtils.isEmpty(priceList.get(position).getCreateTime())) {
            holder.saleDate.setText(priceList.get(position).getCreateTime());
        } else {
            // Setting the empty string, rather than skipping the call, clears any text left in a
            // recycled holder from an entry bound earlier.
            holder.saleDate.setText("");
        }
        if (!TextUtils.isEmpty(priceList.get(position).getBuyGuidePrice()) && !priceList.get(position).getBuyGuidePrice().equals("0.00")) {
            holder.shouchePrice.setText(priceList.get(position).getBuyGuidePrice());
        } else {
            holder.shouchePrice.setText("--");
        }
        if (!TextUtils.isEmpty(priceList.get(position).getPriceMemberName())) {
            holder.evaluatorState.setText(priceList.get(position).getPriceMemberName());
        } else {
            holder.evaluatorState.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached with a null
        // priceList.
        return priceList != null ? priceList.size() : 0;
    }

    @Override
    public DefaultItemViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the
        // RecyclerView, which then attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.check_mulit_people_pricing_item, parent, false);
        return new DefaultItemViewHolder(view);
    }


    protected class DefaultItemViewHolder extends RecyclerView.ViewHolder {


        private TextView evaluatorState;
        private TextView saleDate;
        private TextView shouchePrice;
        private TextView salePrice;

        protected DefaultItemViewHolder(View itemView) {
            super(itemView);
            evaluatorState = itemView.findViewById(R.id.check_multi_pricing_evaluator_state);
            shouchePrice = itemView.findViewById(R.id.check_multi_pricing_shouche_price_tv);
            saleDate = itemView.findViewById(R.id.check_multi_pricing_sale_date);
            salePrice = itemView.findViewById(R.id.check_multi_pricing_sale_price);
        }
    }
}

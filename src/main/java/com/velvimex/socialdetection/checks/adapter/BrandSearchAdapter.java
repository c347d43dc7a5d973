/*
 * Shows brand search results as one text line per result, using the layout id passed to the
 * constructor. A result with a series name shows that name, and a result whose series name is null
 * or empty shows its brand name instead.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.BrandSearchBean;

public class BrandSearchAdapter extends BaseQuickAdapter<BrandSearchBean.BrandSearchData, BaseViewHolder> {
    /**
     * @param layoutId   The layout resource id of each item.
     */
    public BrandSearchAdapter(int layoutId) {
        super(layoutId);
    }
    @Override
    protected void convert(BaseViewHolder helper, BrandSearchBean.BrandSearchData item) {
        // The layout given to the constructor must contain brand_search_item_title.
        TextView textView = helper.getView(R.id.brand_search_item_title);
        if (TextUtils.isEmpty(item.getSeriesName())){
            textView.setText(item.getBrandName());
        }else {
            textView.setText(item.getSeriesName());
        }
    }
}

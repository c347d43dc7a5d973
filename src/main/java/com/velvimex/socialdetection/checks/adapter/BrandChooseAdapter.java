/*
 * Shows brand choices grouped under section headers through BaseSectionQuickAdapter, using
 * brand_choose_item for rows and brand_choose_item_header for headers. convert writes the wrapped
 * item's name into a row and registers that text view for child clicks, so taps reach the owner
 * through the library's child-click listener. convertHead writes the section header text.
 */
package com.velvimex.socialdetection.checks.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.BrandChooseSectionBean;

import java.util.List;

public class BrandChooseAdapter extends BaseSectionQuickAdapter<BrandChooseSectionBean, BaseViewHolder> {
    public BrandChooseAdapter(List<BrandChooseSectionBean> data) {
        super(R.layout.brand_choose_item, R.layout.brand_choose_item_header, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandChooseSectionBean item) {
        helper.setText(R.id.brand_choose_item, item.t.getName());
        // Registering the view id routes taps to the adapter's child-click listener instead of
        // handling them here.
        helper.addOnClickListener(R.id.brand_choose_item);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, BrandChooseSectionBean item) {
        helper.setText(R.id.brand_choose_header, item.header);
    }
}

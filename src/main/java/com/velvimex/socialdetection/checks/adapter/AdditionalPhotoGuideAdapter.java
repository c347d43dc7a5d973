/*
 * Pages through guide pictures for extra photos. Each page inflates an image layout, then loads
 * the item's picture URL with Glide using a loading placeholder and fit-centre scaling. The page
 * view is added to the container and returned as the page's key object.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.AdditionalPhotoGuideDescBean;

import java.util.List;

/**
 * 补拍图 指导
 */

public class AdditionalPhotoGuideAdapter extends PagerAdapter {
    private List<AdditionalPhotoGuideDescBean.DataBean.DefectdesArrBean> descList;
    private Context context;

    public AdditionalPhotoGuideAdapter(List<AdditionalPhotoGuideDescBean.DataBean.DefectdesArrBean> descList, Context context) {

        this.descList = descList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return descList == null ? 0 : descList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the inflated view itself as
        // the key.
        return view == object;
    }

    /**
     * 加载 Item
     *
     * @param container ViewGroup
     * @param position  位置
     * @return Item 的 View
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent because it is attached by the addView call below.
        View inflate = View.inflate(context, R.layout.check_vp_item_additional_guide, null);
        ImageView imageView = inflate.findViewById(R.id.vp_additional_item);

        // With an empty list the page is still added, just without an image load.
        if (descList != null && descList.size() > 0) {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.check_additional_photo_loading);
            options.fitCenter();
            Glide.with(context).load(descList.get(position).getPictureUrl()).apply(options).into(imageView);
        }
        container.addView(inflate);
        return inflate;

    }

    /**
     * 移除 Item
     *
     * @param container ViewGroup
     * @param position  位置
     * @param child     要删除的 Item View
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object child) {
        // The key object is the page view, so it can be removed directly.
        container.removeView((View) child);
    }


}

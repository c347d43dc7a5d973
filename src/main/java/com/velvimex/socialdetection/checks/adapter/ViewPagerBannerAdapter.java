/*
 * Pages banner images for a ViewPager, one inflated page per BannerBean. instantiateItem builds
 * each page, adds it to the container and returns the page view itself as its key, so
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.BannerBean;

import java.util.List;


public class ViewPagerBannerAdapter extends PagerAdapter {

    private final Context context;
    private final List<BannerBean> banners;

    public ViewPagerBannerAdapter(List<BannerBean> transfersMore, Context context) {
        this.context = context;
        this.banners = transfersMore;
    }

    //销毁过程
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so the key and the view are the same
        // object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.check_expand_vp_item_banner, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.vp_iv_banner);
        BannerBean banner = banners.get(position);
        String fullPhotoPath = banner.getFullPhotoPath();
        String localPhotoPath = banner.getLocalPhotoPath();
        banner.getPhotoDesc();

        // The remote path is tried before the local one, and the remote load passes an extra 0
        // argument. If both paths are empty, the page is added with no image loaded.
        if (!TextUtils.isEmpty(fullPhotoPath)) {
            ImageHelper.getInstance().load(fullPhotoPath, imageView,0);
        } else if (!TextUtils.isEmpty(localPhotoPath)) {
            ImageHelper.getInstance().load(localPhotoPath, imageView);
        }
        // The page must be added to the container before it is returned, because the pager expects
        // instantiateItem to attach it.
        container.addView(view);

        return view;
    }

}

/*
 * Supplies ViewPager pages, one per BannerBean. Each page is an inflated banner layout whose image
 * is loaded from the bean's sample photo URL through ImageHelper. instantiateItem adds the page to
 * the container and returns the view itself as the page key. That is why isViewFromObject compares
 * by identity and destroyItem removes that same object.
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

public  class ExampleDiagramAdapter extends PagerAdapter {
    private final List<BannerBean> banners;
    private final Context context;

    /**
     * 构造函数接收bannerslist
     */
    public ExampleDiagramAdapter(List<BannerBean> banners,Context context) {
        this.context=context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        // The page count follows the list size. After changing the list, the pager needs
        // notifyDataSetChanged on this adapter.
        return banners.size();
    }

    /**
     * 是否来自同一张图片
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view=null;
        // Inflated without a parent. The page joins the container only through addView below.
        view=View.inflate(context, R.layout.check_vp_item_banner,null);
        ImageView imageView = view.findViewById(R.id.vp_iv_banner);
        /**
         * 在这里对每张图片进行初始化操作，可以通过一系列的动画来做，也可以使用第三方图片库去做
         */
        BannerBean banner = banners.get(position);
        String photoPath = banner.getFullPhotoPath();
        String photoAbsPath = banner.getLocalPhotoPath();
        String photoDesc = banner.getPhotoDesc();
        String samplePhotoUrl = banner.getSamplePhotoUrl();
        if(!TextUtils.isEmpty(photoPath)){


        }else if (!TextUtils.isEmpty(photoAbsPath)) {
        }
        // On every page the loaded image comes from samplePhotoUrl.
        ImageHelper.getInstance().load(samplePhotoUrl, imageView, 0);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so the cast always holds.
        container.removeView((View)object);
    }
}

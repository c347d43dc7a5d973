/*
 * Pages through a list of images in a ViewPager, one page per list entry. Each page is inflated
 * from the banner layout and its image is loaded by Glide. The page view itself is returned as the
 * key that the pager later hands back to isViewFromObject and destroyItem.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.velvimex.socialdetection.R;

import java.util.List;

public class CarStatusRemarksPhotoCourseAdapter extends PagerAdapter {
    private final Context context;
    private final List<Integer> imageList;

    public CarStatusRemarksPhotoCourseAdapter(Context context, List<Integer> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View itemView = View.inflate(context, R.layout.check_vp_item_banner, null);
        ImageView iv = (ImageView) itemView.findViewById(R.id.vp_iv_banner);

        // Glide treats an Integer model as an Android resource id, so each entry names a drawable
        // resource.
        Integer s = imageList.get(position);

        //glide加载图片
        Glide.with(context).load(s).into(iv);

        // The pager needs the page added to the container before it is returned, or it would never
        // be shown.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

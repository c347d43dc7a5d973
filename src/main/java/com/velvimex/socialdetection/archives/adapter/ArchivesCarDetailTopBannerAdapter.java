/*
 * Feeds a ViewPager a carousel of car photos that appears endless. getCount reports a fixed 999
 * pages, and instantiateItem maps each page position onto the photo list with a modulo, so the
 * pages wrap back to the first photo. Each page loads its image through ImageHelper or shows a
 * default picture, and a tap opens ArchivesCarBigpicActivity at that photo. destroyItem removes
 * the page view that instantiateItem added, and isViewFromObject uses that page view itself as the
 * key.
 */
package com.velvimex.socialdetection.archives.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.archives.activity.ArchivesCarBigpicActivity;
import com.velvimex.socialdetection.archives.bean.ArchivesPhotoListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图
 *
 */

public class ArchivesCarDetailTopBannerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ArchivesPhotoListBean> photos = new ArrayList<>();
    static String logTag="CarDetailBannerAdapter";

    /**
     * Static, so it is shared by every instance. Each constructor overwrites it with its own photo
     * count.
     */
    public static int realCount=13;

    /**
     * context must be an Activity, because each page's click handler casts it in order to launch
     * the big picture screen.
     */
    public ArchivesCarDetailTopBannerAdapter(Context context, ViewPager viewPager, List<ArchivesPhotoListBean> photos) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.photos = photos;
        realCount =this.photos.size();
    }


    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        View item = inflater.inflate(R.layout.check_car_detail_banner_item, view, false);

        if (photos != null && photos.size() > 0) {
            // With 5 photos, position 7 gives index 2, so page 7 shows the third photo. index is
            // final so that the click listener keeps it.
            final int index= position%photos.size();
            ImageView iv_pic = (ImageView) item.findViewById(R.id.car_detail_banner_large_iv);
            // An empty or null path skips the loader and sets the placeholder image as the
            // background.
            if(TextUtils.isEmpty(photos.get(index).getPicPath())){
                Logger.i(logTag,"data.get(position).getPhoto_samll():"+photos.get(index).getPicPath());
                iv_pic.setBackgroundResource(R.mipmap.default_load_img);
            }else{
                ImageHelper.getInstance().load(photos.get(index).getPicPath(), iv_pic,R.mipmap.default_load_img);
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The enter and exit calls wrap the launch for the click instrumentation
                    // library and must stay paired.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    ArchivesCarBigpicActivity.launch((Activity) context,photos,index);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            view.addView(item);
        }
        return item;
    }

    /**
     * 这个方法保证了循环显示数据
     */
    @Override
    public int getCount() {
        return 999;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        view.removeView((View) object);
    }
}

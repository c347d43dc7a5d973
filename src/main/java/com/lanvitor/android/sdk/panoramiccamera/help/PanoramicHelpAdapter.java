/*
 * Supplies a ViewPager with two pages built from the same item layout. Both pages are inflated
 * once, up front, and reused. When the pager asks for a page, its image and hint text are filled
 * from resources according to its position. The page view itself serves as the pager's key object.
 */
package com.lanvitor.android.sdk.panoramiccamera.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.lanvitor.android.sdk.panoramiccamera.R;

import java.util.ArrayList;
import java.util.List;

public class PanoramicHelpAdapter extends PagerAdapter {
    private List<View> items;

    public PanoramicHelpAdapter(Context context) {
        items = new ArrayList<>();
        // Both pages are inflated without a parent so they can later be attached to whichever
        // container the pager passes in. The page count stays fixed at these two.
        View item0 = LayoutInflater.from(context).inflate(R.layout.panoramic_help_item, null);
        View item1 = LayoutInflater.from(context).inflate(R.layout.panoramic_help_item, null);
        items.add(item0);
        items.add(item1);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = items.get(position);
        ImageView carIv = v.findViewById(R.id.panoramic_help_item_car_iv);
        TextView hitTv = v.findViewById(R.id.panoramic_help_item_hit_tv);
        // Position 0 gets the first image and hint; any other position, which here can only be 1,
        // gets the second.
        if(position == 0) {
            carIv.setImageResource(R.drawable.panoramic_help_1);
            hitTv.setText(R.string.panoramic_help_hit_1);
        }else {
            carIv.setImageResource(R.drawable.panoramic_help_2);
            hitTv.setText(R.string.panoramic_help_hit_2);
        }
        // The same view is added and returned as the key, which matches the identity check in
        // isViewFromObject. destroyItem detaches it, but it stays in items, so a later
        // instantiateItem reuses that instance.
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

/*
 * Shows a vehicle's photos as a swipeable ViewPager with an "n / total" counter and the current
 * photo's caption. init binds the views, and the onAttach overloads supply the context. bindPhotos
 * must come after both, because it hands that context and the bound pager to the adapter.
 * pageChangeListener reads photoList on each selection to refresh the counter and caption.
 */
package com.velvimex.socialdetection.archives.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.velvimex.core.base.activity.AbsBaseFragment;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.archives.adapter.ArchivesCarDetailTopBannerAdapter;
import com.velvimex.socialdetection.archives.bean.ArchivesPhotoListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class ArchivesCarDetailTopBannerFragment extends AbsBaseFragment {

    /**
     * These views are package-private rather than private so the generated binding class in this
     * package can assign them directly.
     */
    ViewPager mBanner;
    TextView carDetailBannerCurrentTv;
    TextView carDetailBannerLineTv;
    TextView carDetailBannerTotalTv;
    TextView carDetailBannerDescTv;
    LinearLayout carDetailBannerBottomLlyt;
    /**
     * Set by either onAttach overload and cleared in onDetach and onDestroy, so it is null before
     * attach and after detach.
     */
    private Context context;
    private ArchivesCarDetailTopBannerAdapter adapter;
    /**
     * Shared with pageChangeListener, which divides by its size. It must be non-empty whenever a
     * page is selected, or the modulo throws ArithmeticException.
     */
    List<ArchivesPhotoListBean> photoList;


    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            // The enter and exit calls bracket the handler body for instrumentation, so keep any
            // new logic between them.
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            // Wraps the pager position to a photo index: with 5 photos, position 7 gives index 2
            // and the counter shows "3".
            int realPosition = position % photoList.size();
            carDetailBannerTotalTv.setText(photoList.size() + "");
            carDetailBannerCurrentTv.setText((realPosition + 1) + "");
            carDetailBannerDescTv.setText(photoList.get(realPosition).getDescription());
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Stores the list, then builds the adapter, shows the bottom bar, registers the listener and
     * sets the adapter, in that order.
     */
    public void bindPhotos(List<ArchivesPhotoListBean> photos) {
        photoList = photos;
        // With an empty list, the method returns before the bottom bar is made visible and before
        // any adapter or listener is set.
        if (photoList.size() <= 0) {
            return;
        }
        adapter = new ArchivesCarDetailTopBannerAdapter(context, mBanner, photoList);
        showBottomLayout();
        mBanner.setOnPageChangeListener(pageChangeListener);
        mBanner.setAdapter(adapter);
        // Called by hand so the counter and caption show photo 1 of N right away instead of
        // waiting for a swipe.
        pageChangeListener.onPageSelected(0);
        mBanner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                motionEvent.getAction();
                // Returning false leaves the event unconsumed, so the ViewPager still handles
                // swipes.
                return false;
            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.check_car_detail_base_banner_fg;
    }

    @Override
    public void setFragmentType(int type) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View mContentView) {

        // Fills the view fields from the inflated layout; any use of them before this runs sees
        // null.
        ButterKnife.bind(this, mContentView);
        setFragmentStatus(3);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context); // 使用context，必须判断context是否为null
        this.context = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        context = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    /**
     * The Activity overload also records the context, so it is set whichever overload the
     * framework calls.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    private void showBottomLayout() {
        carDetailBannerBottomLlyt.setVisibility(View.VISIBLE);
    }
}

/*
 * Turns the inherited page frame into a tabbed ViewPager. initTab inflates a pager, hands it to
 * initView as content, then links the inherited tabLayout and the pager in both directions.
 * Fragments come from the caller's BaseFragmentPagerAdapter, while page count and titles come from
 * the titles array, both through an inner FragmentPagerAdapter. Subclasses learn of page switches
 * by overriding onPageChange. getCurrent works only after initTab has set viewPager.
 */
package com.renvenix.technician.diagnose.sdk.ui.base;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvenix.technician.diagnose.sdk.R;
import com.google.android.material.tabs.TabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class TabBaseActivity extends BaseActivity {
    String[] titles;
    BaseFragmentPagerAdapter baseFragmentPagerAdapter;
    ViewPager viewPager;

    public void initTab(int layout, int titleId, String[] titles, BaseFragmentPagerAdapter baseFragmentPagerAdapter, int... bgColors) {
        viewPager = (ViewPager) inflater.inflate(R.layout.layout_viewpager, null);
        initView(layout, titleId, viewPager, bgColors);
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // titles and the delegate adapter are stored before MyPagerAdapter is attached, because
        // its getCount and getItem read these fields.
        this.titles = titles;
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab item) {
                viewPager.setCurrentItem(item.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab item) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab item) {
            }
        });

        this.baseFragmentPagerAdapter = baseFragmentPagerAdapter;
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(myPagerAdapter);
        // Keeps every page alive: with 3 titles the limit is 3, so no fragment is torn down while
        // swiping. titles must be non-null here because its length is read directly.
        viewPager.setOffscreenPageLimit(this.titles.length);
        // setupWithViewPager makes pager swipes move the tab selection and fills the tab labels.
        // Tab taps reach the pager through the listener added above.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(myPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Runs for swipes and for tab taps that change the page, between the
                // instrumentation enter and exit calls.
                NBSActionInstrumentation.onPageSelectedEnter(i, this);
                onPageChange(i);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public int getCurrent() {
        return viewPager.getCurrentItem();
    }

    /**
     * Empty hook for subclasses; it receives the newly selected page index.
     */
    public void onPageChange(int current) {

    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return baseFragmentPagerAdapter.getItem(position);
        }

        @Override
        public int getCount() {
            // The page count always equals the number of titles, or zero when titles is null, so
            // the delegate adapter must supply that many fragments.
            return titles == null ? 0 : titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position past the end of titles yields a null title instead of throwing.
            return titles != null && titles.length > position ? titles[position] : null;
        }
    }


}

package com.velvimex.socialdetection.basecomponents.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs, one per page title of a ViewPager; the current page's tab is highlighted.
 * Tapping a tab shows its page; a second tap within 300 ms counts as a double tap.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private static final long DOUBLE_CLICK_MS = 300;
    private static final int SELECTED_COLOR = Color.parseColor("#538EEB");
    private static final int NORMAL_COLOR = Color.parseColor("#333333");

    public interface OnPagerTitleItemClickListener {
        void onSingleClickItem(int position);

        void onDoubleClickItem(int position);
    }

    private final LinearLayout tabsContainer;
    private ViewPager pager;
    private OnPagerTitleItemClickListener titleItemClickListener;
    private long lastClickTime;
    private int lastClickPosition = -1;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPagerTitleItemClickListener(OnPagerTitleItemClickListener listener) {
        this.titleItemClickListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateSelection(position);
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateSelection(pager.getCurrentItem());
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public View getTab(int position) {
        return tabsContainer.getChildAt(position);
    }

    private void onTabClick(int position) {
        long now = System.currentTimeMillis();
        boolean isDouble = position == lastClickPosition && now - lastClickTime < DOUBLE_CLICK_MS;
        lastClickTime = now;
        lastClickPosition = position;
        if (pager != null) {
            pager.setCurrentItem(position);
        }
        if (titleItemClickListener != null) {
            if (isDouble) {
                titleItemClickListener.onDoubleClickItem(position);
            } else {
                titleItemClickListener.onSingleClickItem(position);
            }
        }
    }

    private void updateSelection(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == selected ? SELECTED_COLOR : NORMAL_COLOR);
            }
        }
    }
}

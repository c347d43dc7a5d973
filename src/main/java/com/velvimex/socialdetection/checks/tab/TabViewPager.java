package com.velvimex.socialdetection.checks.tab;

import android.content.Context;
import android.util.AttributeSet;

import com.velvimex.socialdetection.checks.view.HackyViewPager;

/**
 * 与 TabLayout 联动的示例图 ViewPager；缩放图片时的多指触摸异常由 HackyViewPager 吞掉。
 */
public class TabViewPager extends HackyViewPager {

    public TabViewPager(Context context) {
        super(context);
    }

    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

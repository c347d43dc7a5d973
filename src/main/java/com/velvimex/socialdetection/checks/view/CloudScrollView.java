package com.velvimex.socialdetection.checks.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 检测录入页的滚动容器。
 */
public class CloudScrollView extends ScrollView {

    public CloudScrollView(Context context) {
        super(context);
    }

    public CloudScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CloudScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

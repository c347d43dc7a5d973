/*
 * GridView that measures itself tall enough to show all its rows instead of keeping to the height
 * offered by its parent.
 */
package com.velvimex.socialdetection.archives.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ArchivesBaseGridView extends GridView {
    public ArchivesBaseGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ArchivesBaseGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArchivesBaseGridView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by two because MeasureSpec keeps the mode in the top two bits;
        // this gives 536870911 with AT_MOST.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

/*
 * ScrollView that reports each scroll position change to one optional listener, passing itself
 * with the new and old offsets.
 */
package com.velvimex.socialdetection.archives.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ArchivesObservableScrollView extends ScrollView {

    private ScrollViewListener scrollListener = null;

    public ArchivesObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ArchivesObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArchivesObservableScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy)
    {
        // The base class runs first; the listener is called only when one is set, so with none the
        // view behaves as a plain ScrollView.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener)
    {
        // Only one listener is kept: a later call replaces the earlier one, and null stops the
        // reports.
        this.scrollListener = scrollViewListener;
    }

    public interface ScrollViewListener{
        /**
         * @param scrollView scrollview
         * @param x          移动到
         * @param y
         * @param oldx       旧坐标
         * @param oldy
         */
        void onScrollChanged(ArchivesObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}

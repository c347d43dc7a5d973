package com.velvimex.socialdetection.basecomponents.view.cropview.scrollerproxy;

import android.content.Context;
import android.widget.OverScroller;

/**
 * The scroller that drives a fling.
 */
public abstract class ScrollerProxy {

    public static ScrollerProxy getScroller(Context context) {
        return new OverScrollerProxy(context);
    }

    public abstract boolean computeScrollOffset();

    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
                               int minY, int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract boolean isFinished();

    public abstract int getCurrX();

    public abstract int getCurrY();

    private static class OverScrollerProxy extends ScrollerProxy {
        private final OverScroller scroller;

        OverScrollerProxy(Context context) {
            scroller = new OverScroller(context);
        }

        @Override
        public boolean computeScrollOffset() {
            return scroller.computeScrollOffset();
        }

        @Override
        public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
                          int minY, int maxY, int overX, int overY) {
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
        }

        @Override
        public void forceFinished(boolean finished) {
            scroller.forceFinished(finished);
        }

        @Override
        public boolean isFinished() {
            return scroller.isFinished();
        }

        @Override
        public int getCurrX() {
            return scroller.getCurrX();
        }

        @Override
        public int getCurrY() {
            return scroller.getCurrY();
        }
    }
}

package com.velvimex.socialdetection.basecomponents.view.library;

import android.graphics.Bitmap;

/**
 * Sticky group header decoration (second copy of the header library; the one in use is
 * com.velvimex.core.base.stickydecoration.StickyDecoration).
 */
public class StickyDecoration {

    /**
     * Returns the bitmap for the int index it is given.
     */
    public interface PowerGroupListener {
        Bitmap getBitmap(final int position);
    }
}

package com.velvimex.socialdetection.basecomponents.view.library;

import android.graphics.Bitmap;

/**
 * Returns the bitmap for the int index it is given.
 */
public interface StickyDecoration$PowerGroupListener {
    Bitmap getBitmap(final int p0);
}

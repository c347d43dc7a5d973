package com.lanvitor.android.jarvis.webview.navigation.util;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.widget.ImageView;

public final class ColorUtil {

    private ColorUtil() {
    }

    /**
     * Tints the image with a "#RRGGBB" colour; an empty or unreadable colour removes the tint.
     */
    public static void setImageViewTint(ImageView imageView, String color) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(color)) {
            imageView.clearColorFilter();
            return;
        }
        try {
            imageView.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
        } catch (IllegalArgumentException e) {
            imageView.clearColorFilter();
        }
    }
}

package com.lanvitor.android.jarvis.webview.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Default image loader of the container, used when no LoadImageBridge is subscribed.
 */
public final class MyBitmapUtil {

    private static final MyBitmapUtil INSTANCE = new MyBitmapUtil();

    private MyBitmapUtil() {
    }

    public static MyBitmapUtil getInstance() {
        return INSTANCE;
    }

    public void disPlay(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView).load(url).into(imageView);
    }
}

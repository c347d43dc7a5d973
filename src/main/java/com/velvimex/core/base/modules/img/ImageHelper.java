package com.velvimex.core.base.modules.img;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * Loads images into ImageViews with Glide: http(s) URLs, "file://" URIs and plain file paths.
 */
public class ImageHelper {
    private static volatile ImageHelper instance;

    private ImageHelper() {
    }

    public static ImageHelper getInstance() {
        if (instance == null) {
            synchronized (ImageHelper.class) {
                if (instance == null) {
                    instance = new ImageHelper();
                }
            }
        }
        return instance;
    }

    public void load(String url, ImageView imageView) {
        load(url, imageView, 0);
    }

    /**
     * @param placeholderResId shown while loading and on failure; 0 for none
     */
    public void load(String url, ImageView imageView, int placeholderResId) {
        if (imageView == null) {
            return;
        }
        Object model = toModel(url);
        RequestBuilder<Drawable> request = Glide.with(imageView.getContext()).load(model);
        if (placeholderResId != 0) {
            request = request.placeholder(placeholderResId).error(placeholderResId);
        }
        request.into(imageView);
    }

    private static Object toModel(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("http://") || url.startsWith("https://")
                || url.startsWith("content://") || url.startsWith("file://")) {
            return Uri.parse(url);
        }
        return new File(url);
    }
}

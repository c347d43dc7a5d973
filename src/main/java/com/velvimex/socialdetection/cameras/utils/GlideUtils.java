/*
 * Wraps Glide image loading behind a lazily created singleton. The two loaders differ in
 * placeholder image, disk caching and fixed target size. The cache clear empties Glide's disk
 * cache on a pooled worker thread and its memory cache on the calling thread.
 */
package com.velvimex.socialdetection.cameras.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;

public class GlideUtils {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed object; the second null check inside the lock stops two racing threads from each
     * creating one.
     */
    private static volatile GlideUtils instance;

    private GlideUtils() {
    }

    public static GlideUtils getInstance() {
        if (instance == null) {
            synchronized (GlideUtils.class) {
                if (instance == null) {
                    instance = new GlideUtils();
                }
            }
        }
        return instance;
    }

    public void loadImage(Context context, String url, ImageView img) {
        RequestOptions options = new RequestOptions();
        // RESOURCE caches only the decoded and transformed result, so a later load of the same URL
        // with the same options skips decoding, but the original bytes are not kept.
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // The same image serves as placeholder while loading and as the error image when the URL
        // fails or is null.
        options.placeholder(R.mipmap.not_image_photo);
        options.skipMemoryCache(false);
        options.fitCenter();
        options.error(R.mipmap.not_image_photo);
        Glide.with(context).load(url).apply(options).into(img);
    }

    public void loadImageWithSize(Context context, String url, ImageView img, int width, int height) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.default_image);
        options.fitCenter();
        options.error(R.mipmap.default_image);
        // Decodes to exactly width by height pixels rather than the view's measured size. Disk
        // strategy is left at Glide's default here.
        options.override(width, height);
        Glide.with(context).load(url).apply(options).into(img);
    }

    /**
     * 清理缓存
     *
     * @param context
     */
    public void clearCache(Context context) {
        // Glide requires clearDiskCache to run off the main thread and clearMemory on it, so the
        // two clears are split across threads and the disk clear may still be running when this
        // method returns.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        });
        Glide.get(context).clearMemory();
    }

}

package com.velvimex.socialdetection.checks.photoview;

import android.content.Context;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Zoomable photo that loads a local path or a URL.
 */
public class PhotoView extends com.lanvitor.android.sdk.media.widget.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageString(String pathOrUrl) {
        Glide.with(getContext()).load(pathOrUrl).into(this);
    }

    /**
     * For photos rewritten under the same name (signed photos): always read again.
     */
    public void setImageStringWithoutDiskCache(String pathOrUrl) {
        Glide.with(getContext()).load(pathOrUrl)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                .into(this);
    }
}

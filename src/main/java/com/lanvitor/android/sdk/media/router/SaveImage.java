package com.lanvitor.android.sdk.media.router;

import android.content.Context;

import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存图片到相册 (route saveimage/open): answers {result: "success", uri} with the album entry, or
 * {error}.
 */
public class SaveImage {

    public static void open(final Context context, final int reqCode, final String url) {
        final Map<String, Object> result = new HashMap<>();
        MediaFiles.async(new Runnable() {
            @Override
            public void run() {
                try {
                    result.put("uri", MediaFiles.saveToAlbum(context, MediaFiles.loadBitmap(context, url)).toString());
                    result.put("result", "success");
                } catch (Exception e) {
                    result.put("error", String.valueOf(e.getMessage()));
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                Router.invokeCallback(reqCode, result);
            }
        });
    }
}

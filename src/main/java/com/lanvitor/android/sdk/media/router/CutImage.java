package com.lanvitor.android.sdk.media.router;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanvitor.android.router.core.Router;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 裁剪图片 (route cutImage/open): cuts the middle of the image to the width:height ratio, scales it
 * to width x height pixels and answers {result: "success", path, url} with the new JPEG, or
 * {result: "fail", error}.
 */
public class CutImage {

    public static void open(final Context context, final int reqCode, final String imageUrl, String width, String height) {
        final Map<String, Object> result = new HashMap<>();
        final int targetWidth;
        final int targetHeight;
        try {
            targetWidth = Integer.parseInt(width.trim());
            targetHeight = Integer.parseInt(height.trim());
        } catch (RuntimeException e) {
            result.put("result", "fail");
            result.put("error", "width/height format error");
            Router.invokeCallback(reqCode, result);
            return;
        }
        if (targetWidth <= 0 || targetHeight <= 0) {
            result.put("result", "fail");
            result.put("error", "width/height must be positive");
            Router.invokeCallback(reqCode, result);
            return;
        }
        MediaFiles.async(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap source = MediaFiles.loadBitmap(context, imageUrl);
                    int cutWidth = source.getWidth();
                    int cutHeight = (int) ((long) cutWidth * targetHeight / targetWidth);
                    if (cutHeight > source.getHeight()) {
                        cutHeight = source.getHeight();
                        cutWidth = (int) ((long) cutHeight * targetWidth / targetHeight);
                    }
                    Bitmap cut = Bitmap.createBitmap(source, (source.getWidth() - cutWidth) / 2, (source.getHeight() - cutHeight) / 2,
                            Math.max(1, cutWidth), Math.max(1, cutHeight));
                    File file = MediaFiles.saveJpeg(context, Bitmap.createScaledBitmap(cut, targetWidth, targetHeight, true));
                    result.put("result", "success");
                    result.put("path", file.getAbsolutePath());
                    result.put("url", "file://" + file.getAbsolutePath());
                } catch (Exception e) {
                    result.put("result", "fail");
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

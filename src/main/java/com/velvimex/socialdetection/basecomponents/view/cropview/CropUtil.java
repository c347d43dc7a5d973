package com.velvimex.socialdetection.basecomponents.view.cropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.velvimex.socialdetection.basecomponents.utils.UriUtil;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Image helpers for CropView: the file behind a Uri, EXIF rotation, sampled decoding and the crop
 * of a region of the full-size image.
 */
class CropUtil {
    /** Longest side a displayed (sampled) image may have. */
    private static final int MAX_DISPLAY_SIDE = 2048;

    static File getFileFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = UriUtil.getPath(context, uri);
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    /** The EXIF orientation of the file in degrees (0, 90, 180, 270). */
    static int getExifRotation(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** Power-of-two sample size that brings the image's longest side to at most 2048 px. */
    static int calculateSampleSize(Context context, Uri uri) throws IOException {
        InputStream is = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            is = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(is, null, options);
        } finally {
            closeSilently(is);
        }
        int longest = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        while (longest / sampleSize > MAX_DISPLAY_SIDE) {
            sampleSize <<= 1;
        }
        return sampleSize;
    }

    static void closeSilently(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Throwable ignored) {
            // nothing to do
        }
    }

    /**
     * Cuts {@code rect} (given in the coordinates of the image turned by {@code rotation}) out of
     * the full-size image, turns it by {@code rotation} and, when it is larger than
     * outWidth x outHeight (both &gt; 0), scales it down to that size.
     */
    static Bitmap decodeRegionCrop(Context context, Uri uri, Rect rect, int outWidth, int outHeight, int rotation) {
        InputStream is = null;
        try {
            is = context.getContentResolver().openInputStream(uri);
            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(is, false);
            int width = decoder.getWidth();
            int height = decoder.getHeight();
            int turn = ((rotation % 360) + 360) % 360;
            RectF region = new RectF(rect);
            if (turn != 0) {
                Matrix back = new Matrix();
                back.setRotate(-turn);
                boolean swapped = turn % 180 != 0;
                RectF bounds = new RectF(0, 0, swapped ? height : width, swapped ? width : height);
                back.mapRect(bounds);
                back.mapRect(region);
                region.offset(-bounds.left, -bounds.top);
            }
            Rect source = new Rect();
            region.round(source);
            if (!source.intersect(0, 0, width, height)) {
                decoder.recycle();
                return null;
            }
            Bitmap cropped = decoder.decodeRegion(source, new BitmapFactory.Options());
            decoder.recycle();
            if (cropped == null) {
                return null;
            }
            if (turn != 0) {
                Matrix m = new Matrix();
                m.setRotate(turn);
                Bitmap turned = Bitmap.createBitmap(cropped, 0, 0, cropped.getWidth(), cropped.getHeight(), m, true);
                if (turned != cropped) {
                    cropped.recycle();
                }
                cropped = turned;
            }
            if (outWidth > 0 && outHeight > 0 && (cropped.getWidth() > outWidth || cropped.getHeight() > outHeight)) {
                Bitmap scaled = Bitmap.createScaledBitmap(cropped, outWidth, outHeight, true);
                if (scaled != cropped) {
                    cropped.recycle();
                }
                cropped = scaled;
            }
            return cropped;
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeSilently(is);
        }
    }
}

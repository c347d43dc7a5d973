package com.lanvitor.android.sdk.gray.imgproc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Image operations of the panoramic pipeline.
 */
public final class ImgProc {

    private ImgProc() {
    }

    /**
     * Scales the frame to width x height; the old handle is released and the new one returned
     * (0 for an unknown handle).
     */
    public static long resize(long mat, int width, int height) {
        Bitmap bitmap = Mats.release(mat);
        if (bitmap == null || width <= 0 || height <= 0) {
            return 0;
        }
        return Mats.put(Bitmap.createScaledBitmap(bitmap, width, height, true));
    }

    /**
     * Writes the picture at inPath scaled by factor to outPath (JPEG); false when it cannot be
     * read or written.
     */
    public static boolean zoom(String inPath, String outPath, int factor) {
        Bitmap bitmap = BitmapFactory.decodeFile(inPath);
        if (bitmap == null || factor <= 0) {
            return false;
        }
        Bitmap zoomed = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * factor, bitmap.getHeight() * factor, true);
        try {
            OutputStream out = new FileOutputStream(outPath, false);
            try {
                return zoomed.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}

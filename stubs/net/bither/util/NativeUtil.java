// Stand-in for the bither libjpeg JNI wrapper (a native library, not served): writes the bitmap as a JPEG file with
// Bitmap.compress. A null bitmap or a write failure leaves no file.
package net.bither.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class NativeUtil {
    private static final int DEFAULT_QUALITY = 50;

    public static void compressBitmap(Bitmap bitmap, String fileName) {
        saveJpeg(bitmap, fileName, DEFAULT_QUALITY);
    }

    public static void compressBitmap90(Bitmap bitmap, String fileName) {
        saveJpeg(bitmap, fileName, 90);
    }

    private static void saveJpeg(Bitmap bitmap, String fileName, int quality) {
        if (bitmap == null || fileName == null) {
            return;
        }
        File file = new File(fileName);
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        boolean written = false;
        try {
            out = new FileOutputStream(file);
            written = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } catch (IOException e) {
            written = false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    written = false;
                }
            }
            if (!written) {
                file.delete();
            }
        }
    }
}

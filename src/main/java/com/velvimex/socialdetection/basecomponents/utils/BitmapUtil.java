/*
 * Decodes images at reduced size and recompresses them as JPEG, plus helpers for Base64 file
 * reading, saving bitmaps and dp conversion. The two decode-and-compress paths first read only the
 * bounds, pick a sample size from the longer side, decode, then pass the result to compressBitmap,
 * which lowers JPEG quality until the data is near 100 KB and decodes it again. decodeSampledFile
 * instead sizes by a pixel budget through computeSampleSize and skips recompression.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

    /**
     * Needs two separate streams over the same image, because the bounds pass reads is1 and the
     * real decode then reads is2 from its start.
     */
    public static Bitmap decodeSampledStream(InputStream is1, InputStream is2) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Set on the shared options object, so it also applies to the second, real decode.
        options.inPreferredConfig =  Bitmap.Config.RGB_565;
        NBSBitmapFactoryInstrumentation.decodeStream(is1, null, options);
        options.inJustDecodeBounds = false;
        int width = options.outWidth;
        int height = options.outHeight;
        if (width > height) {
            if (width > 960) {
                // Landscape images wider than 960 are sampled by the truncated ratio, so 3000x2000
                // gives 3; portrait images taller than 1280 use height, so 1000x4000 gives 3;
                // square images get 1 whatever their size.
                options.inSampleSize = (int)((float)options.outWidth / 960.0F);
            } else {
                options.inSampleSize = 1;
            }
        } else {
            if (width < height) {
                if (height > 1280) {
                    options.inSampleSize = (int)((float)options.outHeight / 1280.0F);
                } else {
                    options.inSampleSize = 1;
                }
            } else {
                options.inSampleSize = 1;
            }
        }
        if (options.inSampleSize <= 0) {
            options.inSampleSize = 1;
        }
        return compressBitmap(NBSBitmapFactoryInstrumentation.decodeStream(is2, null, options));
    }

    public static String readFileAsBase64(String path) {
        if(TextUtils.isEmpty(path)){
            return null;
        }
        String encodeStr = null;
        FileInputStream fis =  null;
        try {
            fis = new FileInputStream(path);
            // Reads as many bytes as available() reports in a single read; returns null on an
            // empty path or an I/O error.
            byte [] ba = new byte[fis.available()];
            fis.read(ba);
            // Base64.DEFAULT wraps output lines, so the string contains newlines.
            encodeStr = Base64.encodeToString(ba, Base64.DEFAULT);
            return encodeStr;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(fis != null){
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return encodeStr;
    }

    public void saveBitmap(Context context, String filename, Bitmap bitmap) {
        if(bitmap != null) {
            // Plain concatenation, so imagesDir must end with a path separator.
            String fullFileName = PathManagerBase.imagesDir + filename;
            File file = new File(fullFileName);
            try {
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int)(dp * scale + 0.5F);
    }

    public static Bitmap decodeScaledFile(String pathName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig =  Bitmap.Config.RGB_565;
        // Same sizing as decodeSampledStream, but the path can simply be decoded twice.
        NBSBitmapFactoryInstrumentation.decodeFile(pathName, options);
        options.inJustDecodeBounds = false;
        int width = options.outWidth;
        int height = options.outHeight;
        if (width > height) {
            if (width > 960) {
                options.inSampleSize = (int)((float)options.outWidth / 960.0F);
            } else {
                options.inSampleSize = 1;
            }
        } else {
            if (width < height) {
                if (height > 1280) {
                    options.inSampleSize = (int)((float)options.outHeight / 1280.0F);
                } else {
                    options.inSampleSize = 1;
                }
            } else {
                options.inSampleSize = 1;
            }
        }
        if(options.inSampleSize <= 0) {
            options.inSampleSize = 1;
        }
        return compressBitmap(NBSBitmapFactoryInstrumentation.decodeFile(pathName, options));
    }

    public static Bitmap decodeSampledFile(String pathName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(pathName, options);
        // Budget of 384000 pixels with no side limit; for 4000x3000 the ratio 12000000 / 384000 =
        // 31.25 has square root 5.59, rounded up to 6, which computeSampleSize raises to 8.
        options.inSampleSize = computeSampleSize(options, -1, 384000);
        options.inJustDecodeBounds = false;
        Bitmap image = null;

        try {
            image = NBSBitmapFactoryInstrumentation.decodeFile(pathName, options);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return image;
    }

    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int dynamicSampleSize = calculateInSampleSize(options, minSideLength, maxNumOfPixels);
        int staticSampleSize;
        // Factors up to 8 round up to the next power of two (6 becomes 8); larger ones round up to
        // a multiple of 8 (10 becomes 16).
        if (dynamicSampleSize <= 8) {
            staticSampleSize = 1;

            while(staticSampleSize < dynamicSampleSize) {
                staticSampleSize <<= 1;
            }
        } else {
            staticSampleSize = (dynamicSampleSize + 7) / 8 * 8;
        }

        return staticSampleSize;
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = (double)options.outWidth;
        double h = (double)options.outHeight;
        // Smallest factor whose square keeps width times height within maxNumOfPixels; -1 means no
        // pixel limit.
        int lowerBound = maxNumOfPixels == -1?1:(int)Math.ceil(Math.sqrt(w * h / (double)maxNumOfPixels));
        int upperBound;
        if(minSideLength == -1) {
            // Without a side limit the cap is 480, but a lowerBound above it is still returned.
            upperBound = 480;
        } else {
            upperBound = (int)Math.min(Math.floor(w / (double)minSideLength), Math.floor(h / (double)minSideLength));
        }

        if(upperBound < lowerBound) {
            return lowerBound;
        } else {
            // With neither limit the factor is 1; without a side limit the pixel bound wins;
            // otherwise the side bound is used.
            return maxNumOfPixels == -1 && minSideLength == -1?1:(minSideLength == -1?lowerBound:upperBound);
        }
    }


    private static Bitmap compressBitmap(Bitmap bitmap) {
        if(bitmap == null) {
            return null;
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            int options = 100;

            // 逐步降低质量，直到小于100KB（最低质量10）
            while(baos.toByteArray().length / 1024 > 100 && options > 10) {
                baos.reset();
                options -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            }

            ByteArrayInputStream is = new ByteArrayInputStream(baos.toByteArray());
            // Decoded with null options, so the returned bitmap uses the decoder's default config
            // rather than RGB_565.
            return NBSBitmapFactoryInstrumentation.decodeStream(is, null, null);
        }
    }

}

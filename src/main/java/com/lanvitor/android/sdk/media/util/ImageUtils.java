package com.lanvitor.android.sdk.media.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class ImageUtils {

    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();

    private ImageUtils() {
    }

    /**
     * Downloads a picture (on a worker thread; the caller waits up to 20 s), sampled down to about
     * width x height. Null on failure.
     */
    public static Bitmap loadBitmap(final String url, Context context, final int width, final int height) {
        Future<Bitmap> task = null;
        try {
            task = LOADER.submit(new Callable<Bitmap>() {
                @Override
                public Bitmap call() throws IOException {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(20000);
                    connection.setReadTimeout(20000);
                    try {
                        InputStream in = connection.getInputStream();
                        byte[] bytes = readAll(in);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                        options.inSampleSize = BitmapUtils.calculateInSampleSize(options.outWidth, options.outHeight, width, height);
                        options.inJustDecodeBounds = false;
                        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                    } finally {
                        connection.disconnect();
                    }
                }
            });
            return task.get(20, TimeUnit.SECONDS);
        } catch (Exception e) {
            if (task != null) {
                task.cancel(true);
            }
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * A copy rotated by degrees (negative turns anticlockwise).
     */
    public static Bitmap roatePicture(int degrees, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Saves the picture as a JPEG in the app's pictures folder and returns its file Uri; with
     * toAlbum it is also added to the gallery. Null on failure.
     */
    public static Uri savePicture(Context context, Bitmap bitmap, boolean toAlbum) {
        if (bitmap == null) {
            return null;
        }
        File dir = context.getExternalFilesDir("edit");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "edit");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "edit_" + System.currentTimeMillis() + ".jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        if (toAlbum) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri item = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (item != null) {
                try {
                    OutputStream out = context.getContentResolver().openOutputStream(item);
                    if (out != null) {
                        try {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        } finally {
                            out.close();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return Uri.fromFile(file);
    }
}

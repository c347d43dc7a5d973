package com.lanvitor.android.sdk.media.router;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * File work shared by the media routes: reading an image or file given as a path, file://,
 * content:// or http(s) address, writing JPEGs to the cache, adding pictures to the album, and
 * running that work off the main thread.
 */
final class MediaFiles {

    private static final String DIR = "router_media";
    private static final ExecutorService sWorker = Executors.newSingleThreadExecutor();
    private static final Handler sMain = new Handler(Looper.getMainLooper());

    private MediaFiles() {
    }

    /**
     * Runs work on the worker thread, then done on the main thread.
     */
    static void async(final Runnable work, final Runnable done) {
        sWorker.execute(new Runnable() {
            @Override
            public void run() {
                work.run();
                sMain.post(done);
            }
        });
    }

    static InputStream open(Context context, String url) throws IOException {
        if (TextUtils.isEmpty(url)) {
            throw new IOException("url is empty");
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return new URL(url).openStream();
        }
        if (url.startsWith("content://") || url.startsWith("file://")) {
            InputStream in = context.getContentResolver().openInputStream(Uri.parse(url));
            if (in == null) {
                throw new IOException("can't open " + url);
            }
            return in;
        }
        return new FileInputStream(url);
    }

    static Bitmap loadBitmap(Context context, String url) throws IOException {
        InputStream in = open(context, url);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("not an image: " + url);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }

    /**
     * A new file in the cache folder of the media routes.
     */
    static File newFile(Context context, String suffix) {
        File dir = new File(context.getCacheDir(), DIR);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return new File(dir, UUID.randomUUID().toString() + suffix);
    }

    static File saveJpeg(Context context, Bitmap bitmap) throws IOException {
        File file = newFile(context, ".jpg");
        OutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("can't write " + file);
            }
        } finally {
            out.close();
        }
        return file;
    }

    static File copy(Context context, String url, String suffix) throws IOException {
        File file = newFile(context, suffix);
        InputStream in = open(context, url);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
        return file;
    }

    /**
     * Adds the picture to the album (Pictures folder) and returns its content address.
     */
    static Uri saveToAlbum(Context context, Bitmap bitmap) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, UUID.randomUUID().toString() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new IOException("album refused the picture");
        }
        OutputStream out = context.getContentResolver().openOutputStream(uri);
        if (out == null) {
            throw new IOException("can't write " + uri);
        }
        boolean written = false;
        try {
            written = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        if (!written) {
            context.getContentResolver().delete(uri, null, null);
            throw new IOException("can't write " + uri);
        }
        return uri;
    }
}

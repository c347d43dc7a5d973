/*
 * Bridges image files and the Android media store. It maps a file path to a content URI, inserting
 * a row when no row matches and the file exists. It decodes a bitmap from a URI, and adds an image
 * to the gallery either through the platform's insertImage or by inserting a DCIM/ row and
 * re-encoding the file into it as JPEG. Most failures are printed and turned into a null result or
 * a silent return instead of being thrown.
 */
package com.velvimex.socialdetection.cameras.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.velvimex.core.base.utils.CypAppUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

public class InsertImageUtils {
    // 使用路径查询 Content URI
    public static Uri getImageUri(Context context, String imagePath) {
        // Matches on the DATA column, so imagePath has to equal the stored absolute path exactly;
        // a relative or differently spelled path finds no row.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{imagePath}, null);

        // 图片已存在于相册
        if (cursor != null && cursor.moveToFirst()) {
            // Reads the first matching row only; the _ID column is present because it is the sole
            // column in the projection.
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            // The cursor may be non-null but empty, so it is closed on this path as well before
            // falling through.
            if (cursor != null) {
                cursor.close();
            }
            // 图片未添加到相册
            if (new File(imagePath).exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, imagePath);
                // Registers the existing file with only its path set; ContentResolver.insert can
                // return null, which callers get unchanged.
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                // Null means the path neither matched a media row nor exists on disk.
                return null;
            }
        }

    }

    public static Bitmap loadBitmapFromUri(Context context, Uri uri) {
        try {
            // openFileDescriptor throws FileNotFoundException when the URI cannot be opened for
            // reading; that lands in the catch below.
            ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFileDescriptor(fileDescriptor);
            parcelFileDescriptor.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            // Null covers both an exception and data the decoder could not turn into a bitmap.
            return null;
        }
    }

    public static void insertImageToGallery(String path) {
        try {
            // Uses the current time in milliseconds as the title and no description; the URI
            // string insertImage returns is discarded.
            MediaStore.Images.Media.insertImage(CypAppUtils.getContext().getContentResolver(), path, System.currentTimeMillis() + "", null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void saveImageToMediaStore(ContentResolver contentResolver,
                                             String path,
                                             long dateTaken, String name) {
        ContentValues values = new ContentValues(7);
        values.put(MediaStore.Images.Media.TITLE, path);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The "relative_path" column places the new entry under DCIM/ in shared storage.
        values.put("relative_path", "DCIM/");
        // The row is created before the file is decoded, so a decode failure needs the delete just
        // below to avoid leaving an empty entry.
        Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Decodes the whole file at full size into memory before it is written back out.
        Bitmap inputbitmap = NBSBitmapFactoryInstrumentation.decodeFile(path);
        if (uri != null && inputbitmap == null) {
            contentResolver.delete(uri, null, null);
        }
        if (uri != null && inputbitmap != null) {
            OutputStream outputStream = null;
            try {
                // Opens the stream through the application context's resolver, not the
                // contentResolver parameter; a FileNotFoundException leaves outputStream null and
                // the write is skipped.
                outputStream = CypAppUtils.getContext().getContentResolver().openOutputStream(uri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (outputStream != null) {
                // Re-encodes at quality 90, so the stored bytes are always JPEG, matching the
                // MIME_TYPE set above, whatever the source format was.
                inputbitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

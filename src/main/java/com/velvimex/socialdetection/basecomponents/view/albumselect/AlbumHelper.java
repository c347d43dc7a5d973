package com.velvimex.socialdetection.basecomponents.view.albumselect;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's images from MediaStore, newest first, and groups them by folder.
 */
public class AlbumHelper {
    private static volatile AlbumHelper instance;
    private ContentResolver contentResolver;
    private final ArrayList<ImageItem> allImages = new ArrayList<>();
    private final Map<String, ImageBucket> buckets = new LinkedHashMap<>();
    private boolean loaded;

    private AlbumHelper() {
    }

    public static AlbumHelper getInstance() {
        if (instance == null) {
            synchronized (AlbumHelper.class) {
                if (instance == null) {
                    instance = new AlbumHelper();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        if (contentResolver == null) {
            contentResolver = context.getApplicationContext().getContentResolver();
        }
    }

    /**
     * All images that exist on disk; with refresh the MediaStore is read again.
     */
    public synchronized ArrayList<ImageItem> getAllImages(boolean refresh) {
        if (refresh || !loaded) {
            load();
        }
        return new ArrayList<>(allImages);
    }

    /**
     * The folders, in the order their newest image appears.
     */
    public synchronized List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || !loaded) {
            load();
        }
        return new ArrayList<>(buckets.values());
    }

    private void load() {
        allImages.clear();
        buckets.clear();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            if (cursor != null) {
                int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int bucketIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                while (cursor.moveToNext()) {
                    String path = dataIndex >= 0 ? cursor.getString(dataIndex) : null;
                    if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                        continue;
                    }
                    String bucketName = bucketIndex >= 0 ? cursor.getString(bucketIndex) : null;
                    if (TextUtils.isEmpty(bucketName)) {
                        File parent = new File(path).getParentFile();
                        bucketName = parent == null ? "" : parent.getName();
                    }
                    ImageItem item = new ImageItem();
                    item.imagePath = path;
                    allImages.add(item);
                    ImageBucket bucket = buckets.get(bucketName);
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        bucket.bucketName = bucketName;
                        buckets.put(bucketName, bucket);
                    }
                    bucket.imageList.add(item);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            allImages.clear();
            buckets.clear();
            loaded = false;
            return;
        }
        loaded = true;
    }
}

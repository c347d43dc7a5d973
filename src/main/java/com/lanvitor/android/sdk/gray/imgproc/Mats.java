package com.lanvitor.android.sdk.gray.imgproc;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Image frames handed between the video stabiliser and ImgProc by handle (the "Mat address" of
 * their API). 0 is never a valid handle.
 */
public final class Mats {

    private static final AtomicLong NEXT = new AtomicLong(1);
    private static final Map<Long, Bitmap> FRAMES = new HashMap<>();

    private Mats() {
    }

    public static long put(Bitmap bitmap) {
        long handle = NEXT.getAndIncrement();
        synchronized (FRAMES) {
            FRAMES.put(handle, bitmap);
        }
        return handle;
    }

    public static Bitmap get(long handle) {
        synchronized (FRAMES) {
            return FRAMES.get(handle);
        }
    }

    /**
     * Drops the frame and returns it (null for an unknown handle).
     */
    public static Bitmap release(long handle) {
        synchronized (FRAMES) {
            return FRAMES.remove(handle);
        }
    }
}

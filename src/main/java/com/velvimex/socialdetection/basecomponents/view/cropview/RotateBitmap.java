/*
 * Pairs a bitmap with a rotation in degrees, kept modulo 360, and reports the width and height the
 * image has after that rotation. It also builds a matrix that rotates the bitmap about its center
 * and moves the result back to start at the origin.
 */
package com.velvimex.socialdetection.basecomponents.view.cropview;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * encapsulates the rotation that needs to be done to an image before displaying it.
 *旋转图片
 */
public class RotateBitmap {
    private Bitmap bitmap;
    private int rotation;
    public RotateBitmap(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        this.rotation = (rotation % 360);
    }
    public Bitmap getBitmap() {
        return bitmap;
    }
    public int getRotation() {
        return rotation;
    }
    public int getRotatedHeight() {
        if (bitmap == null) return 0;
        if (isSideways()) {
            return bitmap.getWidth();
        }
        return bitmap.getHeight();
    }
    public int getRotatedWidth() {
        if (bitmap == null) return 0;
        if (isSideways()) {
            return bitmap.getHeight();
        }
        return bitmap.getWidth();
    }
    public boolean isSideways() {
        // True for odd multiples of 90, including negatives such as -90; a rotation like 45 counts
        // as not sideways.
        return ((rotation / 90) % 2) != 0;
    }
    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
    public void setRotation(int degrees) {
        this.rotation = degrees % 360;
    }
    /**
     * Moves the center to the origin, rotates, then shifts by half the rotated size. Example:
     * 400x200 at 90 degrees spans x -100..100, y -200..200 after rotating, then 0..200 and 0..400.
     * Without a bitmap or with zero rotation it is the identity.
     */
    public Matrix getRotationMatrix() {
        Matrix matrix = new Matrix();
        if (bitmap != null && rotation != 0) {
            //旋转坐标偏移
            matrix.preTranslate(-(bitmap.getWidth() / 2), -(bitmap.getHeight() / 2));
            matrix.postRotate(rotation);
            //还原坐标
            matrix.postTranslate(getRotatedWidth() / 2, getRotatedHeight() / 2);
        }
        return matrix;
    }
}

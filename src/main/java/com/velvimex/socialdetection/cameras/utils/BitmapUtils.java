package com.velvimex.socialdetection.cameras.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.velvimex.socialdetection.cameras.bean.CameraBean;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Puts the penalty points marked on a photo into the photo itself and writes the result.
 */
public class BitmapUtils {

    /**
     * Draws each point, given in the coordinates of a viewWidth x viewHeight box that showed the
     * photo, as a filled marker on a copy of the bitmap. Returns null for a null bitmap.
     */
    public static Bitmap drawPoints(Context context, Bitmap source, List<CameraBean.PointBean> points, int viewWidth, int viewHeight) {
        if (source == null) {
            return null;
        }
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        if (points == null || points.isEmpty() || viewWidth <= 0 || viewHeight <= 0) {
            return result;
        }
        float scaleX = (float) result.getWidth() / viewWidth;
        float scaleY = (float) result.getHeight() / viewHeight;
        // The marker is 26 dp wide on screen, as in PictureTagSignView.
        float radius = 13 * context.getResources().getDisplayMetrics().density * Math.max(scaleX, scaleY);
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setColor(Color.RED);
        fill.setStyle(Paint.Style.FILL);
        Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
        ring.setColor(Color.WHITE);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(Math.max(2, radius / 4));
        Canvas canvas = new Canvas(result);
        for (CameraBean.PointBean point : points) {
            float x = point.getxPoint() * scaleX;
            float y = point.getyPoint() * scaleY;
            canvas.drawCircle(x, y, radius, fill);
            canvas.drawCircle(x, y, radius, ring);
        }
        return result;
    }

    /**
     * Writes the bitmap as a JPEG; false when there is no bitmap or the file cannot be written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

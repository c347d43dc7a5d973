/*
 * Holds a snapshot of an image view's geometry: base, display, crop and view rectangles, a pivot
 * point, rotation and scale type.
 */
package com.velvimex.socialdetection.archives.photoview;

import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.ImageView;

public class ArchivesInfo {
    float rotation;
    RectF baseRect = new RectF();
    RectF displayRect = new RectF();
    RectF cropRect = new RectF();
    RectF viewRect = new RectF();
    PointF pivot = new PointF();

    ImageView.ScaleType scaleType;

    public ArchivesInfo(RectF base, RectF display, RectF crop, RectF view,
                        PointF pivot, float scale, float rotation,
                        ImageView.ScaleType scaleType) {

        // Values are copied into this object's own RectF and PointF instances, so later changes to
        // the caller's objects don't reach the snapshot.
        baseRect.set(base);
        displayRect.set(display);
        cropRect.set(crop);

        this.scaleType = scaleType;
        this.rotation = rotation;

        viewRect.set(view);

        this.pivot.set(pivot);
    }
}

package com.velvimex.socialdetection.archives.photoview;

/**
 * Rotation step of a two-finger gesture, in degrees, around the point between the fingers.
 */
public interface ArchivesOnRotateListener {
    void onRotate(float degrees, float focusX, float focusY);
}

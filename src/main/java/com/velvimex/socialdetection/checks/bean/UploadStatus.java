package com.velvimex.socialdetection.checks.bean;

/**
 * Upload state of a photo, a video, a point or a whole page.
 */
public enum UploadStatus {
    EMPTY,
    WAIT,
    UPLOADING,
    SUCCESS,
    FAIL
}

package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * A photo to upload: its local path and, once uploaded, its server path.
 */
public class UpLoadImageBean implements Serializable {
    private String localPhotoPath;
    private String photoPath;

    public String getLocalPhotoPath() {
        return localPhotoPath;
    }

    public void setLocalPhotoPath(String localPhotoPath) {
        this.localPhotoPath = localPhotoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}

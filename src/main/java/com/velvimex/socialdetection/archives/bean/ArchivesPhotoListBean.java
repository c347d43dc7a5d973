/*
 * Describes one vehicle photo: a caption plus a display path and an original-image path, stored as
 * given. It implements Serializable, and all three fields are Strings, so an instance serializes
 * with no extra work.
 */
package com.velvimex.socialdetection.archives.bean;

import java.io.Serializable;

/**
 * 车辆照片列表
 */
public class ArchivesPhotoListBean implements Serializable {

    private String description;
    private String originalPicPath;
    private String picPath;

    /**
     * The banner fragment shows this text under the currently selected photo.
     */
    public String getDescription() {
        return description;
    }

    public String getOriginalPicPath() {
        return originalPicPath;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOriginalPicPath(String originalPicPath) {
        this.originalPicPath = originalPicPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }
}

package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * One page of the example/sample picture banner.
 */
public class BannerBean implements Serializable {
    private String localPhotoPath;
    private String fullPhotoPath;
    private String samplePhotoUrl;
    private String photoDesc;
    private String remake;
    private String imageRemarks;

    public String getLocalPhotoPath() {
        return localPhotoPath;
    }

    public void setLocalPhotoPath(String localPhotoPath) {
        this.localPhotoPath = localPhotoPath;
    }

    public String getFullPhotoPath() {
        return fullPhotoPath;
    }

    public void setFullPhotoPath(String fullPhotoPath) {
        this.fullPhotoPath = fullPhotoPath;
    }

    public String getSamplePhotoUrl() {
        return samplePhotoUrl;
    }

    public void setSamplePhotoUrl(String samplePhotoUrl) {
        this.samplePhotoUrl = samplePhotoUrl;
    }

    public String getPhotoDesc() {
        return photoDesc;
    }

    public void setPhotoDesc(String photoDesc) {
        this.photoDesc = photoDesc;
    }

    public String getRemake() {
        return remake;
    }

    public void setRemake(String remake) {
        this.remake = remake;
    }

    public String getImageRemarks() {
        return imageRemarks;
    }

    public void setImageRemarks(String imageRemarks) {
        this.imageRemarks = imageRemarks;
    }
}

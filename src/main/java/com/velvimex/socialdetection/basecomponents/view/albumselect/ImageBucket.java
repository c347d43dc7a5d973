package com.velvimex.socialdetection.basecomponents.view.albumselect;

import java.util.ArrayList;

/**
 * One album folder and its images.
 */
public class ImageBucket {
    public String bucketName;
    public ArrayList<ImageItem> imageList = new ArrayList<>();

    public int count() {
        return imageList == null ? 0 : imageList.size();
    }
}

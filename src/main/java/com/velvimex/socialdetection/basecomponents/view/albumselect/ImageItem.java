package com.velvimex.socialdetection.basecomponents.view.albumselect;

import java.io.Serializable;

/**
 * One album image: its path, the edited copy's path, and whether it is picked.
 */
public class ImageItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String imagePath;
    public String filePath;
    public String rotate_image_path;
    public boolean isSelected = false;

    public ImageItem() {
    }
}

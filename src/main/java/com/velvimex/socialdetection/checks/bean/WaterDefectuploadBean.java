package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Body of the water defect save request.
 */
public class WaterDefectuploadBean implements Serializable {
    public String reportCode;
    public ArrayList<PhotosBean> photos;

    public static class PhotosBean implements Serializable {
        public String checkItemCode;
        public String defectValueCode;
        public String photoCode;
        public String photoId;
        public String photoName;
        public String photoUrl;
    }
}

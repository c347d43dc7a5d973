package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Guide texts and pictures of the additional photo types.
 */
public class AdditionalPhotoGuideDescBean implements Serializable {
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<DefectdesArrBean> defectdesArr;

        public List<DefectdesArrBean> getDefectdesArr() {
            return defectdesArr;
        }

        public static class DefectdesArrBean implements Serializable {
            private String pictureType;
            private String pictureDes;
            private String pictureUrl;

            public String getPictureType() {
                return pictureType;
            }

            public String getPictureDes() {
                return pictureDes;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }
        }
    }
}

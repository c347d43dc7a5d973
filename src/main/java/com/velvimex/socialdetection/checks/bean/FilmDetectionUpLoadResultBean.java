package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * Answer of the paint film upload.
 */
public class FilmDetectionUpLoadResultBean implements Serializable {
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
        private String photoPath;

        public String getPhotoPath() {
            return photoPath;
        }
    }
}

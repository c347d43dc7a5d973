package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * Answer of the image upload service (ResId "0" on success).
 */
public class ImageUploadBean implements Serializable {
    private String ResId;
    private DataBean Data;

    public String getResId() {
        return ResId;
    }

    public DataBean getData() {
        return Data;
    }

    public static class DataBean implements Serializable {
        private String RelativePath;
        private String AbsolutePath;

        public String getRelativePath() {
            return RelativePath;
        }

        public String getAbsolutePath() {
            return AbsolutePath;
        }
    }
}

package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of the synchronous photo upload with AI defect recognition.
 */
public class OtherSyncAiBean implements Serializable {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String relativePath;
        private String absolutePath;
        private ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> checkItemList;

        public String getRelativePath() {
            return relativePath;
        }

        public String getAbsolutePath() {
            return absolutePath;
        }

        public ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> getCheckItemList() {
            return checkItemList;
        }
    }
}

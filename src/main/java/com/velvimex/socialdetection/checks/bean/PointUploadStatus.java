/*
 * Tracks upload progress for one point code: an overall status, the photo list, and success and
 * fail counters.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PointUploadStatus implements Serializable {
    private String pointCode;
    private UploadStatus bigStatus = UploadStatus.EMPTY;//部位整体状态
    /**
     * Created empty, so getImageList returns a usable list until setImageList replaces the
     * reference; it returns null only if null is passed in.
     */
    private ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> imageList = new ArrayList<>();
    /**
     * Both counters start at 0 and change only through their setters. Nothing here ties them to
     * the size of imageList or to bigStatus, so callers must update all three together.
     */
    private int uploadSuccessCount = 0;
    private int uploadFailCount = 0;

    public UploadStatus getBigStatus() {
        return bigStatus;
    }

    public ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> getImageList() {
        return imageList;
    }

    public String getPointCode() {
        return pointCode;
    }

    public int getUploadFailCount() {
        return uploadFailCount;
    }

    public int getUploadSuccessCount() {
        return uploadSuccessCount;
    }

    public void setBigStatus(UploadStatus bigStatus) {
        this.bigStatus = bigStatus;
    }

    public void setImageList(ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> imageList) {
        this.imageList = imageList;
    }

    public void setPointCode(String pointCode) {
        this.pointCode = pointCode;
    }

    public void setUploadFailCount(int uploadFailCount) {
        this.uploadFailCount = uploadFailCount;
    }

    public void setUploadSuccessCount(int uploadSuccessCount) {
        this.uploadSuccessCount = uploadSuccessCount;
    }
}

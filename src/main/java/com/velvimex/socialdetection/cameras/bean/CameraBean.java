/*
 * Serializable data holder for one photo entry in the camera flow. It records where the image sits
 * on the device and on the server (full, small and half-size paths, plus signature photo paths)
 * and what the photo is (type, description, group and unique codes). It also carries what to check
 * on it (check items, defect values, added-defect data, marked points) and the review results
 * (reject reason, remarks). There is no logic: private fields go through plain getters and
 * setters, while several public fields are read and written directly. Getters hand back the stored
 * objects themselves, so changing a returned list changes the bean.
 */
package com.velvimex.socialdetection.cameras.bean;

import com.velvimex.socialdetection.checks.bean.CheckGetPhotoDefectFullInfoBean;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.WaterDefecterBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it, and previously serialized instances then fail to deserialize. Every
 * object reachable from these fields must also be Serializable, or writing the bean throws
 * NotSerializableException.
 */
public class CameraBean implements Serializable {
    /**
     * Null until setCheckItemList is called.
     */
    private ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> checkItemList;
    /**
     * The int fields read 0 when never set, so a stored 0 cannot be told apart from an unset
     * value.
     */
    private int enableSearchCheckItem;
    private int enableSelectCheckItem;
    private String exampleImageAddress;
    private int fromPanoramicPhoto;
    private String guideAddress;
    private CloudAddDefectDataBean.DataBean mAddDefectDataBean;
    /**
     * A boxed Integer, unlike the other numeric fields: it is null until set, and unboxing
     * getNotFound() into an int while it is null throws NullPointerException.
     */
    private Integer notFound;
    private int number;
    private String photoDesc;
    private String photoGroupCode;
    private String photoLocalPath;
    private String photoLocalSmallPath;
    private String photoNetHalfPath;
    private String photoNetPath;
    private String photoOnlyCode;
    private String photoType;
    private String photoTypeDesc;
    /**
     * photoname and photourl are public with no accessors, so callers write them directly. Nothing
     * in this class links them to photoLocalPath or photoNetPath.
     */
    public String photoname;
    public String photourl;
    /**
     * Null until setPointBeans is called. Because it is declared as a List, whether serialization
     * works depends on the list class actually stored here.
     */
    private List<PointBean> pointBeans;
    public int rejecttype;
    public String pointposition;
    public String defectValueCode;
    /**
     * The only collection created eagerly, so it starts empty rather than null unless some code
     * replaces it by assignment.
     */
    public ArrayList<WaterDefecterBean.DataBean.DefectValuesBean> defectitems = new ArrayList<>();
    public int answerposition;
    public int questionposition;
    private String rejectReason;
    private String remarksInfo;
    /**
     * Public and null until assigned. Whether it serializes depends on the stored list class, as
     * with pointBeans.
     */
    public List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.ImageRemarksBeanX> imageRemarks;
    private int voiceTextRemarks;
    private int require;
    private String reportCode;
    private String signPhotoPath;
    private String signPhotoNetPath;
    private String smallPhotoPath;

    public int getVoiceTextRemarks() {
        return this.voiceTextRemarks;
    }

    public void setVoiceTextRemarks(int voiceTextRemarks) {
        this.voiceTextRemarks = voiceTextRemarks;
    }

    public int getRequire() {
        return this.require;
    }

    public void setRequire(int require) {
        this.require = require;
    }

    public String getReportCode() {
        return this.reportCode;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public String getRemarksInfo() {
        return this.remarksInfo;
    }

    public void setRemarksInfo(String remarksInfo) {
        this.remarksInfo = remarksInfo;
    }

    public String getRejectReason() {
        return this.rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    /**
     * May return null; see the field's comment.
     */
    public Integer getNotFound() {
        return this.notFound;
    }

    public void setNotFound(Integer notFound) {
        this.notFound = notFound;
    }

    public int getNumber() {
        return this.number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getPhotoLocalPath() {
        return this.photoLocalPath;
    }

    public void setPhotoLocalPath(String photoLocalPath) {
        this.photoLocalPath = photoLocalPath;
    }

    public String getPhotoNetPath() {
        return this.photoNetPath;
    }

    public void setPhotoNetPath(String photoNetPath) {
        this.photoNetPath = photoNetPath;
    }

    public String getPhotoNetHalfPath() {
        return this.photoNetHalfPath;
    }

    public void setPhotoNetHalfPath(String photoNetHalfPath) {
        this.photoNetHalfPath = photoNetHalfPath;
    }

    public int getFromPanoramicPhoto() {
        return this.fromPanoramicPhoto;
    }

    public void setFromPanoramicPhoto(int fromPanoramicPhoto) {
        this.fromPanoramicPhoto = fromPanoramicPhoto;
    }

    public String getPhotoDesc() {
        return this.photoDesc;
    }

    public String getExampleImageAddress() {
        return this.exampleImageAddress;
    }

    public void setExampleImageAddress(String exampleImageAddress) {
        this.exampleImageAddress = exampleImageAddress;
    }

    public String getGuideAddress() {
        return this.guideAddress;
    }

    public void setGuideAddress(String guideAddress) {
        this.guideAddress = guideAddress;
    }

    public void setPhotoDesc(String photoDesc) {
        this.photoDesc = photoDesc;
    }

    public String getPhotoType() {
        return this.photoType;
    }

    public void setPhotoType(String photoType) {
        this.photoType = photoType;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from it changes this
     * bean's check items.
     */
    public ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> getCheckItemList() {
        return this.checkItemList;
    }

    public void setCheckItemList(ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> checkItemList) {
        this.checkItemList = checkItemList;
    }

    public List<PointBean> getPointBeans() {
        return this.pointBeans;
    }

    public void setPointBeans(List<PointBean> pointBeans) {
        this.pointBeans = pointBeans;
    }

    public String getPhotoTypeDesc() {
        return this.photoTypeDesc;
    }

    public void setPhotoTypeDesc(String photoTypeDesc) {
        this.photoTypeDesc = photoTypeDesc;
    }

    public String getPhotoLocalSmallPath() {
        return this.photoLocalSmallPath;
    }

    public void setPhotoLocalSmallPath(String photoLocalSmallPath) {
        this.photoLocalSmallPath = photoLocalSmallPath;
    }

    public int getEnableSearchCheckItem() {
        return this.enableSearchCheckItem;
    }

    public void setEnableSearchCheckItem(int enableSearchCheckItem) {
        this.enableSearchCheckItem = enableSearchCheckItem;
    }

    public int getEnableSelectCheckItem() {
        return this.enableSelectCheckItem;
    }

    public void setEnableSelectCheckItem(int enableSelectCheckItem) {
        this.enableSelectCheckItem = enableSelectCheckItem;
    }

    public String getPhotoOnlyCode() {
        return this.photoOnlyCode;
    }

    public void setPhotoOnlyCode(String photoOnlyCode) {
        this.photoOnlyCode = photoOnlyCode;
    }

    public String getPhotoGroupCode() {
        return this.photoGroupCode;
    }

    public void setPhotoGroupCode(String photoGroupCode) {
        this.photoGroupCode = photoGroupCode;
    }

    public String getSignPhotoPath() {
        return this.signPhotoPath;
    }

    public void setSignPhotoPath(String signPhotoPath) {
        this.signPhotoPath = signPhotoPath;
    }

    public String getSignPhotoNetPath() {
        return this.signPhotoNetPath;
    }

    public void setSignPhotoNetPath(String signPhotoNetPath) {
        this.signPhotoNetPath = signPhotoNetPath;
    }

    public String getSmallPhotoPath() {
        return this.smallPhotoPath;
    }

    public void setSmallPhotoPath(String smallPhotoPath) {
        this.smallPhotoPath = smallPhotoPath;
    }

    /**
     * The m prefix is dropped in the accessor names, so java.beans introspection sees the property
     * as addDefectDataBean.
     */
    public CloudAddDefectDataBean.DataBean getAddDefectDataBean() {
        return this.mAddDefectDataBean;
    }

    public void setAddDefectDataBean(CloudAddDefectDataBean.DataBean addDefectDataBean) {
        this.mAddDefectDataBean = addDefectDataBean;
    }

    /**
     * One marked point, held as two int coordinates. Both read 0 until set, so an unset point
     * looks like (0, 0). It is Serializable itself so that pointBeans can be written together with
     * the parent bean.
     */
    public static class PointBean implements Serializable {
        private int xPoint;
        private int yPoint;

        /**
         * The accessors keep a lowercase x or y after get/set (setxPoint, getyPoint), so callers
         * must use these exact names.
         */
        public void setxPoint(int xPoint) {
            this.xPoint = xPoint;
        }

        public void setyPoint(int yPoint) {
            this.yPoint = yPoint;
        }

        public int getxPoint() {
            return this.xPoint;
        }

        public int getyPoint() {
            return this.yPoint;
        }
    }
}

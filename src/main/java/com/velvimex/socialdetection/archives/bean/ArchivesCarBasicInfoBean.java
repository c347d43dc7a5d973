/*
 * Holds the basic identity of one vehicle (frame number, plate, location and display name)
 * together with its photo list. Values are stored and returned exactly as set, with no validation
 * or defaults beyond Java's null.
 */
package com.velvimex.socialdetection.archives.bean;

import java.util.List;

public class ArchivesCarBasicInfoBean {

    // 车辆车架号
    private String carVin;
    // 车牌号码
    private String license;
    // 车辆所在地
    private String location;
    // 照片列表
    private List<ArchivesPhotoListBean> photoList;
    // 车辆名称
    private String productName;

    public String getCarVin() {
        return carVin;
    }

    public String getLicense() {
        return license;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Returns the stored list itself, not a copy. It stays null until setPhotoList is called, so
     * callers must check for null before calling size().
     */
    public List<ArchivesPhotoListBean> getPhotoList() {
        return photoList;
    }

    public String getProductName() {
        return productName;
    }

    public void setCarVin(String carVin) {
        this.carVin = carVin;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPhotoList(List<ArchivesPhotoListBean> photoList) {
        this.photoList = photoList;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}

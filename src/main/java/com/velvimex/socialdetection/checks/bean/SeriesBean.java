package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * One car series of a brand.
 */
public class SeriesBean implements Serializable {
    public boolean istitle;
    private String brandId;
    private String brandName;
    private String manufacturerName;
    private String mainSeriesId;
    private String mainSeriesNameCH;
    private String subSeriesId;
    private String subSeriesNameCH;

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public String getMainSeriesId() {
        return mainSeriesId;
    }

    public String getMainSeriesNameCH() {
        return mainSeriesNameCH;
    }

    public String getSubSeriesId() {
        return subSeriesId;
    }

    public String getSubSeriesNameCH() {
        return subSeriesNameCH;
    }

    public void setSubSeriesNameCH(String subSeriesNameCH) {
        this.subSeriesNameCH = subSeriesNameCH;
    }
}

package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * One car model of a series.
 */
public class ModelBean implements Serializable {
    public boolean istitle;
    private String brandId;
    private String newSeriesId;
    private String carModelId;
    private String modelName;
    private String manufacturerName;
    private String miitEnduranceMileage;

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setNewSeriesId(String newSeriesId) {
        this.newSeriesId = newSeriesId;
    }

    public String getCarModelId() {
        return carModelId;
    }

    public void setCarModelId(String carModelId) {
        this.carModelId = carModelId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public String getMiitEnduranceMileage() {
        return miitEnduranceMileage;
    }

    public void setMiitEnduranceMileage(String miitEnduranceMileage) {
        this.miitEnduranceMileage = miitEnduranceMileage;
    }
}

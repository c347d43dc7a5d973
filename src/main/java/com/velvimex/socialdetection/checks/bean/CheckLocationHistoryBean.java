/*
 * Holds a province and a city, each as a code and a name in strings, with plain getters and
 * setters and no checks.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * Nothing ties a code to its name, so callers should set both halves of a pair together to keep
 * them consistent.
 */
public class CheckLocationHistoryBean implements Serializable{
    /**
     * 省编号
     */
    private String provinceCode;
    /**
     * 省名称
     */
    private String provinName;
    /**
     * 市编号
     */
    private String cityCode;
    /**
     * 市名称
     */
    private String cityName;


    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getProvinName() {
        return provinName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }


    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setProvinName(String provinName) {
        this.provinName = provinName;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }




}

package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * One car brand of the brand list.
 */
public class BrandBean implements Serializable {
    private String brandId;
    private String chineseName;
    private String firstLetter;
    private String logoImageUri;

    public String getBrandId() {
        return brandId;
    }

    public String getChineseName() {
        return chineseName;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getLogoImageUri() {
        return logoImageUri;
    }
}

package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Brands grouped under one label (initial letter).
 */
public class BrandInfo implements Serializable {
    private String label;
    private List<BrandBean> options;

    public String getLabel() {
        return label;
    }

    public List<BrandBean> getOptions() {
        return options;
    }
}

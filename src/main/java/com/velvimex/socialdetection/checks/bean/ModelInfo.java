package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Models grouped under one label (year).
 */
public class ModelInfo implements Serializable {
    private String label;
    private List<ModelBean> options;

    public String getLabel() {
        return label;
    }

    public List<ModelBean> getOptions() {
        return options;
    }
}

package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Series grouped under one label (manufacturer).
 */
public class SeriesInfo implements Serializable {
    private String label;
    private List<SeriesBean> options;

    public String getLabel() {
        return label;
    }

    public List<SeriesBean> getOptions() {
        return options;
    }
}

package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of get_provices_city for the location content list.
 */
public class DetectionLocationBean implements Serializable {
    private List<DetectionLocationBaseBean> data;

    public List<DetectionLocationBaseBean> getData() {
        return data;
    }
}

package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of get_provices_city for the location pickers.
 */
public class CarLocationBeanOut implements Serializable {
    private List<CarLocationBean> data;

    public List<CarLocationBean> getData() {
        return data;
    }
}

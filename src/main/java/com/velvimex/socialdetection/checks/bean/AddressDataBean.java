package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of areaApi/getFullArea: the province/city/district tree.
 */
public class AddressDataBean implements Serializable {
    private ArrayList<AddressJsonBean> data;

    public ArrayList<AddressJsonBean> getData() {
        return data;
    }
}

package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of the series list request.
 */
public class SeriesListInfo implements Serializable {
    private String code;
    private String msg;
    private ArrayList<SeriesInfo> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<SeriesInfo> getData() {
        return data;
    }
}

package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of the model list request.
 */
public class ModelsListInfo implements Serializable {
    private String code;
    private String msg;
    private ArrayList<ModelInfo> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<ModelInfo> getData() {
        return data;
    }
}

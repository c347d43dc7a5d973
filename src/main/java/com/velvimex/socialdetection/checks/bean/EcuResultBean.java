package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * ECU result of a report; data is the result page URL.
 */
public class EcuResultBean extends NewBaseBean implements Serializable {
    private String data;

    public String getData() {
        return data;
    }
}

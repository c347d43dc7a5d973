package com.velvimex.socialdetection.archives.bean;

import java.io.Serializable;

/**
 * One name and value row of the car archive detail (order, normal and exception items).
 */
public class ArchivesCarItemBean implements Serializable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

package com.velvimex.socialdetection.businesscomponents.api;

public class URLBuilder$URLEntity {
    /**
     * urlTag is a string resource id, as subclasses pass R.string values.
     */
    public URLBuilder$URLEntity(int urlTag) {
    }
}

package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * Answer of the head image upload.
 */
public class HeadUploadResponse implements Serializable {
    public int code;
}

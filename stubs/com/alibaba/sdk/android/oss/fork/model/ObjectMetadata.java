// Stand-in for the Aliyun OSS Android client (com.alibaba.sdk.android.oss.fork): headers stored with an object.
package com.alibaba.sdk.android.oss.fork.model;

import java.util.Date;

public class ObjectMetadata {

    private String contentDisposition;
    private Date lastModified;

    public void setContentDisposition(String contentDisposition) {
        this.contentDisposition = contentDisposition;
    }

    public String getContentDisposition() {
        return contentDisposition;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    public Date getLastModified() {
        return lastModified;
    }
}

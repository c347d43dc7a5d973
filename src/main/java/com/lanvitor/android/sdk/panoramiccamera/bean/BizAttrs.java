package com.lanvitor.android.sdk.panoramiccamera.bean;

/**
 * Business attributes sent with a new VR task (JSON).
 */
public class BizAttrs {

    public String uid;
    public String platform = "android";
    public long createTime;

    public BizAttrs(String uid, long createTime) {
        this.uid = uid;
        this.createTime = createTime;
    }
}

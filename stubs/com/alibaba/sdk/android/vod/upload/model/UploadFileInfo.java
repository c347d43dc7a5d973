// Stand-in for the Aliyun VOD upload client (com.alibaba.sdk.android.vod.upload): one queued file and where it went.
package com.alibaba.sdk.android.vod.upload.model;

public class UploadFileInfo {

    public static final int WAITING = 0;
    public static final int UPLOADING = 1;
    public static final int SUCCESS = 2;
    public static final int FAILURE = 3;

    private final String filePath;
    private final VodInfo vodInfo;
    private volatile int status = WAITING;
    private String endpoint;
    private String bucket;
    private String object;

    public UploadFileInfo(String filePath, VodInfo vodInfo) {
        this.filePath = filePath;
        this.vodInfo = vodInfo;
    }

    public String getFilePath() {
        return filePath;
    }

    public VodInfo getVodInfo() {
        return vodInfo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    /** The object key the file is stored under (FileName of the upload address). */
    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }
}

package com.lanvitor.android.sdk.prome.model;

/**
 * State of one APK download, kept as JSON in infoFilePath. status: 0 not started, 1 running,
 * 2 finished.
 */
public class FileDownloadModel {

    public static final int STATUS_NONE = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_FINISHED = 2;

    private String url;
    private String targetFilePath;
    private String infoFilePath;
    private int status;
    private long currentSize;
    private long totalSize;

    public FileDownloadModel(String url, String targetFilePath, String infoFilePath) {
        this.url = url;
        this.targetFilePath = targetFilePath;
        this.infoFilePath = infoFilePath;
    }

    public String getUrl() {
        return url;
    }

    public String getTargetFilePath() {
        return targetFilePath;
    }

    public String getInfoFilePath() {
        return infoFilePath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}

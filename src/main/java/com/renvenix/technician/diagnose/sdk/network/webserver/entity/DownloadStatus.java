package com.renvenix.technician.diagnose.sdk.network.webserver.entity;

/**
 * 下载状态: one row of the download screen.
 */
public class DownloadStatus {
    /**
     * 状态文字
     */
    private String status;
    private int fileSize;
    private int downloadSize;
    /**
     * true: the row offers "重新下载"
     */
    private boolean statusRedownload;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(int downloadSize) {
        this.downloadSize = downloadSize;
    }

    public boolean isStatusRedownload() {
        return statusRedownload;
    }

    public void setStatusRedownload(boolean statusRedownload) {
        this.statusRedownload = statusRedownload;
    }
}

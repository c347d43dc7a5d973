package com.renvenix.technician.diagnose.sdk.network.entity;

/**
 * 诊断软件升级信息 (the data object of the latest-version answer)
 */
public class UpdateInfo {
    /**
     * 下载地址
     */
    private String url;
    /**
     * 最新版本号
     */
    private String vision_no;
    /**
     * 更新说明
     */
    private String remark;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVision_no() {
        return vision_no;
    }

    public void setVision_no(String vision_no) {
        this.vision_no = vision_no;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

/*
 * Describes one named report with an int status and the abnormal items found in it. It reuses
 * ArchivesCarItemBean, the item type of the detail's abnormal and normal lists.
 */
package com.velvimex.socialdetection.archives.bean;

import java.util.List;

public class ArchivesReportListBean {

    private String reportName;
    private int reportStatus;
    private List<ArchivesCarItemBean> exceptionItem;

    public List<ArchivesCarItemBean> getExceptionItem() {
        return exceptionItem;
    }

    public String getReportName() {
        return reportName;
    }

    /**
     * No status values are defined in this class; the int defaults to 0 when unset.
     */
    public int getReportStatus() {
        return reportStatus;
    }

    public void setExceptionItem(List<ArchivesCarItemBean> exceptionItem) {
        this.exceptionItem = exceptionItem;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public void setReportStatus(int reportStatus) {
        this.reportStatus = reportStatus;
    }
}

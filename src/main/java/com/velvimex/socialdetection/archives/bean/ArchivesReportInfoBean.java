/*
 * Collects a vehicle's report data: the report link, per-report breakdowns, and three record kinds
 * (insurance, repair and traffic violation). Each record kind has a matching count, status code
 * and link. Everything is stored exactly as set, and no field depends on another.
 */
package com.velvimex.socialdetection.archives.bean;

import java.util.List;

public class ArchivesReportInfoBean {

    // 报告URL
    private String reportUrl;
    // 车型估价详情
    private List<ArchivesReportListBean> reportList;
    // 出险次数
    private int insuranceCount;
    // 出险状态 1表示 显示灰色  2表示显示待处理
    private int insuranceStatus;
    //  出险信息
    private String insuranceUrl;
    // 维修次数
    private int repairCount;
    // 维修状态1表示 显示灰色  2表示显示待处理
    private int repairStatus;
    // 维修信息
    private String repairUrl;
    // 违章次数
    private int illegalCount;
    // 违章状态1表示 显示灰色  2表示显示待处理
    private int illegalStatus;
    // 违章信息
    private String illegalUrl;
    // 估价帮手URL
    private String evaluationHelperUrl;
    // 快速定价
    private String quickPricing;
    // 定价模式
    private String fixedPriceModel;
    // 其他信息
    private String otherMessage;


    public String getEvaluationHelperUrl() {
        return evaluationHelperUrl;
    }

    /**
     * Pricing model is free text here; no allowed values are defined in this class.
     */
    public String getFixedPriceModel() {
        return fixedPriceModel;
    }

    public int getIllegalCount() {
        return illegalCount;
    }

    /**
     * Per the field note, 1 shows grey and 2 shows pending. Any other value, including the default
     * 0 when unset, has no meaning defined here. The same rule applies to insuranceStatus and
     * repairStatus.
     */
    public int getIllegalStatus() {
        return illegalStatus;
    }

    public String getIllegalUrl() {
        return illegalUrl;
    }

    /**
     * Counts are ints that default to 0, so an unset count cannot be told apart from a real zero.
     * The same holds for repairCount and illegalCount.
     */
    public int getInsuranceCount() {
        return insuranceCount;
    }

    public int getInsuranceStatus() {
        return insuranceStatus;
    }

    public String getInsuranceUrl() {
        return insuranceUrl;
    }

    public String getOtherMessage() {
        return otherMessage;
    }

    public String getQuickPricing() {
        return quickPricing;
    }

    public int getRepairCount() {
        return repairCount;
    }

    public int getRepairStatus() {
        return repairStatus;
    }

    public String getRepairUrl() {
        return repairUrl;
    }

    /**
     * Returns the stored list without copying. It is null until setReportList is called.
     */
    public List<ArchivesReportListBean> getReportList() {
        return reportList;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setEvaluationHelperUrl(String evaluationHelperUrl) {
        this.evaluationHelperUrl = evaluationHelperUrl;
    }

    public void setFixedPriceModel(String fixedPriceModel) {
        this.fixedPriceModel = fixedPriceModel;
    }

    public void setIllegalCount(int illegalCount) {
        this.illegalCount = illegalCount;
    }

    public void setIllegalStatus(int illegalStatus) {
        this.illegalStatus = illegalStatus;
    }

    public void setIllegalUrl(String illegalUrl) {
        this.illegalUrl = illegalUrl;
    }

    public void setInsuranceCount(int insuranceCount) {
        this.insuranceCount = insuranceCount;
    }

    public void setInsuranceStatus(int insuranceStatus) {
        this.insuranceStatus = insuranceStatus;
    }

    public void setInsuranceUrl(String insuranceUrl) {
        this.insuranceUrl = insuranceUrl;
    }

    public void setOtherMessage(String otherMessage) {
        this.otherMessage = otherMessage;
    }

    public void setQuickPricing(String quickPricing) {
        this.quickPricing = quickPricing;
    }

    public void setRepairCount(int repairCount) {
        this.repairCount = repairCount;
    }

    public void setRepairStatus(int repairStatus) {
        this.repairStatus = repairStatus;
    }

    public void setRepairUrl(String repairUrl) {
        this.repairUrl = repairUrl;
    }

    public void setReportList(List<ArchivesReportListBean> reportList) {
        this.reportList = reportList;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }
}

package com.velvimex.socialdetection.basecomponents.utils.file;

import java.io.Serializable;

/**
 * One user-operation statistics record.
 */
public class Statistics implements Serializable {
    private static final long serialVersionUID = 1L;

    private String reffer;
    private String url;
    private String productLine;
    private String eventType;
    private String deploymentEnvironment;
    private String statisticsId;
    private String userOpt;
    private String optTime;

    public Statistics() {
    }

    public String getReffer() {
        return reffer;
    }

    public void setReffer(String reffer) {
        this.reffer = reffer;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProductLine() {
        return productLine;
    }

    public void setProductLine(String productLine) {
        this.productLine = productLine;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getDeploymentEnvironment() {
        return deploymentEnvironment;
    }

    public void setDeploymentEnvironment(String deploymentEnvironment) {
        this.deploymentEnvironment = deploymentEnvironment;
    }

    public String getStatisticsId() {
        return statisticsId;
    }

    public void setStatisticsId(String statisticsId) {
        this.statisticsId = statisticsId;
    }

    public String getUserOpt() {
        return userOpt;
    }

    public void setUserOpt(String userOpt) {
        this.userOpt = userOpt;
    }

    public String getOptTime() {
        return optTime;
    }

    public void setOptTime(String optTime) {
        this.optTime = optTime;
    }

    @Override
    public String toString() {
        return "Statistics{statisticsId='" + statisticsId + "', userOpt='" + userOpt + "', optTime='" + optTime + "'}";
    }
}

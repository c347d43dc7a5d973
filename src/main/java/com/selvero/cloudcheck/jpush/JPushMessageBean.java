/*
 * Holds the push notification extras that JPushReceiver parses with Gson: a business id, a service
 * type that picks the screen to open, and a report URL.
 */
package com.selvero.cloudcheck.jpush;

import java.io.Serializable;

public class JPushMessageBean implements Serializable {

    /**
     * Gson matches JSON keys to these field names exactly, so the spelling "bussinessId" must be
     * kept as is.
     */
    private String bussinessId;
    private String serviceType;
    private String reportUrl;

    public String getBussinessId() {
        return bussinessId;
    }

    public void setBussinessId(String bussinessId) {
        this.bussinessId = bussinessId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }
}

package com.velvimex.socialdetection.checks.bean;

/**
 * RxBus2 event of the valuation and additional photo cameras: an id with the changed valuation
 * order or detection data, or with two codes.
 */
public class RxBusTradingHallEvent {
    private Integer id;
    private int aucId;
    private int attention;
    private ValuationInfoBean.DataBean mValuationInfoBean;
    private CloudDetectionInfoBean.DataBean mCloudDetectionInfoBean;

    public RxBusTradingHallEvent(int id, int aucId) {
        this.id = id;
        this.aucId = aucId;
    }

    public RxBusTradingHallEvent(int id, ValuationInfoBean.DataBean valuationInfoBean) {
        this.id = id;
        this.mValuationInfoBean = valuationInfoBean;
    }

    public RxBusTradingHallEvent(Integer id, CloudDetectionInfoBean.DataBean cloudDetectionInfoBean) {
        this.id = id;
        this.mCloudDetectionInfoBean = cloudDetectionInfoBean;
    }

    public Integer getId() {
        return id;
    }

    public int getAucId() {
        return aucId;
    }

    public int getAttention() {
        return attention;
    }

    public ValuationInfoBean.DataBean getmValuationInfoBean() {
        return mValuationInfoBean;
    }

    public CloudDetectionInfoBean.DataBean getmCloudDetectionInfoBean() {
        return mCloudDetectionInfoBean;
    }
}

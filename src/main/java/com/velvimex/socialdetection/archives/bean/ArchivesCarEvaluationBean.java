/*
 * Carries one vehicle's evaluation: status, appraiser, new-car and estimated prices, display flags
 * and a price history. Prices and status are Strings, the two price flags are ints and the three
 * record flags are booleans, so each needs its own kind of check. PriceListBean entries in
 * priceList each hold one past pricing by one person.
 */
package com.velvimex.socialdetection.archives.bean;

import java.util.List;

/**
 * Description:车辆评估信息
 */
public class ArchivesCarEvaluationBean {

    // 评估状态 0未开始 1完成 2正在评估
    private String evaluationStatus;
    // 估价师
    private String appraiser;
    // 新车指导价
    private String newCarPrice;
    // 收购估价,0则展示不参考价格
    private String buyCarPrice;
    // 代售估价,0则展示不参考价格
    private String sellerCarPrice;
    // 收购展示不参考价  1显示
    private int buyCarPriceSwitch;
    // 代售展示不参考价  1显示
    private int sellerCarPriceSwitch;
    // 价格整备说明	，主要用于mainenance获取
    private String priceRemark;
    // true显示
    private boolean illegalSwitch;
    // false显示
    private boolean repairSwitch;
    // false 显示
    private boolean insuranceSwitch;

    // 价格记录
    private List<PriceListBean> priceList;

    public String getAppraiser() {
        return appraiser;
    }

    /**
     * Price kept as text. Per the field note, a value of 0 means showing the not-for-reference
     * price, so the check is a string comparison such as "0".equals(price). Parsing to a number is
     * left to the caller.
     */
    public String getBuyCarPrice() {
        return buyCarPrice;
    }

    /**
     * An int flag, not a boolean. Per the field note, 1 means showing the not-for-reference label,
     * so test for 1 rather than treating any nonzero value as on.
     */
    public int getBuyCarPriceSwitch() {
        return buyCarPriceSwitch;
    }

    /**
     * Returned as a String, so the status codes 0, 1 and 2 from the field note must be compared as
     * text, for example "1".equals(status). Using == would compare references.
     */
    public String getEvaluationStatus() {
        return evaluationStatus;
    }

    /**
     * true means show here, while repairSwitch and insuranceSwitch show on false. All three
     * default to false, so an unset bean hides the illegal section and shows the other two.
     */
    public boolean isIllegalSwitch() {
        return illegalSwitch;
    }

    public boolean isInsuranceSwitch() {
        return insuranceSwitch;
    }

    public String getNewCarPrice() {
        return newCarPrice;
    }

    /**
     * Returns the stored list without copying. It is null until setPriceList is called, and
     * entries keep whatever order they were set in.
     */
    public List<PriceListBean> getPriceList() {
        return priceList;
    }

    public String getPriceRemark() {
        return priceRemark;
    }

    public boolean isRepairSwitch() {
        return repairSwitch;
    }

    public String getSellerCarPrice() {
        return sellerCarPrice;
    }

    public int getSellerCarPriceSwitch() {
        return sellerCarPriceSwitch;
    }

    public void setAppraiser(String appraiser) {
        this.appraiser = appraiser;
    }

    public void setBuyCarPrice(String buyCarPrice) {
        this.buyCarPrice = buyCarPrice;
    }

    public void setBuyCarPriceSwitch(int buyCarPriceSwitch) {
        this.buyCarPriceSwitch = buyCarPriceSwitch;
    }

    public void setEvaluationStatus(String evaluationStatus) {
        this.evaluationStatus = evaluationStatus;
    }

    public void setIllegalSwitch(boolean illegalSwitch) {
        this.illegalSwitch = illegalSwitch;
    }

    public void setInsuranceSwitch(boolean insuranceSwitch) {
        this.insuranceSwitch = insuranceSwitch;
    }

    public void setNewCarPrice(String newCarPrice) {
        this.newCarPrice = newCarPrice;
    }

    public void setPriceList(List<PriceListBean> priceList) {
        this.priceList = priceList;
    }

    public void setPriceRemark(String priceRemark) {
        this.priceRemark = priceRemark;
    }

    public void setRepairSwitch(boolean repairSwitch) {
        this.repairSwitch = repairSwitch;
    }

    public void setSellerCarPrice(String sellerCarPrice) {
        this.sellerCarPrice = sellerCarPrice;
    }

    public void setSellerCarPriceSwitch(int sellerCarPriceSwitch) {
        this.sellerCarPriceSwitch = sellerCarPriceSwitch;
    }

    /**
     * One price-history entry: who priced it (name and member code), its title, when it was
     * created, and the sell and buy guide prices. All are raw Strings, with no parsing or ordering
     * applied here.
     */
    public static class PriceListBean {
        // 评估人
        private String priceMemberName;
        // 评估人 member code
        private String priceMemberCode;
        private String title;
        // 价格创建日期
        private String createTime;
        // 代售指导价
        private String sellGuidePrice;
        // 收购指导价
        private String buyGuidePrice;

        public String getBuyGuidePrice() {
            return buyGuidePrice;
        }

        /**
         * Creation time is an unparsed String, so comparing entries by time needs parsing outside
         * this class.
         */
        public String getCreateTime() {
            return createTime;
        }

        public String getPriceMemberCode() {
            return priceMemberCode;
        }

        public String getPriceMemberName() {
            return priceMemberName;
        }

        public String getSellGuidePrice() {
            return sellGuidePrice;
        }

        public String getTitle() {
            return title;
        }

        public void setBuyGuidePrice(String buyGuidePrice) {
            this.buyGuidePrice = buyGuidePrice;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setPriceMemberCode(String priceMemberCode) {
            this.priceMemberCode = priceMemberCode;
        }

        public void setPriceMemberName(String priceMemberName) {
            this.priceMemberName = priceMemberName;
        }

        public void setSellGuidePrice(String sellGuidePrice) {
            this.sellGuidePrice = sellGuidePrice;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

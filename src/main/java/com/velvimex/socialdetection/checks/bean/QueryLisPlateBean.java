package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Auction history of a licence plate (trade list).
 */
public class QueryLisPlateBean implements Serializable {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String tradeCode;
        private String creator;
        private String rankLevel;
        private String rankDesc;
        private String importClientCN;
        private String auctionDateTime;

        public String getTradeCode() {
            return tradeCode;
        }

        public String getCreator() {
            return creator;
        }

        public String getRankLevel() {
            return rankLevel;
        }

        public String getRankDesc() {
            return rankDesc;
        }

        public String getImportClientCN() {
            return importClientCN;
        }

        public String getAuctionDateTime() {
            return auctionDateTime;
        }
    }
}

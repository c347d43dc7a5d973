package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Auction history of a licence plate.
 */
public class QueryLicenseBean implements Serializable {
    private String code;
    private String msg;
    private List<Data> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String creator;
        private String rankLevel;
        private String rankDesc;
        private String importClientCN;
        private String auctionDateTime;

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

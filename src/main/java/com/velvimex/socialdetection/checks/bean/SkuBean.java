package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * Price of the detection product.
 */
public class SkuBean implements Serializable {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String marketPrice;
        private String afterTheDiscount;
        private int statementType;

        public String getMarketPrice() {
            return marketPrice;
        }

        public String getAfterTheDiscount() {
            return afterTheDiscount;
        }

        public int getStatementType() {
            return statementType;
        }
    }
}

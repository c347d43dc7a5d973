package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Buy and sell channels (stock in / sale out) offered by the quick entry.
 */
public class WangbaoquanModel implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public SellAndInstockBean SellAndInstock;

        public static class SellAndInstockBean implements Serializable {
            public ArrayList<InandOutstockDate> Instock;
            public ArrayList<InandOutstockDate> Outsale;
        }

        public static class InandOutstockDate implements Serializable {
            public String name;
            public String value;
        }
    }
}

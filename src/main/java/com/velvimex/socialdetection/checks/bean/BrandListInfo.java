package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of the brand list request.
 */
public class BrandListInfo implements Serializable {
    private String code;
    private BrandData data;

    public String getCode() {
        return code;
    }

    public BrandData getData() {
        return data;
    }

    public static class BrandData implements Serializable {
        private ArrayList<BrandInfo> brandGroups;
        private ArrayList<BrandBean> historyBrands;

        public ArrayList<BrandInfo> getBrandGroups() {
            return brandGroups;
        }

        public ArrayList<BrandBean> getHistoryBrands() {
            return historyBrands;
        }
    }
}

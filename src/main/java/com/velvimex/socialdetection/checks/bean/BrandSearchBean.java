package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the brand/series search.
 */
public class BrandSearchBean implements Serializable {
    private String code;
    private List<BrandSearchData> data;

    public String getCode() {
        return code;
    }

    public List<BrandSearchData> getData() {
        return data;
    }

    public static class BrandSearchData implements Serializable {
        private String brandCode;
        private String brandName;
        private String seriesCode;
        private String seriesName;

        public String getBrandCode() {
            return brandCode;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getSeriesCode() {
            return seriesCode;
        }

        public String getSeriesName() {
            return seriesName;
        }
    }
}

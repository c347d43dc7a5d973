/*
 * Holds a series response: a result code and description around a list of sub-brands, each with
 * its own list of series. Every series repeats its brand and sub-series ids and names, so it can
 * be read without its parent entry. Only stored state, Serializable throughout, with null lists
 * and 0 ints until set.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so changing any field breaks reading older serialized
 * instances.
 */
public class BrandSeriaBean implements Serializable {

    private String StateDescription;
    private int resultCode;
    private List<DataBean> Data;

    public String getStateDescription() {
        return StateDescription;
    }

    public int getResultCode() {
        return resultCode;
    }

    /**
     * Returns the live list, so callers who change it change this bean.
     */
    public List<DataBean> getData() {
        return Data;
    }

    public void setStateDescription(String StateDescription) {
        this.StateDescription = StateDescription;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * SubBrandId and SubBrandName are not tied in code to the sub-series ids and names in each
     * SeriesBean; keeping them consistent is up to whatever fills the data.
     */
    public static class DataBean implements Serializable{

        private int SubBrandId;
        private String SubBrandName;
        private List<SeriesBean> Series;

        public int getSubBrandId() {
            return SubBrandId;
        }

        public String getSubBrandName() {
            return SubBrandName;
        }

        /**
         * Returns the stored list itself, or null when it was never set.
         */
        public List<SeriesBean> getSeries() {
            return Series;
        }

        public void setSubBrandId(int SubBrandId) {
            this.SubBrandId = SubBrandId;
        }

        public void setSubBrandName(String SubBrandName) {
            this.SubBrandName = SubBrandName;
        }

        public void setSeries(List<SeriesBean> Series) {
            this.Series = Series;
        }

        /**
         * Three id levels, brand, series and sub-series, each paired with a name; Display is a
         * separate text field.
         */
        public static class SeriesBean implements Serializable{

            private int BrandId;
            private String BrandName;
            private String Display;
            /**
             * The int ids read 0 when unset.
             */
            private int SeriesId;
            private String SeriesName;
            private int SubSeriesId;
            private String SubSeriesName;

            public int getBrandId() {
                return BrandId;
            }

            public String getBrandName() {
                return BrandName;
            }

            public String getDisplay() {
                return Display;
            }

            public int getSeriesId() {
                return SeriesId;
            }

            public String getSeriesName() {
                return SeriesName;
            }

            public int getSubSeriesId() {
                return SubSeriesId;
            }

            public String getSubSeriesName() {
                return SubSeriesName;
            }

            public void setBrandId(int BrandId) {
                this.BrandId = BrandId;
            }

            public void setBrandName(String BrandName) {
                this.BrandName = BrandName;
            }

            public void setDisplay(String Display) {
                this.Display = Display;
            }

            public void setSeriesId(int SeriesId) {
                this.SeriesId = SeriesId;
            }

            public void setSeriesName(String SeriesName) {
                this.SeriesName = SeriesName;
            }

            public void setSubSeriesId(int SubSeriesId) {
                this.SubSeriesId = SubSeriesId;
            }

            public void setSubSeriesName(String SubSeriesName) {
                this.SubSeriesName = SubSeriesName;
            }
        }
    }
}

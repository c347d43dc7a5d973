/*
 * Holds a car-model response: a result code and description around a list of groups, each pairing
 * an annual model label with the models listed under it. Each model carries brand, series and
 * sub-series ids with their names, plus text for display, gear, CC, guide price, suffix and year.
 * There is no logic, only stored state, and every class is Serializable so the whole graph can be
 * written out.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Without a serialVersionUID, any change to the fields alters the computed id and breaks reading
 * copies serialized earlier.
 */
public class BrandModleBean implements Serializable {

    private String StateDescription;
    private int resultCode;
    /**
     * Null until set; getData returns this same list, not a copy.
     */
    private List<DataBean> Data;

    public String getStateDescription() {
        return StateDescription;
    }

    public int getResultCode() {
        return resultCode;
    }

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
     * AnnualModel is kept as text and the groups are not sorted here, so they stay in the order
     * the list was given.
     */
    public static class DataBean implements Serializable{

        private String AnnualModel;
        /**
         * A null or empty list gives a group with no models, and nothing here removes such groups.
         */
        private List<CarModelListBean> CarModelList;

        public String getAnnualModel() {
            return AnnualModel;
        }

        public List<CarModelListBean> getCarModelList() {
            return CarModelList;
        }

        public void setAnnualModel(String AnnualModel) {
            this.AnnualModel = AnnualModel;
        }

        public void setCarModelList(List<CarModelListBean> CarModelList) {
            this.CarModelList = CarModelList;
        }

        /**
         * Links a model to its brand, series and sub-series by int id; each id reads 0 when unset,
         * so a 0 here may mean it was never filled.
         */
        public static class CarModelListBean implements Serializable{

            private int BrandId;
            private String BrandName;
            private String CC;
            private String Display;
            private String Gear;
            /**
             * Price, year, CC and gear are held as text, so sorting or comparing them as strings
             * is lexical; for example "9" sorts after "10".
             */
            private String GuidePrice;
            /**
             * The only model key here; ModelName is free text and nothing here keeps it unique.
             */
            private int ModelId;
            private String ModelName;
            private int SeriesId;
            private String SeriesName;
            private int SubSeriesId;
            private String SubSeriesName;
            private String Suffix;
            private String Year;

            public int getBrandId() {
                return BrandId;
            }

            public String getBrandName() {
                return BrandName;
            }

            public String getCC() {
                return CC;
            }

            public String getDisplay() {
                return Display;
            }

            public String getGear() {
                return Gear;
            }

            public String getGuidePrice() {
                return GuidePrice;
            }

            public int getModelId() {
                return ModelId;
            }

            public String getModelName() {
                return ModelName;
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

            public String getSuffix() {
                return Suffix;
            }

            public String getYear() {
                return Year;
            }

            public void setBrandId(int BrandId) {
                this.BrandId = BrandId;
            }

            public void setBrandName(String BrandName) {
                this.BrandName = BrandName;
            }

            public void setCC(String CC) {
                this.CC = CC;
            }

            public void setDisplay(String Display) {
                this.Display = Display;
            }

            public void setGear(String Gear) {
                this.Gear = Gear;
            }

            public void setGuidePrice(String GuidePrice) {
                this.GuidePrice = GuidePrice;
            }

            public void setModelId(int ModelId) {
                this.ModelId = ModelId;
            }

            public void setModelName(String ModelName) {
                this.ModelName = ModelName;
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

            public void setSuffix(String Suffix) {
                this.Suffix = Suffix;
            }

            public void setYear(String Year) {
                this.Year = Year;
            }
        }
    }
}

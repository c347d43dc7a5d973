package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Car models matching a VIN, grouped by model year, with the gearbox and engine volume filters.
 */
public class BrandByVinModelBean implements Serializable {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public List<CarModelVinGroupYearVO> models;
        public FilterBean gearbox;
        public FilterBean engineVolume;

        public FilterBean getGearbox() {
            return gearbox;
        }

        public FilterBean getEngineVolume() {
            return engineVolume;
        }
    }

    public static class FilterBean implements Serializable {
        private String title;
        private List<String> list;

        public String getTitle() {
            return title;
        }

        public List<String> getList() {
            return list;
        }
    }

    public static class CarModelVinGroupYearVO implements Serializable {
        private String modelYear;
        private List<ScCarModelVO> modelList;

        public String getModelYear() {
            return modelYear;
        }

        public List<ScCarModelVO> getModelList() {
            return modelList;
        }
    }

    public static class ScCarModelVO implements Serializable {
        private String code;
        private String name;
        private String brandCode;
        private String seriesCode;
        private String gearbox;
        private String engineVolume;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getBrandCode() {
            return brandCode;
        }

        public String getSeriesCode() {
            return seriesCode;
        }

        public String getGearbox() {
            return gearbox;
        }

        public String getEngineVolume() {
            return engineVolume;
        }
    }
}

package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * City and province of the current location.
 */
public class CityAndProvinceBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String provinceCode;
        private String provinceName;
        private String cityCode;
        private String cityName;

        public String getProvinceCode() {
            return provinceCode;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getCityName() {
            return cityName;
        }
    }
}

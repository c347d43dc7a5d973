package com.velvimex.socialdetection.checks.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

/**
 * One province of the address tree, with its cities and their districts.
 */
public class AddressJsonBean implements IPickerViewData, Serializable {
    private String code;
    private String name;
    private List<CityBean> children;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getChildren() {
        return children;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * A city (with its districts as children) or a district.
     */
    public static class CityBean implements Serializable {
        private String code;
        private String name;
        private List<CityBean> children;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<CityBean> getChildren() {
            return children;
        }
    }
}

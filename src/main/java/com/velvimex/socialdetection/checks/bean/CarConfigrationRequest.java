package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Body of the car configuration save request.
 */
public class CarConfigrationRequest implements Serializable {
    public String reportCode;
    public String draft;
    public List<CheckItemsBean> checkItems;

    public static class CheckItemsBean implements Serializable {
        public String checkItemCode;
        public String checkItemName;
        public List<DefectValuesBean> defectValues;

        public static class DefectValuesBean implements Serializable {
            public String defectValueCode;
            public String defectValueName;
        }
    }
}

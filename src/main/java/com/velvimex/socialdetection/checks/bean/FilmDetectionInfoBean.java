/*
 * Holds a film-detection result as a tree of plain serializable beans. A top-level code and
 * message wrap one DataBean, which carries the vehicle series and body form, a string-to-string
 * overlaps map, two lists of body-form entries and a list of series entries. Each body-form entry
 * groups ItemsBean points, and each point has x/y coordinates, codes, a colour value, a number and
 * a repair type. Nothing here computes or validates anything. Every setter stores the reference or
 * value it is given, so a list or map passed in stays shared with the caller, and later changes on
 * either side show through.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Top-level wrapper. The code and message are kept as raw strings, so any success test is left to
 * whoever reads them.
 */
public class FilmDetectionInfoBean implements Serializable {

    private String code;
    private DataBean data;
    private String message;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested, like every bean below, so instances carry no hidden reference to an enclosing
     * object and can be serialized on their own. The Serializable marker only covers the whole
     * graph if the List and HashMap instances put into its fields are serializable too.
     */
    public static class DataBean implements Serializable{

        private String carSeriesId;
        private String bodyFormName;
        private String seriesNameCH;
        /**
         * Declared as HashMap rather than Map, so setOverlaps accepts only a HashMap or a subclass
         * of it, and a null map is stored as given.
         */
        private HashMap<String,String> overlaps;
        private List<DataListBean> dataList;
        /**
         * Has the same element type as dataList but is a separate reference, and the two setters
         * are independent. Passing the same list to both makes them one shared list whose edits
         * show through both getters.
         */
        private List<DataListBean> dataCopyList;
        /**
         * Reached only through getSeries and setSeries, so code that works by accessor names sees
         * this as a series property, while field-level access sees it as newSreies.
         */
        private List<NewSeriesBean> newSreies;
        private String deviceType;//钣金膜类型
        private boolean isUploadFilm = false;//是否重传钣金膜 false不重传

        public String getBodyFormName() {
            return bodyFormName;
        }

        public String getCarSeriesId() {
            return carSeriesId;
        }

        public List<DataListBean> getDataCopyList() {
            return dataCopyList;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public HashMap<String,String> getOverlaps() {
            return overlaps;
        }

        public List<NewSeriesBean> getSeries() {
            return newSreies;
        }

        public String getSeriesNameCH() {
            return seriesNameCH;
        }

        public boolean isUploadFilm() {
            return isUploadFilm;
        }

        public void setBodyFormName(String bodyFormName) {
            this.bodyFormName = bodyFormName;
        }

        public void setCarSeriesId(String carSeriesId) {
            this.carSeriesId = carSeriesId;
        }

        public void setDataCopyList(List<DataListBean> dataCopyList) {
            this.dataCopyList = dataCopyList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setOverlaps(HashMap<String,String> overlaps) {
            this.overlaps = overlaps;
        }

        public void setSeries(List<NewSeriesBean> series) {
            this.newSreies = series;
        }

        public void setSeriesNameCH(String seriesNameCH) {
            this.seriesNameCH = seriesNameCH;
        }

        public void setUploadFilm(boolean uploadFilm) {
            this.isUploadFilm = uploadFilm;
        }

        /**
         * Groups the points for one body form. Its bodyFormName is separate from DataBean's own
         * bodyFormName, and nothing keeps the two in step.
         */
        public static class DataListBean implements Serializable{

            private String bodyForm;
            private String bodyFormName;
            private String carBaseImagePath;
            private List<ItemsBean> items;

            public String getBodyForm() {
                return bodyForm;
            }

            public String getBodyFormName() {
                return bodyFormName;
            }

            public String getCarBaseImagePath() {
                return carBaseImagePath;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public void setBodyForm(String bodyForm) {
                this.bodyForm = bodyForm;
            }

            public void setBodyFormName(String bodyFormName) {
                this.bodyFormName = bodyFormName;
            }

            public void setCarBaseImagePath(String carBaseImagePath) {
                this.carBaseImagePath = carBaseImagePath;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            public static class ItemsBean implements Serializable{

                /**
                 * Both coordinates are doubles that default to 0.0, and no range is enforced on
                 * them here.
                 */
                private double axisX;
                private double axisY;
                private String checkItemCode;
                private String pointCode;
                private String pointColourValue;
                private String pointName;
                private int pointNumber;
                /**
                 * Starts at -1 rather than Java's int default of 0, so an item whose repair type
                 * was never set can be told apart from one explicitly set to 0. pointNumber has no
                 * such marker and reads 0 when unset.
                 */
                private int pointRepairType = -1;

                public double getAxisX() {
                    return axisX;
                }

                public double getAxisY() {
                    return axisY;
                }

                public String getCheckItemCode() {
                    return checkItemCode;
                }

                public String getPointCode() {
                    return pointCode;
                }

                public String getPointColourValue() {
                    return pointColourValue;
                }

                public String getPointName() {
                    return pointName;
                }

                public int getPointNumber() {
                    return pointNumber;
                }

                public int getPointRepairType() {
                    return pointRepairType;
                }

                public void setAxisX(double axisX) {
                    this.axisX = axisX;
                }

                public void setAxisY(double axisY) {
                    this.axisY = axisY;
                }

                public void setCheckItemCode(String checkItemCode) {
                    this.checkItemCode = checkItemCode;
                }

                public void setPointCode(String pointCode) {
                    this.pointCode = pointCode;
                }

                public void setPointColourValue(String pointColourValue) {
                    this.pointColourValue = pointColourValue;
                }

                public void setPointName(String pointName) {
                    this.pointName = pointName;
                }

                public void setPointNumber(int pointNumber) {
                    this.pointNumber = pointNumber;
                }

                public void setPointRepairType(int pointRepairType) {
                    this.pointRepairType = pointRepairType;
                }
            }
        }

        /**
         * Series entry pairing a brand id and name with a series id and name. The ids are strings,
         * so comparisons need equals rather than ==.
         */
        public static class NewSeriesBean implements Serializable {

            private String brandId;
            private String brandNameCH;
            private String seriesId;
            private String seriesNameCH;

            public String getBrandId() {
                return brandId;
            }

            public String getBrandNameCH() {
                return brandNameCH;
            }

            public String getSeriesId() {
                return seriesId;
            }

            public String getSeriesNameCH() {
                return seriesNameCH;
            }

            public void setBrandId(String brandId) {
                this.brandId = brandId;
            }

            public void setBrandNameCH(String brandNameCH) {
                this.brandNameCH = brandNameCH;
            }

            public void setSeriesId(String seriesId) {
                this.seriesId = seriesId;
            }

            public void setSeriesNameCH(String seriesNameCH) {
                this.seriesNameCH = seriesNameCH;
            }
        }
    }
}

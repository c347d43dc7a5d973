package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Valuation order with its photo categories.
 */
public class ValuationInfoBean implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String evaluationNo;
        private String reportNo;
        private String reportType;
        private String ifExistReport;
        private String license;
        private String vin;
        private String brandModel;
        private String registerTime;
        private String engineNo;
        private int purpose;
        private int otherService;
        private String rejectReason;
        private String carOwnerName;
        private String carOwnerTel;
        private String carOwnerProvinceId;
        private String carOwnerProvinceName;
        private String carOwnerCityId;
        private String carOwnerCityName;
        private List<ImageCategoriesBean> imageCategories;

        public String getEvaluationNo() {
            return evaluationNo;
        }

        public String getReportNo() {
            return reportNo;
        }

        public String getReportType() {
            return reportType;
        }

        public String getIfExistReport() {
            return ifExistReport;
        }

        public String getLicense() {
            return license;
        }

        public String getVin() {
            return vin;
        }

        public String getBrandModel() {
            return brandModel;
        }

        public String getRegisterTime() {
            return registerTime;
        }

        public String getEngineNo() {
            return engineNo;
        }

        public int getPurpose() {
            return purpose;
        }

        public int getOtherService() {
            return otherService;
        }

        public String getRejectReason() {
            return rejectReason;
        }

        public String getCarOwnerName() {
            return carOwnerName;
        }

        public String getCarOwnerTel() {
            return carOwnerTel;
        }

        public String getCarOwnerProvinceId() {
            return carOwnerProvinceId;
        }

        public String getCarOwnerProvinceName() {
            return carOwnerProvinceName;
        }

        public String getCarOwnerCityId() {
            return carOwnerCityId;
        }

        public String getCarOwnerCityName() {
            return carOwnerCityName;
        }

        public List<ImageCategoriesBean> getImageCategories() {
            return imageCategories;
        }

        public static class ImageCategoriesBean implements Serializable {
            private String categoryCode;
            private String categoryName;
            private List<ImageInfosBean> imageInfos;

            public String getCategoryCode() {
                return categoryCode;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public List<ImageInfosBean> getImageInfos() {
                return imageInfos;
            }

            public static class ImageInfosBean implements Serializable {
                private String photoCode;
                private String photoDesc;
                private String photoType;
                private String photoTypeDesc;
                private String photoPath;
                private String localPhotoPath;
                private int sort;
                private int require;
                private List<ImageRemarksBean> imageRemarks;

                public String getPhotoCode() {
                    return photoCode;
                }

                public String getPhotoDesc() {
                    return photoDesc;
                }

                public String getPhotoType() {
                    return photoType;
                }

                public String getPhotoTypeDesc() {
                    return photoTypeDesc;
                }

                public String getPhotoPath() {
                    return photoPath;
                }

                public void setPhotoPath(String photoPath) {
                    this.photoPath = photoPath;
                }

                public String getLocalPhotoPath() {
                    return localPhotoPath;
                }

                public void setLocalPhotoPath(String localPhotoPath) {
                    this.localPhotoPath = localPhotoPath;
                }

                public int getSort() {
                    return sort;
                }

                public int getRequire() {
                    return require;
                }

                public List<ImageRemarksBean> getImageRemarks() {
                    return imageRemarks;
                }

                public static class ImageRemarksBean implements Serializable {
                    private String code;
                    private String remark;
                    private boolean isSelected;

                    public String getCode() {
                        return code;
                    }

                    public String getRemark() {
                        return remark;
                    }

                    public boolean isIsSelected() {
                        return isSelected;
                    }
                }
            }
        }
    }
}

package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Saved first-step data of a cloud detection report (code "1" on success).
 */
public class ShowCloudDetectionInfoBean implements Serializable {
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String licensePhotoPath;
        private String vin;
        private String vehicleType;
        private String licenseModel;
        private String carRegDate;
        private String license;
        private String engineNo;
        private String carOwerName;
        private String carOwerPhoneNo;
        private String sLongName;
        private String sCarSourceID;
        private String fromExaminerName;
        private String fromExaminerId;
        private String externalUniqueId;
        private String modelId;
        private String modelName;
        private String brandId;
        private String brandName;
        private String seriesId;
        private String seriesName;
        public String manualCarYear;
        public String manualCarSeries;
        private String mileage;
        private String factoryDate;
        private String tradeTimes;
        private String energyType;
        private String inspectionDate;
        private int isInspectionDate;
        private String insureExpired;
        private int insurNoSee;
        private String commercialInsuranceExpired;
        private String commercialInsuranceNoSee;
        private boolean simpleReport;
        private List<CarSourceLabelBean.DataBean> carSourceLabelList;
        private String carLocationProvinceCode;
        private String carLocationProvince;
        private String carLocationCityCode;
        private String carLocationCity;
        private String purpose;
        private String isInvoice;
        private String isTransferTicket;
        private String isCarTicket;
        private String userMemberCode;
        private String uid;
        private String sourceChannelId;
        private String bodyColorId;
        private String bodyColor;
        private String rejectReason;
        private CloudDetectionInfoBean reportImageInfo;

        public String getLicensePhotoPath() {
            return licensePhotoPath;
        }

        public String getVin() {
            return vin;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public String getLicenseModel() {
            return licenseModel;
        }

        public String getCarRegDate() {
            return carRegDate;
        }

        public String getLicense() {
            return license;
        }

        public String getEngineNo() {
            return engineNo;
        }

        public String getCarOwerName() {
            return carOwerName;
        }

        public String getCarOwerPhoneNo() {
            return carOwerPhoneNo;
        }

        public String getsLongName() {
            return sLongName;
        }

        public String getsCarSourceID() {
            return sCarSourceID;
        }

        public String getFromExaminerName() {
            return fromExaminerName;
        }

        public String getFromExaminerId() {
            return fromExaminerId;
        }

        public String getExternalUniqueId() {
            return externalUniqueId;
        }

        public String getModelId() {
            return modelId;
        }

        public String getModelName() {
            return modelName;
        }

        public String getBrandId() {
            return brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getSeriesId() {
            return seriesId;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public String getMileage() {
            return mileage;
        }

        public String getFactoryDate() {
            return factoryDate;
        }

        public String getTradeTimes() {
            return tradeTimes;
        }

        public String getEnergyType() {
            return energyType;
        }

        public String getInspectionDate() {
            return inspectionDate;
        }

        public int getIsInspectionDate() {
            return isInspectionDate;
        }

        public String getInsureExpired() {
            return insureExpired;
        }

        public int getInsurNoSee() {
            return insurNoSee;
        }

        public String getCommercialInsuranceExpired() {
            return commercialInsuranceExpired;
        }

        public String getCommercialInsuranceNoSee() {
            return commercialInsuranceNoSee;
        }

        public boolean isSimpleReport() {
            return simpleReport;
        }

        public List<CarSourceLabelBean.DataBean> getCarSourceLabelList() {
            return carSourceLabelList;
        }

        public String getCarLocationProvinceCode() {
            return carLocationProvinceCode;
        }

        public String getCarLocationProvince() {
            return carLocationProvince;
        }

        public String getCarLocationCityCode() {
            return carLocationCityCode;
        }

        public String getCarLocationCity() {
            return carLocationCity;
        }

        public String getPurpose() {
            return purpose;
        }

        public String getIsInvoice() {
            return isInvoice;
        }

        public String getIsTransferTicket() {
            return isTransferTicket;
        }

        public String getIsCarTicket() {
            return isCarTicket;
        }

        public String getUserMemberCode() {
            return userMemberCode;
        }

        public String getUid() {
            return uid;
        }

        public String getSourceChannelId() {
            return sourceChannelId;
        }

        public String getBodyColorId() {
            return bodyColorId;
        }

        public String getBodyColor() {
            return bodyColor;
        }

        public String getRejectReason() {
            return rejectReason;
        }

        public CloudDetectionInfoBean getReportImageInfo() {
            return reportImageInfo;
        }
    }
}

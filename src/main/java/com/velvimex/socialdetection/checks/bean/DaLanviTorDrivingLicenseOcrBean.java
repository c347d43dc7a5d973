/*
 * Holds a response with a text code, a message and a data block of vehicle licence fields such as
 * plate, VIN, owner and dates. Every field is a string, the dates included, so no parsing or
 * validation happens here, and unset values are null.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * No serialVersionUID, so changing the fields breaks reading older serialized copies.
 */
public class DaLanviTorDrivingLicenseOcrBean implements Serializable {

    /**
     * Null until set, so check it before reading its fields.
     */
    private DataBean data;
    /**
     * The code is a String, unlike the int result codes in the sibling beans, so compare it with
     * equals, not ==.
     */
    private String code;
    private String message;

    public DataBean getData() {
        return data;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested and Serializable, so it can be built and serialized without an outer instance.
     */
    public static class DataBean  implements Serializable{

        private String vehicleEngineNumber;
        /**
         * Dates stay as raw text in whatever format they arrive in; compare or sort them only
         * after parsing.
         */
        private String vehicleIssueDate;
        private String vehicleModel;
        private String vehicleOwner;
        private String vehiclePlateNumber;
        private String vehicleRegisterDate;
        private String vehicleType;
        private String vehicleUseCharacter;
        /**
         * Plate and VIN are stored exactly as given, with no trimming or case change here.
         */
        private String vehicleVinNumber;

        public String getVehicleEngineNumber() {
            return vehicleEngineNumber;
        }

        public String getVehicleIssueDate() {
            return vehicleIssueDate;
        }

        public String getVehicleModel() {
            return vehicleModel;
        }

        public String getVehicleOwner() {
            return vehicleOwner;
        }

        public String getVehiclePlateNumber() {
            return vehiclePlateNumber;
        }

        public String getVehicleRegisterDate() {
            return vehicleRegisterDate;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public String getVehicleUseCharacter() {
            return vehicleUseCharacter;
        }

        public String getVehicleVinNumber() {
            return vehicleVinNumber;
        }

        public void setVehicleEngineNumber(String vehicleEngineNumber) {
            this.vehicleEngineNumber = vehicleEngineNumber;
        }

        public void setVehicleIssueDate(String vehicleIssueDate) {
            this.vehicleIssueDate = vehicleIssueDate;
        }

        public void setVehicleModel(String vehicleModel) {
            this.vehicleModel = vehicleModel;
        }

        public void setVehicleOwner(String vehicleOwner) {
            this.vehicleOwner = vehicleOwner;
        }

        public void setVehiclePlateNumber(String vehiclePlateNumber) {
            this.vehiclePlateNumber = vehiclePlateNumber;
        }

        public void setVehicleRegisterDate(String vehicleRegisterDate) {
            this.vehicleRegisterDate = vehicleRegisterDate;
        }

        public void setVehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
        }

        public void setVehicleUseCharacter(String vehicleUseCharacter) {
            this.vehicleUseCharacter = vehicleUseCharacter;
        }

        public void setVehicleVinNumber(String vehicleVinNumber) {
            this.vehicleVinNumber = vehicleVinNumber;
        }
    }
}

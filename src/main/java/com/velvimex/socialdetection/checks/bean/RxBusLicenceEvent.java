package com.velvimex.socialdetection.checks.bean;

/**
 * RxBus2 event of the licence camera (id 31010/31030 with the image path) and of the car type and
 * dictionary pickers (id 31011 with the chosen model, 31013/31014 with a value and its name).
 */
public class RxBusLicenceEvent<T> {
    private Integer id;
    private String licenceFile;
    private String carTypeID;
    private String carType;

    public RxBusLicenceEvent(Integer id, String licenceFile) {
        this.id = id;
        this.licenceFile = licenceFile;
    }

    public RxBusLicenceEvent(Integer id, String carTypeID, String carType) {
        this.id = id;
        this.carTypeID = carTypeID;
        this.carType = carType;
    }

    /**
     * A chosen model is read by the receivers as car type id and name.
     */
    public RxBusLicenceEvent(Integer id, T payload) {
        this.id = id;
        if (payload instanceof ModelBean) {
            this.carTypeID = ((ModelBean) payload).getCarModelId();
            this.carType = ((ModelBean) payload).getModelName();
        }
    }

    public Integer getId() {
        return id;
    }

    public String getLicenceFile() {
        return licenceFile;
    }

    public String getCarTypeID() {
        return carTypeID;
    }

    public String getCarType() {
        return carType;
    }
}

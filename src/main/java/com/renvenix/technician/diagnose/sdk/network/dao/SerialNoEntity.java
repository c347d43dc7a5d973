/*
 * Plain data holder for one SERIAL_NO_ENTITY row: a serial number, which may be null, and an int
 * pull flag that GreenDaoManager.isPullData treats as set only when it equals 1.
 */
package com.renvenix.technician.diagnose.sdk.network.dao;

public class SerialNoEntity {
    private String serialNo;
    private int isPullData;

    public SerialNoEntity(String serialNo,int isPullData) {
        this.serialNo = serialNo;
        this.isPullData = isPullData;
    }
    public SerialNoEntity() {

    }
    public String getSerialNo() {
        return this.serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public int getIsPullData() {
        return this.isPullData;
    }

    public void setIsPullData(int isPullData) {
        this.isPullData = isPullData;
    }
}

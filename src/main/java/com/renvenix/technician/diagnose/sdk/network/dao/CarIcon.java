package com.renvenix.technician.diagnose.sdk.network.dao;

/**
 * Row of CAR_ICON: the icon resource name and area of one soft package.
 */
public class CarIcon {
    private Long id;
    private String softPackageId;
    private String icon;
    private String areaId;

    public CarIcon(Long id, String softPackageId, String icon, String areaId) {
        this.id = id;
        this.softPackageId = softPackageId;
        this.icon = icon;
        this.areaId = areaId;
    }

    public CarIcon() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSoftPackageId() {
        return this.softPackageId;
    }

    public void setSoftPackageId(String softPackageId) {
        this.softPackageId = softPackageId;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAreaId() {
        return this.areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}

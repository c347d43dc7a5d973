/*
 * Holds one diagnostic software entry pulled for a device serial number. It carries
 * server-supplied ids, version, size and time text, plus an icon name and an area name looked up
 * locally, several int flags and a price. DiagnoseLogic builds each entry with the no-arg
 * constructor and then fills only some fields through setters. The all-field constructor sets
 * everything at once. toString prints every field for logging, and Serializable with a fixed
 * serialVersionUID lets instances go through Java serialization.
 */
package com.renvenix.technician.diagnose.sdk.network.webserver.entity;

import java.io.Serializable;

/**
 * 拉取车型数据
 */
public class DiagSoftBaseInfoDTO implements Serializable {
    /**
     * An explicit fixed value, so Java serialization uses this id rather than one computed from
     * the class members; changing it makes previously serialized instances fail to deserialize.
     */
    static final long serialVersionUID = 42L;
    /**
     * A boxed Long, so it can be null; DiagnoseLogic never sets it, so entries built from the
     * server reply keep null here.
     */
    private Long id;
    //软件ID
    private String softId;
    //软件名称
    private String softName;
    //软件包ID
    private String softPackageId;
    //软件适用地区
    private String softApplicableAreaId;
    //软件更新时间
    private String softUpdateTime;
    //文件大小
    private String fileSize;
    //图标UrL
    private String iconUrl;
    //语言ID
    private String lanId;
    //版本号
    private String versionNo;
    //车型版本列表
    private String version_list;
    /**
     * Has no setter call in DiagnoseLogic's parsing, so it is filled only through the all-field
     * constructor or setMaxOldVersion and otherwise stays null.
     */
    private String maxOldVersion;
    //软件版本详细ID
    private String versionDetailId;
    //服务器当前时间
    private String serverCurrentTime;
    /**
     * 过期标识
     */
    private int isExpire;
    /**
     * 需要续费标识
     */
    private int needRenew;
    /**
     * 价格
     */
    private double price;
    /**
     * 是否可下载
     */
    private int isDownloadable;
    /**
     * 是否收藏
     */
    private int isCollection;
    /**
     * 本地版本号
     */
    private String localVersionNo;
    /**
     * 本地路径
     */
    private String localPath;
    /**
     * 序列号
     */
    private String serialNo;
    //品牌图标名字
    private String iconName;
    /**
     * Filled by DiagnoseLogic from GreenDaoManager.getCarIconArea for the entry's package id, and
     * only when that lookup returns non-empty text; otherwise it stays null.
     */
    private String areaName;

    public String getAreaName() {
        return areaName;
    }
    public void  setAreaName(String areaName){
        this.areaName=areaName;
    }

    /**
     * Returns the name DiagnoseLogic takes from GreenDaoManager.getCarIconName for the package id;
     * it is null when that lookup was empty, because the setter is then skipped.
     */
    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    /**
     * Assigns all 24 fields from parameters given in the same order as the field declarations, so
     * a new field needs a parameter at the matching place. No value is checked, so null strings
     * and zero flags are stored as given.
     */
    public DiagSoftBaseInfoDTO(Long id, String softId, String softName, String softPackageId, String softApplicableAreaId, String softUpdateTime, String fileSize, String iconUrl, String lanId, String versionNo, String version_list, String maxOldVersion, String versionDetailId, String serverCurrentTime, int isExpire, int needRenew, double price, int isDownloadable, int isCollection, String localVersionNo, String localPath, String serialNo, String iconName, String areaName) {
        this.id = id;
        this.softId = softId;
        this.softName = softName;
        this.softPackageId = softPackageId;
        this.softApplicableAreaId = softApplicableAreaId;
        this.softUpdateTime = softUpdateTime;
        this.fileSize = fileSize;
        this.iconUrl = iconUrl;
        this.lanId = lanId;
        this.versionNo = versionNo;
        this.version_list = version_list;
        this.maxOldVersion = maxOldVersion;
        this.versionDetailId = versionDetailId;
        this.serverCurrentTime = serverCurrentTime;
        this.isExpire = isExpire;
        this.needRenew = needRenew;
        this.price = price;
        this.isDownloadable = isDownloadable;
        this.isCollection = isCollection;
        this.localVersionNo = localVersionNo;
        this.localPath = localPath;
        this.serialNo = serialNo;
        this.iconName = iconName;
        this.areaName = areaName;
    }

    /**
     * Leaves every String and the id null, every int flag at 0 and the price at 0.0; DiagnoseLogic
     * uses this constructor and then sets only the server and lookup fields.
     */
    public DiagSoftBaseInfoDTO() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSoftId() {
        return softId;
    }

    public void setSoftId(String softId) {
        this.softId = softId;
    }

    public String getSoftName() {
        return softName;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public String getSoftPackageId() {
        return softPackageId;
    }

    public void setSoftPackageId(String softPackageId) {
        this.softPackageId = softPackageId;
    }

    public String getSoftApplicableAreaId() {
        return softApplicableAreaId;
    }

    public void setSoftApplicableAreaId(String softApplicableAreaId) {
        this.softApplicableAreaId = softApplicableAreaId;
    }

    public String getSoftUpdateTime() {
        return softUpdateTime;
    }

    public void setSoftUpdateTime(String softUpdateTime) {
        this.softUpdateTime = softUpdateTime;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLanId() {
        return lanId;
    }

    public void setLanId(String lanId) {
        this.lanId = lanId;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    /**
     * DiagnoseLogic never fills this field, so entries built from the server reply return null
     * here.
     */
    public String getVersion_list() {
        return version_list;
    }

    public void setVersion_list(String version_list) {
        this.version_list = version_list;
    }

    public String getMaxOldVersion() {
        return maxOldVersion;
    }

    public void setMaxOldVersion(String maxOldVersion) {
        this.maxOldVersion = maxOldVersion;
    }

    public String getVersionDetailId() {
        return versionDetailId;
    }

    public void setVersionDetailId(String versionDetailId) {
        this.versionDetailId = versionDetailId;
    }

    public String getServerCurrentTime() {
        return serverCurrentTime;
    }

    public void setServerCurrentTime(String serverCurrentTime) {
        this.serverCurrentTime = serverCurrentTime;
    }

    /**
     * An int flag rather than a boolean, with no range enforced by this class; entries built by
     * DiagnoseLogic hold 0 because it is never set there.
     */
    public int getIsExpire() {
        return isExpire;
    }

    public void setIsExpire(int isExpire) {
        this.isExpire = isExpire;
    }

    public int getNeedRenew() {
        return needRenew;
    }

    public void setNeedRenew(int needRenew) {
        this.needRenew = needRenew;
    }

    /**
     * A plain double that defaults to 0.0; DiagnoseLogic does not set it, so parsed entries report
     * 0.0.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getIsDownloadable() {
        return isDownloadable;
    }

    public void setIsDownloadable(int isDownloadable) {
        this.isDownloadable = isDownloadable;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public String getLocalVersionNo() {
        return localVersionNo;
    }

    public void setLocalVersionNo(String localVersionNo) {
        this.localVersionNo = localVersionNo;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * DiagnoseLogic sets this to the serial number the list was requested with, and only when that
     * number is non-empty; otherwise it stays null.
     */
    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, while id, the int flags and price are not. A
        // null String therefore prints inside the quotes, so an unset softId shows as
        // softId='null' while an unset id shows as id=null. For example, price 12.5 and isExpire 0
        // print as price=12.5, isExpire=0.
        return "DiagSoftBaseInfoDTO{" +
                "id=" + id +
                ", softId='" + softId + '\'' +
                ", softName='" + softName + '\'' +
                ", softPackageId='" + softPackageId + '\'' +
                ", softApplicableAreaId='" + softApplicableAreaId + '\'' +
                ", softUpdateTime='" + softUpdateTime + '\'' +
                ", fileSize='" + fileSize + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", lanId='" + lanId + '\'' +
                ", versionNo='" + versionNo + '\'' +
                ", version_list='" + version_list + '\'' +
                ", maxOldVersion='" + maxOldVersion + '\'' +
                ", versionDetailId='" + versionDetailId + '\'' +
                ", serverCurrentTime='" + serverCurrentTime + '\'' +
                ", isExpire=" + isExpire +
                ", needRenew=" + needRenew +
                ", price=" + price +
                ", isDownloadable=" + isDownloadable +
                ", isCollection=" + isCollection +
                ", localVersionNo='" + localVersionNo + '\'' +
                ", localPath='" + localPath + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", iconName='" + iconName + '\'' +
                ", areaName='" + areaName + '\'' +
                '}';
    }
}

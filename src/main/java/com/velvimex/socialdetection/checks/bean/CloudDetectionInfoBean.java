package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Photo configuration and saved photos of a cloud detection report (code "1" on success).
 */
public class CloudDetectionInfoBean implements Serializable {
    private String code;
    private String message;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String reportCode;
        private int model;
        private String basicModel;
        private String basicModelDesc;
        private String extendModel;
        private String extendModelDesc;
        private String stationaryModelDesc;
        private List<ListBean> list;
        private List<AdditionalPhotoListBean> additionalPhotoList;
        private List<AdditionalTypeListBean> additionalTypeList;
        private String carRemark;
        private int carRemarkFlag;
        private String ecuData;
        private int ecuFlag;
        private int filmFlag;
        private boolean film;
        private boolean hasPaintFilmData;
        private int enableFirstPaintFilmDataImport;
        private int enablePanoramicPhoto;
        private int panoramicPhotoStatus;
        private String panoramicPhotoTaskId;
        private String panoramicPhotoRejectReason;
        private int enableSearchCheckItem;
        private int enableSelectCheckItem;
        private int hasValuation;
        private String imgSmallpath;
        private String imgSourcePath;
        private int isNormal;
        private int isAccident;
        private int isFire;
        private int isSoakWater;
        private int isUrgent;
        private int urgentFlag;
        private String urgentDesc;
        private List<String> urgentItemList;
        private int residualUrgentTimes;
        private int lableFlag;
        private List<GetConflictReportLableResponse.DataBean> lableList;
        private int thridPartDetect;
        private int thridPartDetectFlag;
        private int voiceTextRemarks;
        private boolean configSelection;
        private boolean hasConfigData;
        private boolean hasFastConfirmLevel;
        private boolean maintenance;
        private boolean procedurePhotoNotFound;
        public int carVideo;
        public int photoAlbumImport;
        public ArrayList<vedioItem> videoList;

        public String getReportCode() {
            return reportCode;
        }

        public void setReportCode(String reportCode) {
            this.reportCode = reportCode;
        }

        public int getModel() {
            return model;
        }

        public void setModel(int model) {
            this.model = model;
        }

        public String getBasicModel() {
            return basicModel;
        }

        public String getBasicModelDesc() {
            return basicModelDesc;
        }

        public String getExtendModel() {
            return extendModel;
        }

        public String getExtendModelDesc() {
            return extendModelDesc;
        }

        public String getStationaryModelDesc() {
            return stationaryModelDesc;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<AdditionalPhotoListBean> getAdditionalPhotoList() {
            return additionalPhotoList;
        }

        public List<AdditionalTypeListBean> getAdditionalTypeList() {
            return additionalTypeList;
        }

        public String getCarRemark() {
            return carRemark;
        }

        public void setCarRemark(String carRemark) {
            this.carRemark = carRemark;
        }

        public int getCarRemarkFlag() {
            return carRemarkFlag;
        }

        public String getEcuData() {
            return ecuData;
        }

        public void setEcuData(String ecuData) {
            this.ecuData = ecuData;
        }

        public int getEcuFlag() {
            return ecuFlag;
        }

        public int getFilmFlag() {
            return filmFlag;
        }

        public boolean isFilm() {
            return film;
        }

        public boolean isHasPaintFilmData() {
            return hasPaintFilmData;
        }

        public int getEnableFirstPaintFilmDataImport() {
            return enableFirstPaintFilmDataImport;
        }

        public int getEnablePanoramicPhoto() {
            return enablePanoramicPhoto;
        }

        public int getPanoramicPhotoStatus() {
            return panoramicPhotoStatus;
        }

        public String getPanoramicPhotoTaskId() {
            return panoramicPhotoTaskId;
        }

        public void setPanoramicPhotoTaskId(String panoramicPhotoTaskId) {
            this.panoramicPhotoTaskId = panoramicPhotoTaskId;
        }

        public String getPanoramicPhotoRejectReason() {
            return panoramicPhotoRejectReason;
        }

        public int getEnableSearchCheckItem() {
            return enableSearchCheckItem;
        }

        public int getEnableSelectCheckItem() {
            return enableSelectCheckItem;
        }

        public int getHasValuation() {
            return hasValuation;
        }

        public String getImgSmallpath() {
            return imgSmallpath;
        }

        public String getImgSourcePath() {
            return imgSourcePath;
        }

        public int getIsNormal() {
            return isNormal;
        }

        public void setIsNormal(int isNormal) {
            this.isNormal = isNormal;
        }

        public int getIsAccident() {
            return isAccident;
        }

        public void setIsAccident(int isAccident) {
            this.isAccident = isAccident;
        }

        public int getIsFire() {
            return isFire;
        }

        public void setIsFire(int isFire) {
            this.isFire = isFire;
        }

        public int getIsSoakWater() {
            return isSoakWater;
        }

        public void setIsSoakWater(int isSoakWater) {
            this.isSoakWater = isSoakWater;
        }

        public int getIsUrgent() {
            return isUrgent;
        }

        public void setIsUrgent(int isUrgent) {
            this.isUrgent = isUrgent;
        }

        public int getUrgentFlag() {
            return urgentFlag;
        }

        public String getUrgentDesc() {
            return urgentDesc;
        }

        public List<String> getUrgentItemList() {
            return urgentItemList;
        }

        public int getResidualUrgentTimes() {
            return residualUrgentTimes;
        }

        public int getLableFlag() {
            return lableFlag;
        }

        public List<GetConflictReportLableResponse.DataBean> getLableList() {
            return lableList;
        }

        public void setLableList(List<GetConflictReportLableResponse.DataBean> lableList) {
            this.lableList = lableList;
        }

        public int getThridPartDetect() {
            return thridPartDetect;
        }

        public void setThridPartDetect(int thridPartDetect) {
            this.thridPartDetect = thridPartDetect;
        }

        public int getThridPartDetectFlag() {
            return thridPartDetectFlag;
        }

        public int getVoiceTextRemarks() {
            return voiceTextRemarks;
        }

        public boolean isConfigSelection() {
            return configSelection;
        }

        public boolean isHasConfigData() {
            return hasConfigData;
        }

        public boolean isHasFastConfirmLevel() {
            return hasFastConfirmLevel;
        }

        public boolean isMaintenance() {
            return maintenance;
        }

        public boolean isProcedurePhotoNotFound() {
            return procedurePhotoNotFound;
        }

        public void setProcedurePhotoNotFound(boolean procedurePhotoNotFound) {
            this.procedurePhotoNotFound = procedurePhotoNotFound;
        }

        public static class ListBean implements Serializable {
            private String categoryCode;
            private String categoryName;
            private List<ImageInfosBean> imageInfos;

            public String getCategoryCode() {
                return categoryCode;
            }

            public void setCategoryCode(String categoryCode) {
                this.categoryCode = categoryCode;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public List<ImageInfosBean> getImageInfos() {
                return imageInfos;
            }

            public void setImageInfos(List<ImageInfosBean> imageInfos) {
                this.imageInfos = imageInfos;
            }

            public static class ImageInfosBean implements Serializable {
                private String photoCode;
                private String photoDesc;
                private String photoType;
                private String photoTypeDesc;
                private String photoPath;
                private String fullPhotoPath;
                private String smallPhotoPath;
                private String localPhotoPath;
                private String samplePhotoUrl;
                private String helpPhotoUrl;
                private String helpPhotoRelativeUrl;
                private String sourcePhotoId;
                private String remark;
                private String repairRemark;
                private int require;
                private int sort;
                private int display;
                private int fromPanoramicPhoto;
                private boolean extend;
                private boolean editAdditionalPhoto;
                private CloudAddDefectDataBean.DataBean photoDefect;
                private List<ImageRemarksBean> imageRemarks;
                private List<AxisListBean> axisList;

                public String getPhotoCode() {
                    return photoCode;
                }

                public void setPhotoCode(String photoCode) {
                    this.photoCode = photoCode;
                }

                public String getPhotoDesc() {
                    return photoDesc;
                }

                public void setPhotoDesc(String photoDesc) {
                    this.photoDesc = photoDesc;
                }

                public String getPhotoType() {
                    return photoType;
                }

                public void setPhotoType(String photoType) {
                    this.photoType = photoType;
                }

                public void setPhotoTypeDesc(String photoTypeDesc) {
                    this.photoTypeDesc = photoTypeDesc;
                }

                public String getPhotoPath() {
                    return photoPath;
                }

                public void setPhotoPath(String photoPath) {
                    this.photoPath = photoPath;
                }

                public String getFullPhotoPath() {
                    return fullPhotoPath;
                }

                public void setFullPhotoPath(String fullPhotoPath) {
                    this.fullPhotoPath = fullPhotoPath;
                }

                public String getSmallPhotoPath() {
                    return smallPhotoPath;
                }

                public void setSmallPhotoPath(String smallPhotoPath) {
                    this.smallPhotoPath = smallPhotoPath;
                }

                public String getLocalPhotoPath() {
                    return localPhotoPath;
                }

                public void setLocalPhotoPath(String localPhotoPath) {
                    this.localPhotoPath = localPhotoPath;
                }

                public String getSamplePhotoUrl() {
                    return samplePhotoUrl;
                }

                public void setSamplePhotoUrl(String samplePhotoUrl) {
                    this.samplePhotoUrl = samplePhotoUrl;
                }

                public String getHelpPhotoUrl() {
                    return helpPhotoUrl;
                }

                public void setHelpPhotoUrl(String helpPhotoUrl) {
                    this.helpPhotoUrl = helpPhotoUrl;
                }

                public String getHelpPhotoRelativeUrl() {
                    return helpPhotoRelativeUrl;
                }

                public void setSourcePhotoId(String sourcePhotoId) {
                    this.sourcePhotoId = sourcePhotoId;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public void setRepairRemark(String repairRemark) {
                    this.repairRemark = repairRemark;
                }

                public int getRequire() {
                    return require;
                }

                public void setRequire(int require) {
                    this.require = require;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }

                public void setDisplay(int display) {
                    this.display = display;
                }

                public int getFromPanoramicPhoto() {
                    return fromPanoramicPhoto;
                }

                public boolean isExtend() {
                    return extend;
                }

                public void setExtend(boolean extend) {
                    this.extend = extend;
                }

                public boolean isEditAdditionalPhoto() {
                    return editAdditionalPhoto;
                }

                public void setEditAdditionalPhoto(boolean editAdditionalPhoto) {
                    this.editAdditionalPhoto = editAdditionalPhoto;
                }

                public void setPhotoDefect(CloudAddDefectDataBean.DataBean photoDefect) {
                    this.photoDefect = photoDefect;
                }

                public List<ImageRemarksBean> getImageRemarks() {
                    return imageRemarks;
                }

                public void setImageRemarks(List<ImageRemarksBean> imageRemarks) {
                    this.imageRemarks = imageRemarks;
                }

                public void setAxisList(List<AxisListBean> axisList) {
                    this.axisList = axisList;
                }

                public static class ImageRemarksBean implements Serializable {
                    private String code;
                    private String remark;
                    private boolean isSelected;

                    public void setCode(String code) {
                        this.code = code;
                    }

                    public String getRemark() {
                        return remark;
                    }

                    public void setRemark(String remark) {
                        this.remark = remark;
                    }

                    public void setIsSelected(boolean isSelected) {
                        this.isSelected = isSelected;
                    }
                }

                public static class AxisListBean implements Serializable {
                    private String axisX;
                    private String axisY;

                    public void setAxisX(String axisX) {
                        this.axisX = axisX;
                    }

                    public void setAxisY(String axisY) {
                        this.axisY = axisY;
                    }
                }
            }
        }

        public static class AdditionalPhotoListBean implements Serializable {
            private String sourcePhotoId;
            private String photoCode;
            private String photoDesc;
            private String photoType;
            private boolean isExtend;
            private String photoPath;
            private String fullPhotoPath;
            private String smallPhotoPath;
            private String photoLabelPath;
            private String fullPhotoLabelPath;
            private String smallPhotoLabelPath;
            private int sort;
            private int require;
            private String samplePhotoUrl;
            private String helpPhotoUrl;
            private int display;
            private String remark;
            private String repairRemark;
            private CloudAddDefectDataBean.DataBean photoDefect;
            private List<ImageRemarksBeanX> imageRemarks;
            private List<AxisListBean> axisList;

            public String getSourcePhotoId() {
                return sourcePhotoId;
            }

            public String getPhotoCode() {
                return photoCode;
            }

            public String getPhotoDesc() {
                return photoDesc;
            }

            public String getPhotoType() {
                return photoType;
            }

            public boolean isIsExtend() {
                return isExtend;
            }

            public String getPhotoPath() {
                return photoPath;
            }

            public String getFullPhotoPath() {
                return fullPhotoPath;
            }

            public String getSmallPhotoPath() {
                return smallPhotoPath;
            }

            public String getPhotoLabelPath() {
                return photoLabelPath;
            }

            public String getFullPhotoLabelPath() {
                return fullPhotoLabelPath;
            }

            public String getSmallPhotoLabelPath() {
                return smallPhotoLabelPath;
            }

            public int getSort() {
                return sort;
            }

            public int getRequire() {
                return require;
            }

            public String getSamplePhotoUrl() {
                return samplePhotoUrl;
            }

            public String getHelpPhotoUrl() {
                return helpPhotoUrl;
            }

            public int getDisplay() {
                return display;
            }

            public String getRemark() {
                return remark;
            }

            public String getRepairRemark() {
                return repairRemark;
            }

            public CloudAddDefectDataBean.DataBean getPhotoDefect() {
                return photoDefect;
            }

            public List<ImageRemarksBeanX> getImageRemarks() {
                return imageRemarks;
            }

            public List<AxisListBean> getAxisList() {
                return axisList;
            }

            public static class AxisListBean implements Serializable {
                private Double axisX;
                private Double axisY;

                public Double getAxisX() {
                    return axisX;
                }

                public void setAxisX(Double axisX) {
                    this.axisX = axisX;
                }

                public Double getAxisY() {
                    return axisY;
                }

                public void setAxisY(Double axisY) {
                    this.axisY = axisY;
                }
            }

            public static class ImageRemarksBeanX implements Serializable {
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

        public static class AdditionalTypeListBean implements Serializable {
            private String additionalTypeCode;
            private String additionalTypeName;
            public int remarkType;
            private List<AdditionalTypeListItemBean> additionalTypeListItem;

            public String getAdditionalTypeCode() {
                return additionalTypeCode;
            }

            public String getAdditionalTypeName() {
                return additionalTypeName;
            }

            public List<AdditionalTypeListItemBean> getAdditionalTypeListItem() {
                return additionalTypeListItem;
            }

            public void setAdditionalTypeListItem(List<AdditionalTypeListItemBean> additionalTypeListItem) {
                this.additionalTypeListItem = additionalTypeListItem;
            }

            public static class AdditionalTypeListItemBean implements Serializable {
                public int remarkType;
                private String sourcePhotoId;
                private String photoCode;
                private String photoDesc;
                private String photoType;
                private String photoTypeDesc;
                private boolean isExtend;
                private String photoPath;
                private String fullPhotoPath;
                private String smallPhotoPath;
                private String photoLabelPath;
                private String fullPhotoLabelPath;
                private String smallPhotoLabelPath;
                private int sort;
                private int require;
                private String samplePhotoUrl;
                private String helpPhotoUrl;
                private int display;
                private String remark;
                private String repairRemark;
                private String signPhotoPath;
                private String additionalPhotoLocalPath;
                private int index;
                private int uploadStatus;
                private boolean localAddPhotoSign;
                private boolean subscript;
                private boolean editAdditionalPhoto;
                private CloudAddDefectDataBean.DataBean photoDefect;
                private List<AdditionalPhotoListBean.ImageRemarksBeanX> imageRemarks;
                private List<AdditionalPhotoListBean.AxisListBean> axisList;
                private ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> checkItemList;

                public String getSourcePhotoId() {
                    return sourcePhotoId;
                }

                public void setSourcePhotoId(String sourcePhotoId) {
                    this.sourcePhotoId = sourcePhotoId;
                }

                public String getPhotoCode() {
                    return photoCode;
                }

                public void setPhotoCode(String photoCode) {
                    this.photoCode = photoCode;
                }

                public String getPhotoDesc() {
                    return photoDesc;
                }

                public void setPhotoDesc(String photoDesc) {
                    this.photoDesc = photoDesc;
                }

                public String getPhotoType() {
                    return photoType;
                }

                public void setPhotoType(String photoType) {
                    this.photoType = photoType;
                }

                public String getPhotoTypeDesc() {
                    return photoTypeDesc;
                }

                public boolean isIsExtend() {
                    return isExtend;
                }

                public void setIsExtend(boolean isExtend) {
                    this.isExtend = isExtend;
                }

                public String getPhotoPath() {
                    return photoPath;
                }

                public void setPhotoPath(String photoPath) {
                    this.photoPath = photoPath;
                }

                public String getFullPhotoPath() {
                    return fullPhotoPath;
                }

                public void setFullPhotoPath(String fullPhotoPath) {
                    this.fullPhotoPath = fullPhotoPath;
                }

                public String getSmallPhotoPath() {
                    return smallPhotoPath;
                }

                public void setSmallPhotoPath(String smallPhotoPath) {
                    this.smallPhotoPath = smallPhotoPath;
                }

                public void setPhotoLabelPath(String photoLabelPath) {
                    this.photoLabelPath = photoLabelPath;
                }

                public String getFullPhotoLabelPath() {
                    return fullPhotoLabelPath;
                }

                public void setFullPhotoLabelPath(String fullPhotoLabelPath) {
                    this.fullPhotoLabelPath = fullPhotoLabelPath;
                }

                public void setSmallPhotoLabelPath(String smallPhotoLabelPath) {
                    this.smallPhotoLabelPath = smallPhotoLabelPath;
                }

                public int getSort() {
                    return sort;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }

                public int getRequire() {
                    return require;
                }

                public void setRequire(int require) {
                    this.require = require;
                }

                public String getSamplePhotoUrl() {
                    return samplePhotoUrl;
                }

                public void setSamplePhotoUrl(String samplePhotoUrl) {
                    this.samplePhotoUrl = samplePhotoUrl;
                }

                public String getHelpPhotoUrl() {
                    return helpPhotoUrl;
                }

                public void setHelpPhotoUrl(String helpPhotoUrl) {
                    this.helpPhotoUrl = helpPhotoUrl;
                }

                public int getDisplay() {
                    return display;
                }

                public void setDisplay(int display) {
                    this.display = display;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public String getRepairRemark() {
                    return repairRemark;
                }

                public void setRepairRemark(String repairRemark) {
                    this.repairRemark = repairRemark;
                }

                public String getSignPhotoPath() {
                    return signPhotoPath;
                }

                public void setSignPhotoPath(String signPhotoPath) {
                    this.signPhotoPath = signPhotoPath;
                }

                public String getAdditionalPhotoLocalPath() {
                    return additionalPhotoLocalPath;
                }

                public void setAdditionalPhotoLocalPath(String additionalPhotoLocalPath) {
                    this.additionalPhotoLocalPath = additionalPhotoLocalPath;
                }

                public int getIndex() {
                    return index;
                }

                public void setIndex(int index) {
                    this.index = index;
                }

                public int getUploadStatus() {
                    return uploadStatus;
                }

                public void setUploadStatus(int uploadStatus) {
                    this.uploadStatus = uploadStatus;
                }

                public boolean isLocalAddPhotoSign() {
                    return localAddPhotoSign;
                }

                public void setLocalAddPhotoSign(boolean localAddPhotoSign) {
                    this.localAddPhotoSign = localAddPhotoSign;
                }

                public boolean isSubscript() {
                    return subscript;
                }

                public void setSubscript(boolean subscript) {
                    this.subscript = subscript;
                }

                public boolean isEditAdditionalPhoto() {
                    return editAdditionalPhoto;
                }

                public CloudAddDefectDataBean.DataBean getPhotoDefect() {
                    return photoDefect;
                }

                public void setPhotoDefect(CloudAddDefectDataBean.DataBean photoDefect) {
                    this.photoDefect = photoDefect;
                }

                public List<AdditionalPhotoListBean.ImageRemarksBeanX> getImageRemarks() {
                    return imageRemarks;
                }

                public void setImageRemarks(List<AdditionalPhotoListBean.ImageRemarksBeanX> imageRemarks) {
                    this.imageRemarks = imageRemarks;
                }

                public List<AdditionalPhotoListBean.AxisListBean> getAxisList() {
                    return axisList;
                }

                public void setAxisList(List<AdditionalPhotoListBean.AxisListBean> axisList) {
                    this.axisList = axisList;
                }

                public ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> getCheckItemList() {
                    return checkItemList;
                }

                public void setCheckItemList(ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> checkItemList) {
                    this.checkItemList = checkItemList;
                }
            }
        }

        public static class vedioItem implements Serializable {
            public String videoPath;
            public String videoTime;
            public String duration;
            public String rejectReason;
            public int potition;
            public int iscompress;
            public boolean isReCareme;
            public boolean isNewInRejection;
        }
    }
}

/*
 * Carries the process-photo step of a report as a response that extends NewBaseBean and holds one
 * ProcessData. ProcessData lists ProcessPhotos, and each photo has its own list of remarks. Status
 * values start as UploadStatus.EMPTY both at page level and on each photo, and the page also holds
 * success and fail counters and a not-found flag. Every member is a plain field with a getter and
 * a setter, so status, counters and per-photo states are stored independently and are only as
 * consistent as the code that sets them.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Only data is declared here; anything else the response carries is inherited from NewBaseBean.
 */
public class ProcessPhotoBean extends NewBaseBean implements Serializable {

    /**
     * Null until setData is called, so code reading a fresh instance must check it first.
     */
    private ProcessData data;

    public ProcessData getData() {
        return data;
    }

    public void setData(ProcessData data) {
        this.data = data;
    }

    /**
     * Page-level state for the photo step. Status and the two counters default to EMPTY and 0, and
     * procedurePhotoNotFound defaults to false.
     */
    public static class ProcessData implements Serializable{

        /**
         * Compared as a plain string. removeRepeat is the only value this class documents, and no
         * value is checked or enforced here.
         */
        private String pageType;//添加类型为重复添加removeRepeat
        private String reportCode;
        private UploadStatus status = UploadStatus.EMPTY;//拍照检测主页状态
        /**
         * Counters are not derived from photoes. A page with three photos, two uploaded and one
         * failed, reads 2 and 1 only if the caller sets those values, since no code here counts
         * uploadStatus entries.
         */
        private int uploadFailCount = 0;
        private int uploadSuccessCount = 0;
        /**
         * Null until set, so reading it for any other pageType needs a null check. Entries are
         * boxed Integer values, so a null element is possible.
         */
        private List<Integer> indexList;//removeRepeat时index
        /**
         * The stored list is the caller's own reference, so adding or removing photos through that
         * reference also changes what this bean returns.
         */
        private List<ProcessPhotos> photoes;
        /**
         * A page-wide boolean kept apart from each photo's int notFound; setting one does not
         * change the other.
         */
        private boolean procedurePhotoNotFound;

        public List<Integer> getIndexList() {
            return indexList;
        }

        public String getPageType() {
            return pageType;
        }

        public List<ProcessPhotos> getPhotoes() {
            return photoes;
        }

        public String getReportCode() {
            return reportCode;
        }

        public UploadStatus getStatus() {
            return status;
        }

        public int getUploadFailCount() {
            return uploadFailCount;
        }

        public int getUploadSuccessCount() {
            return uploadSuccessCount;
        }

        public boolean isProcedurePhotoNotFound() {
            return procedurePhotoNotFound;
        }

        public void setIndexList(List<Integer> indexList) {
            this.indexList = indexList;
        }

        public void setPageType(String pageType) {
            this.pageType = pageType;
        }

        public void setPhotoes(List<ProcessPhotos> photoes) {
            this.photoes = photoes;
        }

        public void setProcedurePhotoNotFound(boolean procedurePhotoNotFound) {
            this.procedurePhotoNotFound = procedurePhotoNotFound;
        }

        public void setReportCode(String reportCode) {
            this.reportCode = reportCode;
        }

        public void setStatus(UploadStatus status) {
            this.status = status;
        }

        public void setUploadFailCount(int uploadFailCount) {
            this.uploadFailCount = uploadFailCount;
        }

        public void setUploadSuccessCount(int uploadSuccessCount) {
            this.uploadSuccessCount = uploadSuccessCount;
        }

        /**
         * One photo slot. The four path fields (photoPath, fullPhotoPath, smallPhotoPath and
         * localPhotoPath) are stored separately, so updating one path leaves the others unchanged.
         */
        public static class ProcessPhotos implements Serializable{

            /**
             * display, notFound and require are ints defaulting to 0 rather than booleans, so any
             * non-zero value passes through unchecked.
             */
            private int display;
            private String fullPhotoPath;
            private String helpPhotoUrl;
            private String localPhotoPath;
            private int notFound;
            private String photoCode;
            private String photoDesc;
            private String photoPath;
            private String photoType;
            private String photoTypeDesc;
            private String remark;
            private int require;
            private String samplePhotoUrl;
            private String smallPhotoPath;
            /**
             * Kept as a number only. This class never orders photoes by it, so the order in
             * photoes is whatever order the list was given in.
             */
            private int sort;
            private String sourcePhotoId;
            /**
             * Per-photo status that starts at EMPTY like the page status but is set independently
             * of it.
             */
            private UploadStatus uploadStatus = UploadStatus.EMPTY;
            /**
             * Null until set. Each remark carries its own selectedFlag, so a selection is recorded
             * on the remark objects inside this list.
             */
            private List<ImageRemarksBean> imageRemarks;

            public int getDisplay() {
                return display;
            }

            public String getFullPhotoPath() {
                return fullPhotoPath;
            }

            public String getHelpPhotoUrl() {
                return helpPhotoUrl;
            }

            public List<ImageRemarksBean> getImageRemarks() {
                return imageRemarks;
            }

            public String getLocalPhotoPath() {
                return localPhotoPath;
            }

            public int getNotFound() {
                return notFound;
            }

            public String getPhotoCode() {
                return photoCode;
            }

            public String getPhotoDesc() {
                return photoDesc;
            }

            public String getPhotoPath() {
                return photoPath;
            }

            public String getPhotoType() {
                return photoType;
            }

            public String getPhotoTypeDesc() {
                return photoTypeDesc;
            }

            public String getRemark() {
                return remark;
            }

            public int getRequire() {
                return require;
            }

            public String getSamplePhotoUrl() {
                return samplePhotoUrl;
            }

            public String getSmallPhotoPath() {
                return smallPhotoPath;
            }

            public int getSort() {
                return sort;
            }

            public String getSourcePhotoId() {
                return sourcePhotoId;
            }

            public UploadStatus getUploadStatus() {
                return uploadStatus;
            }

            public void setDisplay(int display) {
                this.display = display;
            }

            public void setFullPhotoPath(String fullPhotoPath) {
                this.fullPhotoPath = fullPhotoPath;
            }

            public void setHelpPhotoUrl(String helpPhotoUrl) {
                this.helpPhotoUrl = helpPhotoUrl;
            }

            public void setImageRemarks(List<ImageRemarksBean> imageRemarks) {
                this.imageRemarks = imageRemarks;
            }

            public void setLocalPhotoPath(String localPhotoPath) {
                this.localPhotoPath = localPhotoPath;
            }

            public void setNotFound(int notFound) {
                this.notFound = notFound;
            }

            public void setPhotoCode(String photoCode) {
                this.photoCode = photoCode;
            }

            public void setPhotoDesc(String photoDesc) {
                this.photoDesc = photoDesc;
            }

            public void setPhotoPath(String photoPath) {
                this.photoPath = photoPath;
            }

            public void setPhotoType(String photoType) {
                this.photoType = photoType;
            }

            public void setPhotoTypeDesc(String photoTypeDesc) {
                this.photoTypeDesc = photoTypeDesc;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setRequire(int require) {
                this.require = require;
            }

            public void setSamplePhotoUrl(String samplePhotoUrl) {
                this.samplePhotoUrl = samplePhotoUrl;
            }

            public void setSmallPhotoPath(String smallPhotoPath) {
                this.smallPhotoPath = smallPhotoPath;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setSourcePhotoId(String sourcePhotoId) {
                this.sourcePhotoId = sourcePhotoId;
            }

            public void setUploadStatus(UploadStatus uploadStatus) {
                this.uploadStatus = uploadStatus;
            }

            /**
             * A selectable remark option for a photo. code and remarkType are strings, and
             * selectedFlag starts as false.
             */
            public static class ImageRemarksBean implements Serializable{

                private String code;
                private String remark;
                private String remarkType;
                private String remarkTypeDesc;
                private boolean selectedFlag;

                public String getCode() {
                    return code;
                }

                public String getRemark() {
                    return remark;
                }

                public String getRemarkType() {
                    return remarkType;
                }

                public String getRemarkTypeDesc() {
                    return remarkTypeDesc;
                }

                public boolean isSelectedFlag() {
                    return selectedFlag;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public void setRemarkType(String remarkType) {
                    this.remarkType = remarkType;
                }

                public void setRemarkTypeDesc(String remarkTypeDesc) {
                    this.remarkTypeDesc = remarkTypeDesc;
                }

                public void setSelectedFlag(boolean selectedFlag) {
                    this.selectedFlag = selectedFlag;
                }
            }
        }
    }

}

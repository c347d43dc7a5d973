package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Defect items of the appearance, interior and skeleton areas (the tag choices of a photo).
 */
public class CloudAddDefectDataBean implements Serializable {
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
        private boolean hasAppearance;
        private boolean hasInterior;
        private boolean hasSkeleton;
        private List<AppearanceBean> appearance;
        private List<InteriorBean> interior;
        private List<SkeletonBean> skeleton;

        public boolean isHasAppearance() {
            return hasAppearance;
        }

        public boolean isHasInterior() {
            return hasInterior;
        }

        public boolean isHasSkeleton() {
            return hasSkeleton;
        }

        public List<AppearanceBean> getAppearance() {
            return appearance;
        }

        public void setAppearance(List<AppearanceBean> appearance) {
            this.appearance = appearance;
        }

        public List<InteriorBean> getInterior() {
            return interior;
        }

        public void setInterior(List<InteriorBean> interior) {
            this.interior = interior;
        }

        public List<SkeletonBean> getSkeleton() {
            return skeleton;
        }

        public void setSkeleton(List<SkeletonBean> skeleton) {
            this.skeleton = skeleton;
        }

        public static class AppearanceBean implements Serializable {
            private String photoAreaCode;
            private String photoAreaPath;
            private String selectedPhotoAreaPath;
            private List<DefectItemInfosBean> defectItemInfos;

            public String getPhotoAreaCode() {
                return photoAreaCode;
            }

            public void setPhotoAreaCode(String photoAreaCode) {
                this.photoAreaCode = photoAreaCode;
            }

            public void setPhotoAreaPath(String photoAreaPath) {
                this.photoAreaPath = photoAreaPath;
            }

            public void setSelectedPhotoAreaPath(String selectedPhotoAreaPath) {
                this.selectedPhotoAreaPath = selectedPhotoAreaPath;
            }

            public List<DefectItemInfosBean> getDefectItemInfos() {
                return defectItemInfos;
            }

            public void setDefectItemInfos(List<DefectItemInfosBean> defectItemInfos) {
                this.defectItemInfos = defectItemInfos;
            }
        }

        public static class InteriorBean implements Serializable {
            private String photoAreaCode;
            private String photoAreaPath;
            private String selectedPhotoAreaPath;
            private List<DefectItemInfosBean> defectItemInfos;

            public String getPhotoAreaCode() {
                return photoAreaCode;
            }

            public void setPhotoAreaCode(String photoAreaCode) {
                this.photoAreaCode = photoAreaCode;
            }

            public void setPhotoAreaPath(String photoAreaPath) {
                this.photoAreaPath = photoAreaPath;
            }

            public void setSelectedPhotoAreaPath(String selectedPhotoAreaPath) {
                this.selectedPhotoAreaPath = selectedPhotoAreaPath;
            }

            public List<DefectItemInfosBean> getDefectItemInfos() {
                return defectItemInfos;
            }

            public void setDefectItemInfos(List<DefectItemInfosBean> defectItemInfos) {
                this.defectItemInfos = defectItemInfos;
            }
        }

        public static class SkeletonBean implements Serializable {
            private String photoAreaCode;
            private String photoAreaPath;
            private String selectedPhotoAreaPath;
            private List<DefectItemInfosBean> defectItemInfos;

            public String getPhotoAreaCode() {
                return photoAreaCode;
            }

            public void setPhotoAreaCode(String photoAreaCode) {
                this.photoAreaCode = photoAreaCode;
            }

            public void setPhotoAreaPath(String photoAreaPath) {
                this.photoAreaPath = photoAreaPath;
            }

            public void setSelectedPhotoAreaPath(String selectedPhotoAreaPath) {
                this.selectedPhotoAreaPath = selectedPhotoAreaPath;
            }

            public List<DefectItemInfosBean> getDefectItemInfos() {
                return defectItemInfos;
            }

            public void setDefectItemInfos(List<DefectItemInfosBean> defectItemInfos) {
                this.defectItemInfos = defectItemInfos;
            }
        }

        public static class DefectItemInfosBean implements Serializable {
            private String checkItemCode;
            private String checkItemName;
            private boolean selected;
            private List<DValueListBean> dValueList;

            public String getCheckItemCode() {
                return checkItemCode;
            }

            public void setCheckItemCode(String checkItemCode) {
                this.checkItemCode = checkItemCode;
            }

            public String getCheckItemName() {
                return checkItemName;
            }

            public void setCheckItemName(String checkItemName) {
                this.checkItemName = checkItemName;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public List<DValueListBean> getDValueList() {
                return dValueList;
            }

            public void setDValueList(List<DValueListBean> dValueList) {
                this.dValueList = dValueList;
            }

            public static class DValueListBean implements Serializable {
                private String dValueCode;
                private String defectCode;
                private String confValue;
                private boolean isSelected;

                public String getDValueCode() {
                    return dValueCode;
                }

                public void setDValueCode(String dValueCode) {
                    this.dValueCode = dValueCode;
                }

                public String getDefectCode() {
                    return defectCode;
                }

                public void setDefectCode(String defectCode) {
                    this.defectCode = defectCode;
                }

                public String getConfValue() {
                    return confValue;
                }

                public void setConfValue(String confValue) {
                    this.confValue = confValue;
                }

                public boolean isIsSelected() {
                    return isSelected;
                }

                public void setIsSelected(boolean isSelected) {
                    this.isSelected = isSelected;
                }
            }
        }
    }
}

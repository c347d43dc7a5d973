package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Full defect item tree of a report (check items with their defect values).
 */
public class CheckGetPhotoDefectFullInfoBean implements Serializable {
    private String code;
    private String message;
    private ArrayList<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String checkItemCode;
        private String checkItemName;
        private String photoAreaCode;
        private String photoAreaPath;
        private int photoAreaType;
        private String selectedPhotoAreaPath;
        private boolean aiData;
        private List<DValueListBean> dValueList;

        public String getCheckItemCode() {
            return checkItemCode;
        }

        public String getCheckItemName() {
            return checkItemName;
        }

        public String getPhotoAreaCode() {
            return photoAreaCode;
        }

        public String getPhotoAreaPath() {
            return photoAreaPath;
        }

        public int getPhotoAreaType() {
            return photoAreaType;
        }

        public String getSelectedPhotoAreaPath() {
            return selectedPhotoAreaPath;
        }

        public boolean isAiData() {
            return aiData;
        }

        public void setAiData(boolean aiData) {
            this.aiData = aiData;
        }

        public List<DValueListBean> getDValueList() {
            return dValueList;
        }

        public static class DValueListBean implements Serializable {
            private String dValueCode;
            private String defectCode;
            private String confValue;
            private boolean isConfItem;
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

            public boolean isIsConfItem() {
                return isConfItem;
            }

            public void setIsConfItem(boolean isConfItem) {
                this.isConfItem = isConfItem;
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

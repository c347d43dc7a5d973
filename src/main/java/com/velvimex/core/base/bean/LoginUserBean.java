package com.velvimex.core.base.bean;

import java.io.Serializable;

/**
 * The logged-in user.
 */
public class LoginUserBean implements Serializable {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String uid;
        private String mbCode;
        private String spMbCode;
        private String ssionId;
        private String storeName;
        private String uMobile;
        private String uname;
        private String busId;
        private String businessId;
        private String shopId;

        public DataBean() {
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getMbCode() {
            return mbCode;
        }

        public void setMbCode(String mbCode) {
            this.mbCode = mbCode;
        }

        public String getSpMbCode() {
            return spMbCode;
        }

        public void setSpMbCode(String spMbCode) {
            this.spMbCode = spMbCode;
        }

        public String getSsionId() {
            return ssionId;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getUMobile() {
            return uMobile;
        }

        public void setUMobile(String uMobile) {
            this.uMobile = uMobile;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getBusId() {
            return busId;
        }

        public String getBusinessId() {
            return businessId;
        }

        public String getShopId() {
            return shopId;
        }
    }
}

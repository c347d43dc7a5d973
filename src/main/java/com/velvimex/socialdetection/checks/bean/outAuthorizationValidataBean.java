package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * Answer of the external authorization: the user to log in.
 */
public class outAuthorizationValidataBean implements Serializable {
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

    public static class DataBean implements Serializable {
        private String UID;
        private String MemberCode;
        private String ShopMemberCode;
        private String ShopId;
        private String RoleId;
        private String UName;
        private String UMobile;
        private String ShopName;

        public String getUID() {
            return UID;
        }

        public String getMemberCode() {
            return MemberCode;
        }

        public String getShopMemberCode() {
            return ShopMemberCode;
        }

        public String getShopId() {
            return ShopId;
        }

        public String getRoleId() {
            return RoleId;
        }

        public String getUName() {
            return UName;
        }

        public String getUMobile() {
            return UMobile;
        }

        public String getShopName() {
            return ShopName;
        }
    }
}

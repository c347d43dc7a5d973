package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * Personal center data of the user.
 */
public class PersonalCenterBean implements Serializable {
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
        private String headImgUrl;
        private String realName;
        private String carDetecNum;
        private String carDealNum;
        private String disputeRate;
        private boolean isRealNameAuth;
        public int userLevel;
        public String userLevelDesc;
        public String isPass;

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getRealName() {
            return realName;
        }

        public String getCarDetecNum() {
            return carDetecNum;
        }

        public String getCarDealNum() {
            return carDealNum;
        }

        public String getDisputeRate() {
            return disputeRate;
        }

        public boolean isIsRealNameAuth() {
            return isRealNameAuth;
        }
    }
}

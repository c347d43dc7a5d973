package com.selvero.cloudcheck.bean;

/**
 * Answer of api/auth/v2/refresh-access-token.
 */
public class GetAccessTokenBean {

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

    public static class DataBean {
        private String access_token;
        private String carId;

        public String getAccess_token() {
            return access_token;
        }

        public String getCarId() {
            return carId;
        }
    }
}

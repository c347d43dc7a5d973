/*
 * A read-only response model holding a message string and a nested data object with an untyped
 * item list, exposed only through getters.
 */
package com.velvimex.socialdetection.basecomponents.retrofit.bean;

import java.util.List;

public class RetrofitSpecialBean {

    public String getMsg() {
        return msg;
    }

    private String msg;

    public DataBean getData() {
        return data;
    }

    private DataBean data;


    public static class DataBean {

        public List<Object> getItems() {
            return items;
        }

        private List<Object> items;
    }

}

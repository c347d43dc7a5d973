package com.velvimex.socialdetection.basecomponents.retrofit.bean;

import java.util.List;

/**
 * Payload of Thematic/GetActivityList inside the common envelope.
 */
public class RetrofitSpeaclBean2 {
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}

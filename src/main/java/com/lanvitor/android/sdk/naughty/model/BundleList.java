package com.lanvitor.android.sdk.naughty.model;

import java.util.List;

/**
 * Answer of the bundle history request: {data: {items: [...]}}.
 */
public class BundleList {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<BundleDetailModel> items;

        public List<BundleDetailModel> getItems() {
            return items;
        }

        public void setItems(List<BundleDetailModel> items) {
            this.items = items;
        }
    }
}

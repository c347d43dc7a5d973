/*
 * Maps the shop name picked in the shop picker back to its shop and starts the product lookup for
 * that shop id, using the model, context and callback of the owning ShopCallback.
 */
package com.velvimex.socialdetection.checks.model;

import com.velvimex.socialdetection.checks.bean.SocialDetectionShopBean;
import com.velvimex.socialdetection.checks.utils.PickerViewUtils;

import java.util.ArrayList;
import java.util.List;

class ShopPickCallback implements PickerViewUtils.InterfaceContentGoBack {
    final ShopCallback shopCallback;
    private final List shops;
    private final ArrayList shopNames;

    ShopPickCallback(ShopCallback shopCallback, List list, ArrayList arrayList) {
        this.shopCallback = shopCallback;
        this.shops = list;
        this.shopNames = arrayList;
    }

    @Override
    public void contentBack(String content) {
        // Relies on shopNames and shops sharing order; a duplicated name resolves to its first
        // occurrence.
        this.shopCallback.model.loadProducts(this.shopCallback.context, ((SocialDetectionShopBean.DataBean) this.shops.get(this.shopNames.indexOf(content))).getShopId(), this.shopCallback.back);
    }
}

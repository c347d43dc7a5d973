/*
 * Turns the name chosen in the product picker back into its product and requests that product's
 * report, using the model, context, shop id and callback held by the ProductCallback that built
 * the picker.
 */
package com.velvimex.socialdetection.checks.model;

import com.velvimex.socialdetection.checks.bean.SocialDetectionProductBean;
import com.velvimex.socialdetection.checks.utils.PickerViewUtils;

import java.util.ArrayList;
import java.util.List;

class ProductPickCallback implements PickerViewUtils.InterfaceContentGoBack {
    final ProductCallback productCallback;
    private final List products;
    private final ArrayList productNames;

    ProductPickCallback(ProductCallback productCallback, List list, ArrayList arrayList) {
        this.productCallback = productCallback;
        this.products = list;
        this.productNames = arrayList;
    }

    @Override
    public void contentBack(String content) {
        // indexOf returns the first match, so duplicate names resolve to the first such product;
        // this only works because productNames and products share order.
        this.productCallback.model.loadReport(this.productCallback.context, this.productCallback.shopId, ((SocialDetectionProductBean.DataBean) this.products.get(this.productNames.indexOf(content))).getProductId(), this.productCallback.back);
    }
}

/*
 * Handles the product-list response for a chosen shop. It parses the body into
 * SocialDetectionProductBean and, on code "200" with a non-empty list, either requests the report
 * for the only product or shows an options picker whose choice ProductPickCallback turns into the
 * report request. The shop id given at construction is carried through to loadReport. The picker
 * is stored on the shared model, replacing any earlier one. Failures go to
 * ICallBack.onCallBackFailure with the server message when present, otherwise with a string
 * resource.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.checks.bean.SocialDetectionProductBean;
import com.velvimex.socialdetection.checks.utils.PickerViewUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

class ProductCallback implements CoreRetrofitClient.ResponseCallBack<ResponseBody> {
    final SocialDetectionConfigModel model;
    final InterfaceManage.ICallBack back;
    final Context context;
    /**
     * Shop id the products were requested for; it is reused as the shopId of the report request,
     * whichever way the product is chosen.
     */
    final String shopId;

    ProductCallback(SocialDetectionConfigModel socialDetectionConfigModel, InterfaceManage.ICallBack iCallBack, Context context, String str) {
        this.model = socialDetectionConfigModel;
        this.back = iCallBack;
        this.context = context;
        this.shopId = str;
    }

    @Override
    public void onSucceess(ResponseBody result) {
        try {
            // The whole body is read into memory and decoded with the platform default charset; an
            // I/O or parse error here lands in the catch at the end.
            String json = new String(result.bytes());
            Type type = new ProductBeanType().getType();
            Gson gson = new Gson();
            SocialDetectionProductBean socialDetectionProductBean = NBSGsonInstrumentation.fromJson(gson, json, type);
            if (socialDetectionProductBean != null) {
                String code = socialDetectionProductBean.getCode();
                String msg = socialDetectionProductBean.getMsg();
                List<SocialDetectionProductBean.DataBean> data = socialDetectionProductBean.getData();
                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                    if (data != null && data.size() > 0) {
                        // With no callback the response is dropped: no picker is shown and no
                        // report is requested, since every later step reports through it.
                        if (this.back != null) {
                            this.model.pickerViewUtils = new PickerViewUtils(this.context);
                            ArrayList<String> productNames = new ArrayList();
                            if (data != null && data.size() > 0) {
                                for (SocialDetectionProductBean.DataBean productBean : data) {
                                    // Names are added in list order, so index i of productNames
                                    // matches index i of data, and ProductPickCallback relies on
                                    // that to map a picked name back to its product.
                                    productNames.add(productBean.getProductName());
                                }
                                // A single product is taken directly, otherwise the user picks one
                                if (productNames != null && productNames.size() == 1) {
                                    this.model.loadReport(this.context, this.shopId, data.get(0).getProductId(), this.back);
                                } else {
                                    this.model.pickerViewUtils.showOptionsPicker("产品", productNames, new ProductPickCallback(this, data, productNames));
                                }
                            }
                        }
                    } else if (this.back != null) {
                        // Reached for code "200" with a null or empty list; if msg is null the
                        // concatenation passes the text "null".
                        this.back.onCallBackFailure("" + msg);
                    }
                } else if (!TextUtils.isEmpty(msg)) {
                    if (this.back != null) {
                        this.back.onCallBackFailure("" + msg);
                    }
                } else if (this.back != null) {
                    this.back.onCallBackFailure(this.context.getString(R.string.toast_msg_null));
                }
            } else if (this.back != null) {
                this.back.onCallBackFailure(this.context.getString(R.string.toast_msg_null));
            }
        } catch (Exception ex) {
            // Any exception from reading or parsing, including a malformed body, is reported with
            // the generic exception text.
            ex.printStackTrace();
            if (this.back != null) {
                this.back.onCallBackFailure(this.context.getString(R.string.toast_exception));
            }
        }
    }

    @Override
    public void onFailure(Throwable e) {
        if (this.back != null) {
            // Transport failures are reported with the port-error text; the throwable itself is
            // not passed on.
            this.back.onCallBackFailure(this.context.getString(R.string.toast_port_error));
        }
    }

    /**
     * TypeToken's constructor is protected, so this subclass is needed to hand Gson the
     * SocialDetectionProductBean type.
     */
    class ProductBeanType extends TypeToken<SocialDetectionProductBean> {
        ProductBeanType() {
        }
    }
}

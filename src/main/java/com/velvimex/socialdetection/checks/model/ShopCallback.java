/*
 * Handles the shop-list response. It parses the body into SocialDetectionShopBean and, on code
 * "200" with a non-empty list, either calls loadProducts for the only shop or shows an options
 * picker whose selection ShopPickCallback turns into a loadProducts call. The picker is stored on
 * the shared model, replacing any earlier one. Failures go to ICallBack.onCallBackFailure with the
 * server message when present, otherwise with a string resource.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.checks.bean.SocialDetectionShopBean;
import com.velvimex.socialdetection.checks.utils.PickerViewUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

class ShopCallback implements CoreRetrofitClient.ResponseCallBack<ResponseBody> {
    final SocialDetectionConfigModel model;
    final InterfaceManage.ICallBack back;
    final Context context;

    ShopCallback(SocialDetectionConfigModel socialDetectionConfigModel, InterfaceManage.ICallBack iCallBack, Context context) {
        this.model = socialDetectionConfigModel;
        this.back = iCallBack;
        this.context = context;
    }

    @Override
    public void onSucceess(ResponseBody result) {
        try {
            // The whole body is read into memory with the platform default charset; read or parse
            // errors fall to the catch below.
            String json = new String(result.bytes());
            Type type = new ShopBeanType().getType();
            Gson gson = new Gson();
            SocialDetectionShopBean socialDetectionShopBean = NBSGsonInstrumentation.fromJson(gson, json, type);
            if (socialDetectionShopBean != null) {
                String code = socialDetectionShopBean.getCode();
                String msg = socialDetectionShopBean.getMsg();
                List<SocialDetectionShopBean.DataBean> data = socialDetectionShopBean.getData();
                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                    // A "200" response with a null or empty list is still a failure; a null msg
                    // becomes the text "null" through the concatenation.
                    if (data == null || data.size() <= 0) {
                        if (this.back != null) {
                            this.back.onCallBackFailure("" + msg);
                        }
                    } else if (this.back != null) {
                        this.model.pickerViewUtils = new PickerViewUtils(this.context);
                        ArrayList<String> shopNames = new ArrayList();
                        if (data != null && data.size() > 0) {
                            for (SocialDetectionShopBean.DataBean shopBean : data) {
                                // Names keep the order of data, so ShopPickCallback can map a
                                // picked name's index back to the matching shop.
                                shopNames.add(shopBean.getShopName());
                            }

                            // A single shop is taken directly, otherwise the user picks one
                            if (shopNames != null && shopNames.size() == 1) {
                                this.model.loadProducts(this.context, data.get(0).getShopId(), this.back);
                            } else {
                                this.model.pickerViewUtils.showOptionsPicker("服务商户", shopNames, new ShopPickCallback(this, data, shopNames));
                            }
                        }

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
            ex.printStackTrace();
            // Any exception while reading or parsing is reported with the generic exception text.
            if (this.back != null) {
                this.back.onCallBackFailure(this.context.getString(R.string.toast_exception));
            }
        }
    }

    @Override
    public void onFailure(Throwable e) {
        if (this.back != null) {
            // Transport failures get the port-error text; the throwable is not forwarded.
            this.back.onCallBackFailure(this.context.getString(R.string.toast_port_error));
        }
    }

    /**
     * TypeToken's constructor is protected, so this subclass supplies SocialDetectionShopBean as
     * Gson's target type.
     */
    class ShopBeanType extends TypeToken<SocialDetectionShopBean> {
        ShopBeanType() {
        }
    }
}

/*
 * Copies a detection report through a chain of GET requests: a shop list, a product list for the
 * chosen shop, and a final copy request that carries the report code, shop id and product id.
 * loadShops hands off to loadProducts through ShopCallback, and loadProducts hands off to
 * submitCopyReport through ProductCallback. When a list has exactly one entry the next step runs
 * at once; otherwise a picker is shown and the chosen name selects the id. Each step parses the
 * response body with Gson and reports either a result or a failure string to the caller's
 * callback. checkCopyPermission is a separate request, and none of the shown methods call it.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.checks.bean.GetReportCopyPermission;
import com.velvimex.socialdetection.checks.bean.GoCopyReport;
import com.velvimex.socialdetection.checks.bean.SocialDetectionProductBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionShopBean;
import com.velvimex.socialdetection.checks.utils.PickerViewUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * @desc 描述：复制报告
 */
public class ReportCopyModel {
    /**
     * Marked volatile so that the double-checked locking in getInstance never hands another thread
     * a partly built instance.
     */
    private static volatile ReportCopyModel instance;

    private ReportCopyModel() {
    }

    public static ReportCopyModel getInstance() {
        // The first check skips the lock once the instance exists, and the second check inside the
        // lock stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (ReportCopyModel.class) {
                if (instance == null) {
                    instance = new ReportCopyModel();
                }
            }
        }
        return instance;
    }

    /**
     * @desc 描述：校验复制检测报告权限
     */
    public void checkCopyPermission(Context context, String reportCode, final InterfaceManage.ICallBack back) {
        HashMap<String, String> params = new HashMap<>();
        // Only the report code is sent, and the endpoint path comes from a string resource.
        params.put("reportCode", reportCode);
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().getL(context.getString(R.string.get_report_copy_permission), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody response) {
                try {
                    // The body is decoded with the platform default charset.
                    String backJson = new String(response.bytes());
                    Type type = new TypeToken<GetReportCopyPermission>() {
                    }.getType();
                    Gson gson = new Gson();
                    // Gson returns null for an empty body, which leads to the fixed failure
                    // message below rather than an exception.
                    GetReportCopyPermission result = NBSGsonInstrumentation.fromJson(gson, backJson, type);

                    if (result != null) {
                        GetReportCopyPermission.GetReportCopyData msg = result.getData();
                        String code = result.getCode();
                        // Success needs a non-null data object and a code that is exactly the
                        // string "200", and a null code fails this test without throwing. For
                        // example, code "201" with data present reports the server's msg. Only the
                        // data object reaches onCallBackSuccess, not the whole response.
                        if (msg != null && "200".equals(code)) {
                            if (msg != null) {
                                if (back != null) {
                                    back.onCallBackSuccess(msg);
                                }
                            } else {
                                if (back != null) {
                                    // The string concatenation turns a null server message into
                                    // the text "null".
                                    back.onCallBackFailure("" + result.getMsg());
                                }
                            }
                        } else {
                            if (back != null) {
                                back.onCallBackFailure("" + result.getMsg());
                            }
                        }
                    } else {
                        if (back != null) {
                            back.onCallBackFailure("配置信息获取失败，请稍侯重试！");
                        }
                    }
                } catch (IOException | JsonParseException e) {
                    e.printStackTrace();
                    if (back != null) {
                        back.onCallBackFailure("配置信息获取异常，请稍侯重试！");
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (e != null) {
                    LogComUtil.logInfoChunked("cloudCheck", " -> onFailure: " + e.getMessage());
                }
                if (back != null) {
                    back.onCallBackFailure("配置信息获取出错，请稍侯重试！");
                }
            }
        });
    }

    /**
     * Shared by both list callbacks, and replaced each time a shop or product reply with at least
     * one entry arrives for a non-null callback. It therefore holds whichever picker was built
     * most recently.
     */
    PickerViewUtils pickerViewUtils;

    /**
     * @desc 描述：加载配置服务商商户
     */
    public void loadShops(Context context, String reportCode, final InterfaceManage.ICallBack back) {
        HashMap<String, String> params = new HashMap<>();

        RetrofitClinetImpl.getInstance(context).
                setRetrofitLoading(true).
                newRetrofitClient().
                getL(context.getString(R.string.check_social_detect_entry_getshop), params, new ShopCallback(back, context, reportCode));
    }

    /**
     * @desc 描述：服务商商户配置回调处理
     */
    private class ShopCallback implements CoreRetrofitClient.ResponseCallBack<ResponseBody> {
        private final InterfaceManage.ICallBack back;
        private final Context context;
        private final String reportCode;

        public ShopCallback(InterfaceManage.ICallBack back, Context context, String reportCode) {
            this.back = back;
            this.context = context;
            this.reportCode = reportCode;
        }

        /**
         * A non-200 or empty code and a 200 reply with no shops both fail with the server's own
         * message. Only a null or failed parse or a read error uses the fixed message.
         */
        @Override
        public void onSucceess(ResponseBody response) {
            try {
                String backJson = new String(response.bytes());
                Type type = new TypeToken<SocialDetectionShopBean>() {
                }.getType();
                Gson gson = new Gson();
                SocialDetectionShopBean result = NBSGsonInstrumentation.fromJson(gson, backJson, type);

                if (result != null) {
                    String code = result.getCode();
                    String msg = result.getMsg();
                    final List<SocialDetectionShopBean.DataBean> shops = result.getData();

                    // A missing or non-"200" code reports the server's msg, even if shops were
                    // returned.
                    if (!TextUtils.isEmpty(code) && code.equals("200")) {
                        if (shops != null && shops.size() > 0) {
                            // With a null callback a good reply does nothing: no picker is shown
                            // and no product request is sent.
                            if (back != null) {
                                pickerViewUtils = new PickerViewUtils(context);

                                final ArrayList<String> names = new ArrayList<>();
                                for (SocialDetectionShopBean.DataBean shop : shops) {
                                    names.add(shop.getShopName());
                                }
                                // One shop skips the picker. For shops [A], loadProducts runs with
                                // A's id straight away, while for shops [A, B] the user chooses by
                                // name.
                                if (names.size() == 1) {
                                    loadProducts(context, shops.get(0).getShopId(), reportCode, back);
                                } else {
                                    pickerViewUtils.showOptionsPicker("服务商户", names, new PickerViewUtils.InterfaceContentGoBack() {
                                        @Override
                                        public void contentBack(String content) {
                                            // The chosen name is mapped back to a shop by its
                                            // position in names. indexOf returns the first match,
                                            // so with names ["X", "X"] either choice yields
                                            // shops.get(0)'s id.
                                            String shopId = shops.get(names.indexOf(content)).getShopId();
                                            loadProducts(context, shopId, reportCode, back);
                                        }
                                    });
                                }
                            }
                        } else {
                            if (back != null) {
                                back.onCallBackFailure("" + msg);
                            }
                        }
                    } else {
                        if (back != null) {
                            back.onCallBackFailure("" + msg);
                        }
                    }
                } else {
                    if (back != null) {
                        back.onCallBackFailure("获取服务商户失败,请重试！");
                    }
                }
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
                if (back != null) {
                    back.onCallBackFailure("获取服务商户失败,请重试！");
                }
            }
        }

        @Override
        public void onFailure(Throwable e) {
            if (e != null) {
                LogComUtil.logInfoChunked("cloudCheck", " -> onFailure: " + e.getMessage());
            }
            if (back != null) {
                back.onCallBackFailure("获取服务商户失败,请重试！");
            }
        }
    }

    /**
     * @desc 描述：加载配置服务商产品
     */
    public void loadProducts(Context context, String shopId, String reportCode, final InterfaceManage.ICallBack back) {
        HashMap<String, String> params = new HashMap<>();
        params.put("shopId", shopId);

        RetrofitClinetImpl.getInstance(context).
                setRetrofitLoading(true).
                newRetrofitClient().
                getL(context.getString(R.string.check_social_detect_entry_getproduct), params, new ProductCallback(back, context, reportCode, shopId));
    }

    /**
     * @desc 描述：服务商产品配置回调处理
     */
    private class ProductCallback implements CoreRetrofitClient.ResponseCallBack<ResponseBody> {
        private final InterfaceManage.ICallBack back;
        private final Context context;
        private final String reportCode;
        private final String shopId;

        public ProductCallback(InterfaceManage.ICallBack back, Context context, String reportCode, String shopId) {
            this.back = back;
            this.context = context;
            this.reportCode = reportCode;
            this.shopId = shopId;
        }

        @Override
        public void onSucceess(ResponseBody response) {
            try {
                String backJson = new String(response.bytes());
                Type type = new TypeToken<SocialDetectionProductBean>() {
                }.getType();
                Gson gson = new Gson();
                SocialDetectionProductBean result = NBSGsonInstrumentation.fromJson(gson, backJson, type);

                if (result != null) {
                    String code = result.getCode();
                    String msg = result.getMsg();
                    final List<SocialDetectionProductBean.DataBean> products = result.getData();

                    // Uses the same rules as the shop reply: a missing or non-"200" code, or an
                    // empty product list, reports the server's msg.
                    if (!TextUtils.isEmpty(code) && code.equals("200")) {
                        if (products != null && products.size() > 0) {
                            if (back != null) {
                                pickerViewUtils = new PickerViewUtils(context);

                                final ArrayList<String> names = new ArrayList<>();
                                for (SocialDetectionProductBean.DataBean product : products) {
                                    names.add(product.getProductName());
                                }
                                // A single product goes straight to submitCopyReport with its id,
                                // and two or more products open the picker.
                                if (names.size() == 1) {
                                    submitCopyReport(context, reportCode, shopId, products.get(0).getProductId(), back);
                                } else {
                                    pickerViewUtils.showOptionsPicker("产品", names, new PickerViewUtils.InterfaceContentGoBack() {
                                        @Override
                                        public void contentBack(String content) {
                                            // Duplicate product names resolve to the first product
                                            // with that name, as with shops.
                                            String productId = products.get(names.indexOf(content)).getProductId();
                                            submitCopyReport(context, reportCode, shopId, productId, back);
                                        }
                                    });
                                }
                            }
                        } else {
                            if (back != null) {
                                back.onCallBackFailure("" + msg);
                            }
                        }
                    } else {
                        if (back != null) {
                            back.onCallBackFailure("" + msg);
                        }
                    }
                } else {
                    if (back != null) {
                        back.onCallBackFailure("获取产品失败,请重试！");
                    }
                }
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
                if (back != null) {
                    back.onCallBackFailure("获取产品失败,请重试！");
                }
            }
        }

        @Override
        public void onFailure(Throwable e) {
            if (e != null) {
                LogComUtil.logInfoChunked("cloudCheck", " -> onFailure: " + e.getMessage());
            }
            if (back != null) {
                back.onCallBackFailure("获取产品失败,请重试！");
            }
        }
    }

    /**
     * @desc 描述：提交复制检测报告请求
     */
    public void submitCopyReport(final Context context, String reportCode, String shopId, String productId, final InterfaceManage.ICallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("reportCode", reportCode);
        params.put("shopId", shopId);
        params.put("productId", productId);
        RetrofitClinetImpl.getInstance(context).
                setRetrofitLoading(true).
                newRetrofitClient().
                getL(context.getString(R.string.go_copy_report), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody response) {
                        try {
                            String backJson = new String(response.bytes());
                            Type type = new TypeToken<GoCopyReport>() {
                            }.getType();
                            Gson gson = new Gson();
                            GoCopyReport result = NBSGsonInstrumentation.fromJson(gson, backJson, type);

                            if (result != null) {
                                String code = result.getCode();

                                // A null code fails this comparison and reports the server's msg.
                                if ("200".equals(code)) {
                                    if (!TextUtils.isEmpty(result.getData())) {
                                        if (callBack != null) {
                                            callBack.onCallBackSuccess(result);
                                        }
                                    } else {
                                        if (callBack != null) {
                                            callBack.onCallBackFailure("" + result.getMsg());
                                        }
                                    }
                                } else {
                                    if (callBack != null) {
                                        callBack.onCallBackFailure("" + result.getMsg());
                                    }
                                }
                            } else {
                                if (callBack != null) {
                                    // A null parse result, a read error, a parse error and a
                                    // transport failure all report this same fixed message.
                                    callBack.onCallBackFailure("复制报告失败，请稍侯重试！");
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.onCallBackFailure("复制报告失败，请稍侯重试！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (e != null) {
                            LogComUtil.logInfoChunked("cloudCheck", " -> onFailure: " + e.getMessage());
                        }
                        if (callBack != null) {
                            callBack.onCallBackFailure("复制报告失败，请稍侯重试！");
                        }
                    }
                });
    }
}

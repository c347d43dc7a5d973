/*
 * Posts a province and city location query and hands back the parsed list, through a lazily built
 * singleton whose Context must be supplied with setContext before either query runs. Both query
 * methods send the caller's params to the same resource endpoint and differ only in the callback
 * type they notify. Failures appear as toasts on that context rather than through the callback.
 * Because the context is one shared field, the last setContext call decides which context every
 * later request and toast uses.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.CarLocationBean;
import com.velvimex.socialdetection.checks.bean.CarLocationBeanOut;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

public class SignModel {

    /**
     * Marked volatile so that getInstance's double-checked locking publishes a fully constructed
     * instance.
     */
    private static volatile SignModel instance = null;

    private SignModel() {
    }

    public static SignModel getInstance() {
        if (instance == null) {
            synchronized (SignModel.class) {
                if (instance == null) {
                    instance = new SignModel();
                }
            }
        }
        return instance;
    }


    // context
    private Context context = null;

    /**
     * Has to be called before either query, and replaces the context for every later caller of the
     * singleton.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * @desc 描述：查询省市所在地信息
     */
    public void queryCarLocation(HashMap<String, String> params, final InterfaceManage.UICallBack callBack) {
        // Without a context the query returns silently, with no callback and no toast.
        if (context == null) {
            return;
        }
        try {
            // Sent as a POST using the caller's params map unchanged.
            RetrofitClinetImpl.getInstance(context).newRetrofitClient().postL(context.getString(R.string.get_provices_city), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                @Override
                public void onSucceess(ResponseBody response) {
                    try {
                        String backJson = new String(response.bytes());
                        Type type = new TypeToken<CarLocationBeanOut>() {
                        }.getType();
                        Gson gson = new Gson();
                        CarLocationBeanOut result = NBSGsonInstrumentation.fromJson(gson, backJson, type);

                        // callBack fires only when the body parses to a non-null result, and the
                        // list it receives may itself be null. A null parse produces no callback at
                        // all; a read error or a transport failure shows a toast instead.
                        if (result != null) {
                            List<CarLocationBean> carLocationBeanList = result.getData();
                            if (callBack != null) {
                                // The first argument is always 0, and the list may be null if the
                                // reply had no data.
                                callBack.onResponse(0, carLocationBeanList);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        DialogUtils.showToast(context, "未查询到所在地信息！");
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    // The throwable is ignored, and the callback is not notified.
                    DialogUtils.showToast(context, "未查询到所在地信息！");
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while issuing the request reach here and show a toast.
            // Read and transport failures reported through the response callback show the same toast.
            e.printStackTrace();
            DialogUtils.showToast(context, "未查询到所在地信息！");
        }
    }

    /**
     * @desc 描述：查询省市所在地信息（通用回调）
     */
    public void queryCarLocationCommon(HashMap<String, String> params, final InterfaceManage.CallBackCommon callBack) {
        // Unlike queryCarLocation, this does not check context and relies on setContext having
        // been called. It passes only the list to callBack and follows the same failure
        // rules.
        try {
            RetrofitClinetImpl.getInstance(context).newRetrofitClient().postL(context.getString(R.string.get_provices_city), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                @Override
                public void onSucceess(ResponseBody response) {
                    try {
                        String backJson = new String(response.bytes());
                        Type type = new TypeToken<CarLocationBeanOut>() {
                        }.getType();
                        Gson gson = new Gson();
                        CarLocationBeanOut result = NBSGsonInstrumentation.fromJson(gson, backJson, type);

                        if (result != null) {
                            List<CarLocationBean> carLocationBeanList = result.getData();
                            if (callBack != null) {
                                // Only the list is passed, with no status value, and it may be
                                // null.
                                callBack.getCallBackCommon(carLocationBeanList);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A read error shows this toast, and the callback is not called.
                        DialogUtils.showToast(context, "数据加载失败！");
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    DialogUtils.showToast(context, "数据加载失败！");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showToast(context, "数据加载失败！");
        }
    }
}

/*
 * Queries the server for ECU account data and for the ECU result of a report code, through the
 * shared Retrofit client. Loading is on and common params are off for both requests. Each method
 * parses the body with Gson and calls onSuccess only when the code is the string "200". Every
 * other case, including read, parse and transport errors, calls onFailure with a fixed message and
 * a null second argument. Access goes through a lazily created singleton.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.checks.bean.EcuAccountBean;
import com.velvimex.socialdetection.checks.bean.EcuResultBean;
import com.velvimex.socialdetection.checks.bean.NewBaseBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

public class ECUModel {
    private static ECUModel instance;

    /**
     * Same double-checked lazy creation as the other model singletons: the lock is taken only
     * while the instance is still null.
     */
    public static ECUModel getInstance() {
        if (instance == null) {
            synchronized (ECUModel.class) {
                if (instance == null) {
                    instance = new ECUModel();
                }
            }
        }
        return instance;
    }

    public void getEcuAccountData(Context context, ICommonDataCallBack callBack) {
        // The account lookup sends no arguments, so the map stays empty.
        HashMap<String, String> params = new HashMap<>();
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(true)
                .setRetrofitIsAddCommonParams(false)
                .newRetrofitClient()
                .getL(context.getString(R.string.check_ecu_account_data_api), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody result) {
                        try {
                            // The raw body is logged in chunks under "cloudCheck" before parsing,
                            // which keeps long responses visible in the log.
                            String json = new String(result.bytes());
                            LogComUtil.logInfoChunked("cloudCheck", " -> getEcuAccountDataApi：" + json);
                            Type type = new TypeToken<EcuAccountBean>() {
                            }.getType();
                            Gson gson = new Gson();
                            EcuAccountBean bean = gson.fromJson(json, type);
                            // Only the data part goes to onSuccess, not the whole bean, and it may
                            // be null if the response has no data field.
                            if (bean != null && "200".equals(bean.getCode())) {
                                EcuAccountBean.DataBean data = bean.getData();
                                if (callBack != null) callBack.onSuccess(data);
                            } else {
                                // A null bean or any code other than "200" ends here, without
                                // inspecting the server's own message.
                                if (callBack != null) callBack.onFailure("未查询到ecu账号信息，请重试！", null);
                            }
                        } catch (IOException | JsonParseException e) {
                            // JsonParseException also covers Gson's JsonSyntaxException, so
                            // malformed JSON lands here together with body-read errors.
                            e.printStackTrace();
                            if (callBack != null) callBack.onFailure("ecu账号信息获异常，请重试！", null);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // The throwable may be null; it is logged only when present, and the
                        // caller gets the same message either way.
                        if (throwable != null) {
                            LogComUtil.logInfoChunked("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        if (callBack != null) callBack.onFailure("ecu账号信息获取失败，请重试！", null);
                    }
                });

    }

    public void seeEcuData(Context context, String reportCode, ICommonDataCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        // reportCode is passed through unchecked, so a null or empty code is sent as given.
        params.put("reportCode", reportCode);
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(true)
                .setRetrofitIsAddCommonParams(false)
                .newRetrofitClient()
                .getL(context.getString(R.string.check_see_ecu_data_api), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody result) {
                        try {
                            String json = new String(result.bytes());
                            LogComUtil.logInfoChunked("cloudCheck", " -> seeEcuDataApi：" + json);
                            Type type = new TypeToken<EcuResultBean>() {
                            }.getType();
                            Gson gson = new Gson();
                            // Parsed as EcuResultBean but held as NewBaseBean. The whole bean is
                            // passed to onSuccess, unlike getEcuAccountData, which passes only its
                            // data.
                            NewBaseBean bean = (EcuResultBean) gson.fromJson(json, type);
                            if (bean != null && "200".equals(bean.getCode())) {
                                if (callBack != null) callBack.onSuccess(bean);
                            } else {
                                if (callBack != null) callBack.onFailure("未查询到ecu账号信息，请重试！", null);
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            if (callBack != null) callBack.onFailure("ecu结果获取异常，请重试！", null);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null) {
                            LogComUtil.logInfoChunked("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        // Network failure for the result query reports its own fixed message,
                        // separate from the parse-error message above.
                        if (callBack != null) callBack.onFailure("ecu结果获取失败，请重试！", null);
                    }
                });
    }
}

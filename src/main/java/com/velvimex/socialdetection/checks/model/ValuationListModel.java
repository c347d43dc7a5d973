/*
 * Implements the valuation list model contract with three network requests through the shared
 * Retrofit client, turning each JSON reply into a bean handed to a callback. Every method takes
 * the same path: build a string parameter map, get a client from RetrofitClinetImpl with
 * setRetrofitLoading(false), call getL or postL on an endpoint read from string resources, then in
 * onSucceess read the body bytes, log them, parse them with Gson and check the numeric code before
 * calling back. The methods share no state; each call builds its own map and its own anonymous
 * callback.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.ParameterUtils;
import com.velvimex.socialdetection.businesscomponents.api.URLBuilder;
import com.velvimex.socialdetection.checks.bean.ValuationInfoBean;
import com.velvimex.socialdetection.checks.bean.ValuationResultBean;
import com.velvimex.socialdetection.checks.contract.ValuationListContract;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

public class ValuationListModel implements ValuationListContract.Model {

    @Override
    public void requestValuationInfo(Context context, String Vin, final InterfaceManage.CallBackValuationInfo callback) {
        // The map stays empty, so the GET carries no parameters; only a reply whose code is 1
        // reaches the callback, and it gets just the data part of ValuationInfoBean.
        HashMap<String, String> map = new HashMap<>();
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(false)
                .newRetrofitClient()
                .getL(context.getString(R.string.get_web_report_image_list_api),
                        map,
                        new CoreRetrofitClient.ResponseCallBack<okhttp3.ResponseBody>() {
                            @Override
                            public void onSucceess(ResponseBody data) {
                                try {
                                    String responseJson = new String(data.bytes());
                                    LogComUtil.logInfoChunked("requestValuationInfo->", responseJson);
                                    // The body is read fully into a String before parsing; an
                                    // empty body makes Gson return null, so the null check below
                                    // skips the callback.
                                    Type listType = new TypeToken<ValuationInfoBean>() {}.getType();
                                    ValuationInfoBean listBean = new Gson().fromJson(responseJson, listType);
//                                    判断返回值情况
                                    if (listBean != null && listBean.getCode() == 1) {
                                        ValuationInfoBean.DataBean bean = listBean.getData();
                                        if (callback != null) {
                                            callback.getCallBackValuationInfo(bean);
                                        }
                                    }
                                } catch (IOException | JsonParseException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                if (throwable != null) {
                                    LogComUtil.logInfoChunked("throwable-->", "onFailure: " + throwable.getMessage());
                                }
                            }
                        });
    }
    @Override
    public void saveValuationListMode(Context context,
                                      URLBuilder.SaveValuationListURLEntity entity,
                                      final ICommonDataCallBack callBack) {
        // The entity is flattened into string pairs by ParameterUtils and sent with postL.
        HashMap<String, String> params = ParameterUtils.getInstance().toParamMap(entity);
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(false)
                .newRetrofitClient().postL(context.getString(R.string.get_eval_evalution_api),
                params,
                new CoreRetrofitClient.ResponseCallBack<okhttp3.ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody bodyResponse) {
                        try {
                            String responseJson = new String(bodyResponse.bytes());
                            LogComUtil.logInfoChunked("saveValuationListMode->", responseJson);
                            Type listType = new TypeToken<ValuationResultBean>() {}.getType();
                            ValuationResultBean bean = new Gson().fromJson(responseJson, listType);
//                        判断返回值情况
                            if (bean != null && bean.getCode() == 0) {
                                ValuationResultBean.DataBean resultBean = bean.getData();
                                if (callBack != null) {
                                    callBack.onSuccess(resultBean);
                                }
                            } else {
                                if (callBack != null) {
                                    // A parsed reply with a non-zero code forwards its msg after
                                    // string concatenation, so a null msg arrives as the text
                                    // "null"; a null bean falls back to the fixed failure text.
                                    callBack.onFailure(bean != null ? "" + bean.getMsg() : "表单提交失败!", null);
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            // Read or parse errors report the same fixed failure text, with null
                            // as the second argument.
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.onFailure("表单提交失败!", null);
                            }
                        }

                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null) {
                            LogComUtil.logInfoChunked("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        // A transport failure is also passed on as onFailure, so a non-null
                        // callBack hears of network errors here, unlike the other two methods.
                        if (callBack != null) {
                            callBack.onFailure("表单提交失败!", null);
                        }
                    }
                });
    }

    @Override
    public void queryValuationListMode(Context context,
                                      String vin,
                                      final InterfaceManage.CallBackValuationQueryList callBack) {
        HashMap<String, String> params = new HashMap<>();
        // The VIN is sent as the value of a parameter named json inside the GET parameter map.
        params.put("json",vin);
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(false)
                .newRetrofitClient().getL(context.getString(R.string.get_query_evalution_api),
                params,
                new CoreRetrofitClient.ResponseCallBack<okhttp3.ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody bodyResponse) {
                        try {
                            String responseJson = new String(bodyResponse.bytes());
                            LogComUtil.logInfoChunked("requestValuationInfo->", responseJson);
                            Type listType = new TypeToken<ValuationInfoBean>() {}.getType();
                            ValuationInfoBean bean = new Gson().fromJson(responseJson, listType);
//                        判断返回值情况
                            if (bean != null && bean.getCode() == 0) {
                                ValuationInfoBean.DataBean resultBean = bean.getData();
                                if (callBack != null) {
                                    callBack.getCallBackValuationQueryList(resultBean);
                                }
                            } 
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null) {
                            LogComUtil.logInfoChunked("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                    }
                });
    }

}

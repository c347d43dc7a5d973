/*
 * Downloads the full area list from "areaApi/getFullArea" and caches it as JSON in the "car"
 * preferences under "address_json_data". The value is written only when the parsed response has a
 * non-empty data list. A failed request or an empty list leaves the earlier cached value in place.
 */
package com.velvimex.socialdetection.checks.utils;

import android.content.Context;
import android.util.Log;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.sharedpreferences.SharedPreferencesUtils;
import com.velvimex.socialdetection.checks.bean.AddressDataBean;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

public class GetAddressData {
    public static void fetchAddressData(final Context context) {
        RetrofitClinetImpl.getInstance(context).newRetrofitClient().getL("areaApi/getFullArea", new HashMap<>(), new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        String result = null;
                        try {
                            // new String(bytes) decodes the body with the platform default
                            // charset. If reading fails, the exception is printed and result stays
                            // null.
                            result = new String(responseBody.bytes());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (!"".equals(result)) {
                            Gson gson = new Gson();
                            AddressDataBean addressDataBean = !(gson instanceof Gson) ? gson.fromJson(result, AddressDataBean.class) : NBSGsonInstrumentation.fromJson(gson, result, AddressDataBean.class);
                            // An empty data list is not cached, so an earlier good copy is not
                            // replaced by an empty one.
                            if (addressDataBean != null && addressDataBean.getData() != null && addressDataBean.getData().size() > 0) {
                                Gson gson2 = new Gson();
                                // The parsed bean is written back to JSON, so only the fields that
                                // AddressDataBean maps are kept in the cache.
                                String gsonString = !(gson2 instanceof Gson) ? gson2.toJson(addressDataBean) : NBSGsonInstrumentation.toJson(gson2, addressDataBean);
                                SharedPreferencesUtils.putString("car", context, "address_json_data", gsonString);
                                Log.e("==地址json==", SharedPreferencesUtils.getString("car", context, "address_json_data", ""));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                }
        );
    }
}

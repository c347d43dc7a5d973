/*
 * Runs a keyword brand search over GET and reports the outcome through a UI callback, always with
 * 0 as the first argument. The callback gets the parsed bean only when the reply code is "200". A
 * different code, a read or parse error, a network failure or an exception while sending all
 * deliver null instead. A null callback is simply skipped.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.BrandSearchBean;
import com.google.gson.reflect.TypeToken;
import com.networkbench.com.google.gson.Gson;
import com.networkbench.com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

public class BrandSearchModel {

    private static BrandSearchModel instance;

    /**
     * The same lazy, double-checked singleton as the other models; the class keeps no state
     * besides this instance.
     */
    public static BrandSearchModel getInstance() {
        if (instance == null) {
            synchronized (BrandSearchModel.class) {
                if (instance == null) {
                    instance = new BrandSearchModel();
                }
            }
        }
        return instance;
    }

    public void searchBrand(final Context context, String seriesName, final InterfaceManage.UICallBack callBack) {
        try {
            HashMap<String, String> params = new HashMap<>();
            // The series name goes out unchanged as the key parameter; a null name is stored as a
            // null value in the map.
            params.put("key", seriesName);
            RetrofitClinetImpl.getInstance(context).setRetrofitTimeOut(3000).newRetrofitClient()
                    .getL(context.getString(R.string.get_brand_search), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody body) {
                            try {
                                String jsonStr = new String(body.bytes());
                                // An empty body skips every branch, so the callback is never
                                // called and a caller waiting on it gets no answer.
                                if (!"".equals(jsonStr)) {
                                    Type type = new TypeToken<BrandSearchBean>() {
                                    }.getType();
                                    BrandSearchBean result = new Gson().fromJson(jsonStr, type);
                                    if (result != null && "200".equals(result.getCode())) {
                                        if (callBack != null) {
                                            callBack.onResponse(0, result);
                                        }
                                    } else {
                                        if (callBack != null) {
                                            // Null here means the server answered without code
                                            // "200", which callers cannot tell apart from a
                                            // network failure.
                                            callBack.onResponse(0, null);
                                        }
                                    }
                                }
                            } catch (IOException | JsonParseException e) {
                                e.printStackTrace();
                                if (callBack != null) {
                                    callBack.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (callBack != null) {
                                callBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            // Catches errors raised while building or queueing the request, before any callback
            // from the client runs.
            e.printStackTrace();
            if (callBack != null) {
                callBack.onResponse(0, null);
            }
        }
    }
}

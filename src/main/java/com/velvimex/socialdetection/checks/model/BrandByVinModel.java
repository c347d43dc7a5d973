/*
 * Looks up brand choices for a vehicle identification code with a GET request and opens the next
 * screen from the reply. A reply with code "200" opens the brand choosing screen and passes the
 * parsed bean as an extra. A parse error, a network failure, any other code or an exception while
 * sending instead falls back to the general brand screen, which needs the passed context to be an
 * Activity.
 */
package com.velvimex.socialdetection.checks.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.activity.BrandActivity;
import com.velvimex.socialdetection.checks.activity.BrandChooseActivity;
import com.velvimex.socialdetection.checks.bean.BrandByVinModelBean;
import com.google.gson.reflect.TypeToken;
import com.networkbench.com.google.gson.Gson;
import com.networkbench.com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

public class BrandByVinModel {

    private static BrandByVinModel instance;

    /**
     * Lazily creates the single shared instance; the second check inside the lock stops two racing
     * callers from each creating one.
     */
    public static BrandByVinModel getInstance() {
        if (instance == null) {
            synchronized (BrandByVinModel.class) {
                if (instance == null) {
                    instance = new BrandByVinModel();
                }
            }
        }
        return instance;
    }

    public void queryBrandByVin(final Context context, String vinCode) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("vin", vinCode);
            // Builds a client with a timeout of 3000 and sends the code as the vin query parameter
            // to the endpoint named by a string resource.
            RetrofitClinetImpl.getInstance(context).setRetrofitTimeOut(3000).newRetrofitClient()
                    .getL(context.getString(R.string.get_model_by_vin), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody body) {
                            try {
                                String jsonStr = new String(body.bytes());
                                // An empty body matches neither branch, so the user stays on the
                                // current screen with no feedback.
                                if (!"".equals(jsonStr)) {
                                    Type type = new TypeToken<BrandByVinModelBean>() {
                                    }.getType();
                                    BrandByVinModelBean result = new Gson().fromJson(jsonStr, type);
                                    if (result != null && "200".equals(result.getCode())) {
                                        Intent intent = new Intent(context, BrandChooseActivity.class);
                                        // The bean goes in as an intent extra, so its class must
                                        // be serializable or parcelable for this call to compile.
                                        intent.putExtra("brandByVinBean", result);
                                        context.startActivity(intent);
                                    } else {
                                        // The cast throws ClassCastException if the context is not
                                        // an Activity, for example an application context.
                                        BrandActivity.startFromChoose((Activity) context);
                                    }
                                }
                            } catch (IOException | JsonParseException e) {
                                e.printStackTrace();
                                BrandActivity.startFromChoose((Activity) context);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            BrandActivity.startFromChoose((Activity) context);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            BrandActivity.startFromChoose((Activity) context);
        }
    }
}

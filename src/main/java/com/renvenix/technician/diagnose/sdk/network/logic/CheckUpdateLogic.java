/*
 * Asks the server for the latest release of a fixed companion app, sending the version name
 * installed on the device, and passes the reply on as an UpdateInfo. The request goes through
 * BaseLogic's signed GET under the VERSION_LATEST config key. The JSON object in the reply is
 * mapped to UpdateInfo with FastJsonTools.
 */
package com.renvenix.technician.diagnose.sdk.network.logic;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.renvenix.technician.diagnose.sdk.network.config.ApplicationConfig;
import com.renvenix.technician.diagnose.sdk.network.config.InterfaceConfig;
import com.renvenix.technician.diagnose.sdk.network.entity.UpdateInfo;
import com.renvenix.technician.diagnose.sdk.network.http.HttpResponseEntityCallBack;
import com.renvenix.technician.diagnose.sdk.network.tools.FastJsonTools;
import com.renvenix.technician.diagnose.sdk.network.tools.L;
import com.renvenix.technician.diagnose.sdk.network.tools.LanguageUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CheckUpdateLogic extends BaseLogic {

    public CheckUpdateLogic(Context mContext) {
        super(mContext);
    }

    public void checkDiagnoseUpdate(final HttpResponseEntityCallBack<UpdateInfo> httpResponseEntityCallBack) {
        String version_no;
        // Reads the installed version of the named package, not this app's own version.
        PackageManager packageManager = getContext().getPackageManager();
        String packageName = "com.renvenix.golomasterdiag";
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
            version_no = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If that package is not installed, '0.0.0' is sent as its version.
            version_no = "0.0.0";
        }

        Map<String, String> param = new HashMap<>();
        param.put("language", LanguageUtils.getlanguage());
        // The key is spelled 'vision_no', and that spelling is what the request carries.
        param.put("vision_no", version_no);
        // getRequestUrl applies caller params after the common fields, so this app_id replaces
        // ApplicationConfig.APP_ID in both the signed map and the GET query.
        param.put("app_id", ApplicationConfig.X431_Golo_Diag_APP_ID);
        param.put("is_test", "0");

        getAsyncServerJson(InterfaceConfig.VERSION_LATEST, param, new HttpResponseEntityCallBack<JSONObject>() {

            @Override
            public void onResponse(int code, String msg, JSONObject jsonObject) {
                L.e("jdoe", "检查APP版本 code =" + code + " msg=" + msg + " jsonObject="
                        + (jsonObject == null ? "null" : NBSJSONObjectInstrumentation.toString(jsonObject)));
                // On code 0 with a payload, the object is mapped to UpdateInfo. With no payload,
                // or with any other code, the callback gets null along with the server's code and
                // message.
                if (code == 0) {// 正常返回结果
                    if (jsonObject != null) {
                        UpdateInfo updateInfo = FastJsonTools.getBean(NBSJSONObjectInstrumentation.toString(jsonObject), UpdateInfo.class);
                        httpResponseEntityCallBack.onResponse(code, msg, updateInfo);
                    } else {
                        httpResponseEntityCallBack.onResponse(code, msg, null);
                    }


                } else {// 错误代码
                    httpResponseEntityCallBack.onResponse(code, msg, null);
                }
            }

        });

    }
}

/*
 * Exposes native data to React Native under the module name "CYPSCCRNAppData". JavaScript can read
 * merged HTTP headers and store a token and the user and shop fields in SharedPrefersUtils, which
 * SocialDetectionRouter later reads. It can also read or clear drafts kept as JSON under "carId_"
 * keys and ask Prome whether an upgrade exists. getConstants picks test or production base URLs
 * from RNManager's env value when the module's constants are built.
 */
package com.selvero.cloudcheck.bridge;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.businesscomponents.api.HttpData;
import com.velvimex.socialdetection.businesscomponents.api.HttpParams;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.prome.Prome;
import com.lanvitor.android.sdk.prome.check.CheckListener;
import com.lanvitor.android.sdk.prome.model.UpgradeInfo;
import com.selvero.cloudcheck.utils.RNUtil;

import java.util.HashMap;
import java.util.Map;

public class CYPSCCRNAppData extends ReactContextBaseJavaModule {
    private static final String TAG = "CYPSCCRNAppData";


    public CYPSCCRNAppData(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Merges two header sources into one map. initHttpHeader is merged last, so any key present in
     * both takes its value.
     */
    private WritableMap getHeader() {
        WritableMap map = Arguments.createMap();
        map.merge(RNUtil.toWritableMap(HttpData.getHeader(getReactApplicationContext())));
        map.merge(RNUtil.toWritableMap(new HttpParams().initHttpHeader()));
        Log.e("==header==", "" + map);
        return map;
    }

    @ReactMethod
    public void getHeaderData(Callback callback) {
        callback.invoke(getHeader());
    }

    /**
     * 保存token到本地
     */
    @ReactMethod
    public void setToken(String xrzToken, String cypToken) {
        // Only the xrzToken value is persisted.
        SharedPrefersUtils.putValue(getReactApplicationContext(), "xrzToken", xrzToken);
        Log.e("==header==", "=set xrzToken=");
    }

    /**
     * 保存用户信息到本地
     */
    @ReactMethod
    public void setUserCodeAndShopCode(String webXrzShopCode, String webXrzShopName, String webXrzUserCode, String webXrzUserName, String webXrzRealName, String webXrzUserPhone) {
        // These keys must match the ones read in SocialDetectionRouter, or new reports get empty
        // shop and user fields.
        SharedPrefersUtils.putValue(getReactApplicationContext(), "xrzShopCode", webXrzShopCode);
        SharedPrefersUtils.putValue(getReactApplicationContext(), "xrzShopName", webXrzShopName);
        SharedPrefersUtils.putValue(getReactApplicationContext(), "xrzUserCode", webXrzUserCode);
        SharedPrefersUtils.putValue(getReactApplicationContext(), "xrzUserName", webXrzUserName);
        SharedPrefersUtils.putValue(getReactApplicationContext(), "xrzRealName", webXrzRealName);
        SharedPrefersUtils.putValue(getReactApplicationContext(), "xrzUserPhone", webXrzUserPhone);
        Log.e("==header==", "=set shopCode="+webXrzShopCode);
        Log.e("==header==", "=set shopName="+webXrzShopName);
        Log.e("==header==", "=set userCode="+webXrzUserCode);
        Log.e("==header==", "=set userName="+webXrzUserName);
        Log.e("==header==", "=set realName="+webXrzRealName);
        Log.e("==header==", "=set userPhone="+webXrzUserPhone);
    }

    /**
     * 查询本地草稿
     */
    @ReactMethod
    public void queryDraft(String vType, Callback callback) {
        // A draft is stored under "carId_" plus the type, so vType "2" reads key "carId_2". An
        // absent draft reads as "".
        String draftJson = SharedPrefersUtils.getValue(getReactApplicationContext(), "carId_"+vType, "");
        Log.e("==查询本地草稿=="+vType, "=="+draftJson);
        if(!TextUtils.isEmpty(draftJson)) {
            // The stored text must parse to a JSON object; fastjson returns it as a JSONObject,
            // which implements Map.
            Map map1 = (Map) JSON.parse(draftJson);
            WritableMap map = Arguments.createMap();
            map.merge(RNUtil.toWritableMap(map1));
            callback.invoke(map);
        } else {
            // An empty map is passed instead of null, so JavaScript always receives an object and
            // tests it for emptiness.
            callback.invoke(Arguments.createMap());
        }
    }

    @ReactMethod
    public void deleteDraft(String draftCarId) {
        // Clearing writes "" under the same key shape, which queryDraft then treats as no draft.
        // draftCarId must therefore equal the vType used when querying.
        SharedPrefersUtils.putValue(getReactApplicationContext(), "carId_"+draftCarId, "");
    }


    /**
     * app版本更新
     */
    @ReactMethod
    public void checkVersion(final Callback promise) {
        Log.d(TAG, "appVersionUpdate");
        // Each of the three listener outcomes invokes the callback once. A failed check reports
        // needUpdate false, the same as no upgrade.
        Prome.checkUpgrade(new CheckListener() {
            @Override
            public void hasUpgrade(UpgradeInfo upgradeInfo) {
                WritableMap map = Arguments.createMap();
                Log.e("checkUpgrade", "hasUpgrade");
                map.putBoolean("needUpdate", true);
                promise.invoke(map);
            }

            @Override
            public void noUpgrade() {
                WritableMap map = Arguments.createMap();
                Log.e("checkUpgrade", "noUpgrade");
                map.putBoolean("needUpdate", false);
                promise.invoke(map);
            }

            @Override
            public void checkFailed() {
                WritableMap map = Arguments.createMap();
                Log.e("checkUpgrade", "checkFailed");
                map.putBoolean("needUpdate", false);
                promise.invoke(map);
            }
        });
    }

    @ReactMethod
    public void appVersionUpdate() {
        Log.d(TAG, "appVersionUpdate");
        // This variant takes no callback, so JavaScript learns nothing of the result.
        Prome.checkUpgrade();
    }





    @Override
    public Map<String,Object> getConstants() {
        int env;
        // Throws NullPointerException if RNManager's constants lack "env".
        String envStr = RNManager.getConstants().get("env").toString();
        // "0" 和 "3" 使用测试地址，"1" 和 "2" 使用正式地址
        switch (envStr) {
            case "0" :
                env = 0;
                break;
            case "1" :
                env = 2;
                break;
            case "2" :
                env = 3;
                break;
            case "3" :
                env = 1;
                break;
            // An unknown env value falls to -1, which matches no case below.
            default:
                env = -1;
                break;
        }

        // With env -1, all three URL constants stay empty strings.
        String baseurl = "";
        String baseurl1 = "";
        String baseurl2 = "";
        switch (env) {
            case 0:
            case 1:
                baseurl = "https://openauto.test.vendor.example";
                baseurl1 = "https://www.vendor.example/Content/s/r/v35/test/index.html?cid=apptopic&type=0";
                baseurl2 = "https://www.vendor.example/Content/s/r/v35/test/index.html?cid=apptopic&type=1";
                break;
            case 2:
            case 3:
                baseurl = "https://openauto.vendor.example";
                baseurl1 = "https://www.vendor.example/Content/s/r/v35/prod/index.html?cid=apptopic&type=0";
                baseurl2 = "https://www.vendor.example/Content/s/r/v35/prod/index.html?cid=apptopic&type=1";
                break;
        }

        Map<String, Object> constants = new HashMap<>();
        constants.put("baseUrl", baseurl);
        constants.put("baseUrl1", baseurl1);
        constants.put("baseUrl2", baseurl2);
        return constants;
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this exact name.
        return "CYPSCCRNAppData";
    }

}

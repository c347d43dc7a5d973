/*
 * Asks an upgrade server over HTTP whether a newer app version exists. The constructor reads the
 * static Prome.config and the device build, so the config must be set before an instance is made,
 * and it fixes the request URL once. Each checkUpgrade call sends that URL through OkHttp
 * asynchronously and adds a token header if one is available then. It parses the JSON reply into
 * an UpgradeInfo and posts exactly one listener result to the main thread.
 */
package com.lanvitor.android.sdk.prome.impl;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanvitor.android.sdk.prome.Prome;
import com.lanvitor.android.sdk.prome.check.CheckListener;
import com.lanvitor.android.sdk.prome.check.CheckPolicy;
import com.lanvitor.android.sdk.prome.model.StandResp;
import com.lanvitor.android.sdk.prome.model.UpgradeInfo;
import com.lanvitor.android.sdk.prome.utils.PlatformUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class DfcUpgradePolicy implements CheckPolicy {

    /**
     * A custom server host gets the short suffix, while the built-in bases use the longer one with
     * the API prefix.
     */
    private static final String HOST_SUFFIX = "/app/piebridge/version";
    private static final String HOST_SUFFIX_REIKO = "/api/v1/app/piebridge/version";

    private static final String URL_BASE_DEBUG = "http://upgrade-test.example";
    private static final String URL_BASE_PREVIEW = "https://upgrade.example";
    private static final String URL_BASE_RELEASE = "https://upgrade.example";

    private static final String URL_DEBUG = URL_BASE_DEBUG + HOST_SUFFIX_REIKO;
    private static final String URL_PREVIEW = URL_BASE_PREVIEW + HOST_SUFFIX_REIKO;
    private static final String URL_RELEASE = URL_BASE_RELEASE + HOST_SUFFIX_REIKO;


    private OkHttpClient client;
    private Handler handler;
    /**
     * Later config changes do not reach an existing instance, because this URL is built only once.
     */
    private HttpUrl requestUrl;

    public DfcUpgradePolicy(OkHttpClient client) {
        this.client = client;
        handler = new Handler(Looper.getMainLooper());

        Map<String, Object> params = new HashMap<>();
        // The SDK level and model go into a JSON object that is URL-encoded by hand; a model such
        // as "Pixel 7" comes out with braces as %7B and the space as +.
        params.put("platformVersion", "" + Build.VERSION.SDK_INT);
        params.put("device", Build.MODEL);
        // If encoding fails, the params query value stays empty.
        String tmp = "";
        try {
            JSONObject jsonObject = new JSONObject(params);
            tmp = URLEncoder.encode(jsonObject.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // never happens
        }

        // The encoded variant stops OkHttp from encoding the already-encoded JSON a second time.
        // If getServerUrl returns text that HttpUrl.parse cannot read, such as a host with no
        // scheme, parse returns null and the constructor throws NullPointerException.
        requestUrl = HttpUrl.parse(getServerUrl()).newBuilder()
                .addQueryParameter("appCode", Prome.config.getAppCode())
                .addQueryParameter("subType", Prome.config.getSubType())
                .addQueryParameter("osType", "android")
                .addQueryParameter("version", PlatformUtils.getAppVersion())
                .addEncodedQueryParameter("params", tmp)
                .build();
    }

    public static String getServerUrl() {
        String url;
        // Type 1 picks the debug endpoint and types 2 and 3 pick release. Type 4 appends the
        // suffix to the configured host even when that host is empty or null; a null host becomes
        // the literal text "null".
        switch (Prome.config.getServerType()) {
            case 1:
                url = URL_DEBUG;
                break;
            case 2:
            case 3:
                url = URL_RELEASE;
                break;
            case 4:
                url = Prome.config.getServerHost() + HOST_SUFFIX;
                break;
            default: //用户传入的Host去找配置，没有就用默认地址
                if (!TextUtils.isEmpty(Prome.config.getServerHost())) {
                    url = Prome.config.getServerHost() + HOST_SUFFIX;
                } else {
                    url = URL_RELEASE;
                }
        }
        return url;
    }


    /**
     * Uses the same type-to-server choice as getServerUrl but returns the base without any path
     * suffix.
     */
    public static String getBaseUrl() {
        String url;
        switch (Prome.config.getServerType()) {
            case 1:
                url = URL_BASE_DEBUG;
                break;
            case 2:
            case 3:
                url = URL_BASE_RELEASE;
                break;
            case 4:
                url = Prome.config.getServerHost();
                break;
            default: //用户传入的Host去找配置，没有就用默认地址
                if (!TextUtils.isEmpty(Prome.config.getServerHost())) {
                    url = Prome.config.getServerHost();
                } else {
                    url = URL_BASE_RELEASE;
                }
        }
        return url;
    }

    @Override
    public void checkUpgrade(final CheckListener callback) {
        Request.Builder builder = new Request.Builder()
                .url(requestUrl);
        // The token getter is asked twice per call, and the header is sent only for a non-empty
        // token.
        if (Prome.config.getTokenGetter() != null && !TextUtils.isEmpty(Prome.config.getTokenGetter().getAppToken())) {
            builder.addHeader("token", Prome.config.getTokenGetter().getAppToken());
        }
        Request request = builder.build();
        // OkHttp runs these callbacks on its own background thread, so every listener call is
        // posted through the main-looper handler.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.checkFailed();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status closes the response and reports a failure without reading the
                // body.
                if (!response.isSuccessful()) {
                    response.close();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.checkFailed();
                        }
                    });
                } else {
                    if(response.body() != null) {
                        // The whole body is read into a string before the response is closed,
                        // because it is parsed twice below.
                        String resultJson = response.body().string();
                        response.close();
                        try {
                            JSONObject object = new JSONObject(resultJson);
                            // optBoolean returns false for a missing or non-boolean "success" key,
                            // so such replies fall through to the failure post at the end.
                            if (object.optBoolean("success")) {
                                Gson gson = new Gson();
                                // The same text is parsed again, this time into the typed
                                // response.
                                final StandResp upgradeResp = gson.fromJson(resultJson, StandResp.class);
                                if (upgradeResp.isSuccess() && upgradeResp.getData() != null) {
                                    final UpgradeInfo upgradeInfo = DfcUpgradeUtil.map(upgradeResp.getData());
                                    if (upgradeInfo.getUpgradeStrategy() != 0) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                callback.hasUpgrade(upgradeInfo);
                                            }
                                        });
                                    } else {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                callback.noUpgrade();
                                            }
                                        });
                                    }
                                    // Returning here skips the fallback failure post, so a mapped
                                    // result reaches the listener only once.
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Fallback failure for a null body, a false or missing success flag, null
                    // data, or any exception thrown while parsing or mapping.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.checkFailed();
                        }
                    });
                }
            }
        });
    }



}

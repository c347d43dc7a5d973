/*
 * Wraps the inherited syncRequestServer call for signed requests whose target URL is looked up by
 * key in the local config table. Each public request method first swaps the key for a stored URL
 * through queryConfigUrl. The getRequestUrl override then builds the final address: it signs the
 * common fields plus the caller's params with the cached token and appends the result to the URL.
 * The raw string reply is decoded by JSONMsg and passed on as a JSONObject or JSONArray, together
 * with the reply's own code and message.
 */
package com.renvenix.technician.diagnose.sdk.network.logic;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.renvenix.technician.diagnose.sdk.network.config.ApplicationConfig;
import com.renvenix.technician.diagnose.sdk.network.dao.GreenDaoManager;
import com.renvenix.technician.diagnose.sdk.network.http.HttpResponseEntityCallBack;
import com.renvenix.technician.diagnose.sdk.network.http.JSONMsg;
import com.renvenix.technician.diagnose.sdk.network.interfaces.BaseInterface;
import com.renvenix.technician.diagnose.sdk.network.tools.LanguageUtils;
import com.renvenix.technician.diagnose.sdk.network.tools.SignUtils;
import com.renvenix.technician.diagnose.sdk.network.tools.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * BaseLogic
 * 网络链接操作 封装类
 */
public class BaseLogic extends BaseInterface {

    public BaseLogic(Context mContext) {
        super(mContext);
    }


    /**
     * 请求服务器后，只回调JSONObject
     */
    public void getAsyncServerJson(String url, Map<String, String> params, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // The argument is a config key, not a URL. A key with no stored URL gives null here, and
        // an empty key gives a fixed message string instead of a URL.
        url = queryConfigUrl(url);
        syncRequestServer(url, HttpMethod.GET, params, new HttpResponseEntityCallBack<String>() {

            @Override
            public void onResponse(int httpCode, String msgError, String content) {
                // Transport code 0 means a body arrived, and only then is it parsed. From there
                // the caller gets the server's code and message from JSONMsg, not the transport's.
                if (httpCode == 0) {
                    JSONMsg jsonMsg = new JSONMsg();
                    try {
                        jsonMsg.decode(new JSONObject(content));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // -9997 is reported when the body is not valid JSON, so callers can tell a
                        // parse failure apart from a code the server sent.
                        callBack.onResponse(-9997, "decode data exception", null);
                        return;
                    }
                    callBack.onResponse(jsonMsg.getCode(), jsonMsg.getMsg(), jsonMsg.getJsonObject());
                } else {// 错误代码
                    callBack.onResponse(httpCode, msgError, null);
                }
            }
        });

    }


    /**
     * 请求服务器后，只回调JSONObject，以POST方式请求
     */
    public void postAsyncServerJson(String url, Map<String, String> params, final HttpResponseEntityCallBack<JSONObject> callBack) {
        url = queryConfigUrl(url);

        // Decodes exactly like the GET variant; only the HTTP method differs.
        syncRequestServer(url, HttpMethod.POST, params, new HttpResponseEntityCallBack<String>() {

            @Override
            public void onResponse(int httpCode, String msgError, String content) {
                if (httpCode == 0) {
                    JSONMsg jsonMsg = new JSONMsg();
                    try {
                        jsonMsg.decode(new JSONObject(content));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onResponse(-9997, "decode data exception", null);
                        return;
                    }
                    callBack.onResponse(jsonMsg.getCode(), jsonMsg.getMsg(), jsonMsg.getJsonObject());
                } else {// 错误代码
                    callBack.onResponse(httpCode, msgError, null);
                }
            }
        });

    }

    /**
     * 请求服务器后，只回调JSONArray对象
     */
    public void postAsyncServerJsonArray(String url, Map<String, String> params, final HttpResponseEntityCallBack<JSONArray> callBack) {
        url = queryConfigUrl(url);
        syncRequestServer(url, HttpMethod.POST, params, new HttpResponseEntityCallBack<String>() {

            @Override
            public void onResponse(int httpCode, String msgError, String content) {
                if (httpCode == 0) {
                    JSONMsg jsonMsg = new JSONMsg();
                    try {
                        jsonMsg.decode(new JSONObject(content));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onResponse(-9997, "decode data exception", null);
                        return;
                    }
                    // Passes the array payload from JSONMsg, where the other two methods pass the
                    // object payload.
                    callBack.onResponse(jsonMsg.getCode(), jsonMsg.getMsg(), jsonMsg.getJsonArray());
                } else {// 错误代码
                    callBack.onResponse(httpCode, msgError, null);
                }
            }
        });

    }

    private String getAction(String url) {
        if (url == null) {
            throw new IllegalArgumentException("Url is null");
        }

        String action = url;
        String[] checkParam = action.split("\\?action=");

        if (checkParam.length > 1) {
            action = checkParam[1];
        }

        return action;
    }

    @Override
    public String getRequestUrl(HttpMethod method, String url, Map<String, String> params) {

        String action = getAction(url);
        // The signing map holds action, user_id when one is cached, app_id, ver and lan, followed
        // by the caller's params. The params are put last, so they replace any common field with
        // the same name.
        Map<String, String> signParam = new HashMap<>();
        signParam.put("action", action);

        String userID = ApplicationConfig.getUserId();

        if (!StringUtils.isEmpty(userID)) {
            signParam.put("user_id", userID);
        }
        signParam.put("app_id", ApplicationConfig.APP_ID);
        signParam.put("ver", ApplicationConfig.APP_VERSION);
        signParam.put("lan", LanguageUtils.getlanguage());

        if (params != null) {
            signParam.putAll(params);
        }

        // Signs with the cached token; the sign field itself is never part of the signed map.
        String sign = SignUtils.getSign(ApplicationConfig.getToken(), signParam);
        // Only the common fields and the sign go into the query string. Caller params are appended
        // here only for GET, so for POST they are signed but not placed in the URL.
        HashMap<String, String> RequestParam = new HashMap<>();
        RequestParam.put("app_id", ApplicationConfig.APP_ID);
        RequestParam.put("sign", sign);
        RequestParam.put("lan", LanguageUtils.getlanguage());
        if (!StringUtils.isEmpty(userID)) {
            RequestParam.put("user_id", userID);
        }
        RequestParam.put("ver", ApplicationConfig.APP_VERSION);
        if (method == HttpMethod.GET) {
            if (params != null) {
                RequestParam.putAll(params);
            }
        }
        // Each pair is prefixed with '&', so the URL must already hold a query such as
        // '?action=...'. HashMap order leaves the parameter order unspecified. Values are encoded
        // with Uri.encode, keys are not.
        StringBuilder sb = new StringBuilder(url);
        for (Map.Entry<String, String> entry : RequestParam.entrySet()) {
            sb.append("&").append(entry.getKey()).append("=").append(Uri.encode(entry.getValue()));
        }

        return sb.toString();
    }

    /**
     * 查询配置表 获取key对应的URL地址
     *
     * @param actionKey
     * @return
     */
    public static String queryConfigUrl(String actionKey) {
        if (TextUtils.isEmpty(actionKey)) {
            return "actionKey == null ";
        } else {
            // The lookup runs twice: once to test for an empty result and once to return it.
            if (!StringUtils.isEmpty(GreenDaoManager.getInstance().queryConfigUrlByKey(actionKey))) {
                return GreenDaoManager.getInstance().queryConfigUrlByKey(actionKey);
            }

        }
        // Reached when the key has no stored URL or only an empty one.
        return null;

    }
}

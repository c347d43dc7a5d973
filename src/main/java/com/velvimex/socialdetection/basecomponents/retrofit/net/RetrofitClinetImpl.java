/*
 * Builds configured CoreRetrofitClient instances for the detection service from one lazily created
 * helper whose settings all live in static fields. getInstance stores the context, resets the base
 * URL and the loading, state-code and common-parameter flags, then derives the HTTPS flag from the
 * URL. The fluent setters change those same static fields, so they take effect only if called
 * after getInstance and before newRetrofitClient. newRetrofitClient gathers headers and per-user
 * common parameters at that moment, builds the client, and attaches handlers for status-code and
 * result-code callbacks.
 */
package com.velvimex.socialdetection.basecomponents.retrofit.net;

import android.content.Context;
import android.text.TextUtils;

import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.retrofit.call.CoreBaseRetrofitCallBackResponse;
import com.velvimex.core.base.retrofit.call.ICallBackResultCode;
import com.velvimex.core.base.retrofit.call.ICallBackStatusCode;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.retrofit.call.BaseRetrofitCallBackVM;
import com.velvimex.socialdetection.basecomponents.utils.AppManager;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.NetworkUtils;
import com.velvimex.socialdetection.businesscomponents.api.HttpData;
import com.velvimex.socialdetection.businesscomponents.api.HttpParams;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 功能介绍：网络请求初始化帮助类
 */

public class RetrofitClinetImpl {

    private static final String TAG = "RetrofitClinetImpl";

    /**
     * Shared by every caller; each getInstance call replaces it, and setCommonParameter and the
     * client builder use whichever context came last.
     */
    private static Context mContext;

    private static volatile RetrofitClinetImpl instance;

    /**
     * 初始化 retrofit参数
     */
    private static String url;
    private static boolean isLoading;
    private static boolean isParseStateCode;
    private static boolean isCommonParams;
    private static boolean isUseHttps;
    /**
     * Milliseconds; the static block sets 2 * 60 * 1000 = 120000, two minutes. getInstance does
     * not reset it, so a value from setRetrofitTimeOut persists for later clients.
     */
    private static Integer timeOut;

    static {
        url = "https://api.detect-service.example/detect/cloud/";
        timeOut = 2 * 60 * 1000;
        isParseStateCode = false;
        isCommonParams = true;
        isLoading = true;
        isUseHttps = true;
    }

    public static RetrofitClinetImpl getInstance(Context context) {
        // Runs on every call, outside the lock, so an earlier setRetrofitBaseURL,
        // setRetrofitLoading, setRetrofitParseStateCode, setRetrofitIsAddCommonParams or
        // setIsUseHttps is undone here.
        initRetrofitSet(context);
        if (instance == null) {
            // Double-checked locking; the volatile field makes the constructed instance visible to
            // threads that skip the lock.
            synchronized (RetrofitClinetImpl.class) {
                if (instance == null) {
                    instance = new RetrofitClinetImpl();
                }
                return instance;
            }
        } else {
            return instance;
        }
    }

    private RetrofitClinetImpl() {

    }

    private static void initRetrofitSet(Context context) {
        mContext = context;
        url = "https://api.detect-service.example/detect/cloud/";

        isLoading = true;
        isParseStateCode = false;
        isCommonParams = true;

        //根据url自动配置是否为Https域名，也可通过setIsUseHttps手动配置
        if (url.startsWith("https://")) {
            isUseHttps = true;
        } else {
            isUseHttps = false;
        }
    }

    /**
     * 设置公共参数
     */
    private Map<String, String> setCommonParameter() {
        Map<String, String> map = new HashMap<>();

        // The business-id and user-id keys both carry the uid; every user field falls back to an
        // empty string when no login data is stored, so a client built before login sends blanks.
        map.put(CypAppUtils.getContext().getString(R.string.urlargs_businessid), CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getUid() : "");

        map.put(CypAppUtils.getContext().getString(R.string.urlargs_clientversion), "" + AppManager.getInstance(CypAppUtils.getContext()).getVersionLabel());

        map.put(CypAppUtils.getContext().getString(R.string.urlargs_userId), CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getUid() : "");

        map.put(CypAppUtils.getContext().getString(R.string.urlargs_sessionId), CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getSsionId() : "");

        map.put("memberCode", CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getMbCode() : "");

        String applicationCode = CypAppUtils.getAppCode();
        // The shop member code is sent only when the app code is non-empty and not "1".
        if (!TextUtils.isEmpty(applicationCode) && !applicationCode.equals("1")) {
            map.put("shopMemberCode", CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode() : "");
        }
        map.put("memberTel", CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getUMobile() : "");

        map.put("fromType", "android");
        map.put("clienttype", "0");
        map.put("username", CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getUname() : "");
        String ipAddress = "";
        // The ip is the Wi-Fi address on Wi-Fi, the local interface address on other connections,
        // and empty when offline.
        if (NetworkUtils.isNetworkConnected(mContext)) {
            if (NetworkUtils.isWifiConnected(mContext)) {
                ipAddress = NetworkUtils.getWifiIpAddress(mContext);
            } else {
                ipAddress = NetworkUtils.getLocalIpAddress();
            }
        }
        map.put("ip", ipAddress);
        return map;
    }

    /**
     * 设置头部参数
     */
    private Map<String, String> setHeader() {
        Map<String, String> params = new HashMap<>();
        params.putAll(HttpData.getHeader(mContext));
        // Added second, so for a key present in both maps the HttpParams value replaces the
        // HttpData one.
        params.putAll(new HttpParams().initHttpHeader());
        return params;
    }

    public CoreRetrofitClient newRetrofitClient() {
        // Headers and parameters are read once here, so values that change later, such as after
        // login, appear only in a client built afterwards.
        Map<String, String> header = setHeader();
        Map<String, String> commonParams = setCommonParameter();

        CoreRetrofitClient coreRetrofitClient = new CoreRetrofitClient.Builder(mContext)
                .baseUrl(url)
                .addHeader(header)
                .addCommonParameters(commonParams)
                .addLoading(isLoading)
                .connectTimeout(timeOut, TimeUnit.MILLISECONDS)
                .addIsAddCommonParams(isCommonParams)
                .addParseStateCode(isParseStateCode)
                .addIsUseHttps(isUseHttps)
                .build();

        coreRetrofitClient.setRetrofitCallBackStatusCode(new ICallBackStatusCode() {
            @Override
            public void getCallBackStatusCode(CoreBaseRetrofitCallBackResponse callBackResponse) {
                // A new BaseRetrofitCallBackVM is created for each status-code callback and given
                // that response to handle.
                BaseRetrofitCallBackVM baseRetrofitCallBackVM = new BaseRetrofitCallBackVM(mContext);
                baseRetrofitCallBackVM.handleResponse(callBackResponse);
            }
        });

        coreRetrofitClient.setRetrofitCallBackResultCode(new ICallBackResultCode() {
            @Override
            public void getCallBackResultCode(String errorCode, String errorMessage) {
                // Result-code errors are only logged in chunks under TAG; nothing else reacts to
                // them here.
                LogComUtil.logInfoChunked(TAG, "getCallBackResultCode: " + errorCode + "--" + errorMessage);
            }
        });

        return coreRetrofitClient;
    }

    public RetrofitClinetImpl setIsUseHttps(boolean isUseHttps) {
        // Assigns the static field through this, so the change applies to every client built
        // later.
        this.isUseHttps = isUseHttps;
        return this;
    }

    public RetrofitClinetImpl setRetrofitBaseURL(String url) {
        this.url = url;
        return this;
    }

    public RetrofitClinetImpl setRetrofitIsAddCommonParams(boolean isCommonParams) {
        this.isCommonParams = isCommonParams;
        return this;
    }

    public RetrofitClinetImpl setRetrofitLoading(boolean isLoading) {
        this.isLoading = isLoading;
        return this;
    }

    public RetrofitClinetImpl setRetrofitParseStateCode(boolean isParseStateCode) {
        this.isParseStateCode = isParseStateCode;
        return this;
    }

    public RetrofitClinetImpl setRetrofitTimeOut(Integer timeOut) {
        this.timeOut = timeOut;
        return this;
    }
}

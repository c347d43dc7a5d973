/*
 * Holds process-wide request state: a shared header map, a shared parameter map and a base URL
 * field. getHeader refills the header map with device, app, network and operator details on each
 * call. setHttpHeader merges extra entries, such as cookies, into the same map. Those entries stay
 * in every later getHeader result until a key of the same name overwrites them.
 */
package com.velvimex.socialdetection.businesscomponents.api;

import android.content.Context;
import android.text.TextUtils;

import com.velvimex.core.base.utils.AppInfoHelper;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.FilterMap;
import com.velvimex.core.base.utils.NetUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.GetDeviceIdUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.GetOperatorUtils;

import java.util.HashMap;
import java.util.Map;

public class HttpData {
    public static String BASE_URL;
    private static FilterMap<String, String> map;
    private static HashMap<String, String> header;

    public HttpData() {
    }

    /**
     * A device id saved in preferences takes priority; otherwise GetDeviceIdUtils.getDeviceId supplies one.
     */
    private static String getDeviceId(Context context) {
        // Preferences are read through the application context whatever is passed in; the argument
        // only reaches GetDeviceIdUtils.
        String value = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "social_detection_deviceid", "");
        return TextUtils.isEmpty(value) ? GetDeviceIdUtils.getDeviceId(context) : value;
    }

    public static HashMap<String, String> getHeader(Context context) {
        // Each put replaces the previous value for that key. Keys added only through setHttpHeader
        // are left in place.
        header.put("imei", getDeviceId(context));
        header.put("os", "android");
        header.put("sv", AppInfoHelper.DEVICE_VERSION);
        header.put("vc", String.valueOf(AppInfoHelper.getAppVersionCode()));
        header.put("version", AppInfoHelper.getAppVersionName());
        header.put("n", AppInfoHelper.getNetType());
        header.put("p", GetOperatorUtils.getOperatorName());
        // The device id and current millis are concatenated with no separator, e.g. "abc" and 42
        // give "abc42".
        header.put("tid", getDeviceId(context) + System.currentTimeMillis());
        header.put("ip", NetUtil.getIP());
        header.put("at", "app");
        // Returns the shared map itself, so changes a caller makes show up in later calls.
        return header;
    }

    public static Map<String, String> getParams() {
        return map;
    }

    public static void setHttpHeader(Map<String, String> cookies) {
        header.putAll(cookies);
    }

    static {
        map = new FilterMap();
        header = new HashMap();
    }
}

/*
 * Supplies this app's request defaults through the three AbsHttpParams hooks: an empty
 * basic-parameter map, a header map rebuilt on every call, and a fixed API domain. The header
 * combines tokens stored in shared preferences, fields of the logged-in user, channel, location,
 * screen size and device model details. Each user field becomes an empty string when no user is
 * logged in. encodedLocation is a public static that callers set before requests; after URL
 * encoding it is sent as the al header.
 */
package com.velvimex.socialdetection.businesscomponents.api;

import android.text.TextUtils;

import com.velvimex.core.base.api.AbsHttpParams;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.log.L;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.ChannelHelper;
import com.velvimex.socialdetection.basecomponents.utils.SIMCardInfoUtils;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpParams extends AbsHttpParams {
    /**
     * Starts empty, so the al header is an empty string until something assigns this.
     */
    public static String encodedLocation = "";
    private boolean enabled = true;

    @Override
    public Map initBasicsParams() {
        // A new map on each call, so callers can add entries without touching later requests.
        return new HashMap();
    }

    @Override
    public Map initHttpHeader() {
        HashMap<String, String> localHeader = new HashMap();
        localHeader.put("app", CypAppUtils.getAppCode());
        localHeader.put("Content-Type", "application/json");
        localHeader.put("X-Lanvitor-ServiceChain", "env-1000100");
        // Missing tokens are sent as empty strings rather than being left out.
        localHeader.put("accessToken", SharedPrefersUtils.getValue(CypAppUtils.getContext(), "accessToken", ""));
        localHeader.put("token", SharedPrefersUtils.getValue(CypAppUtils.getContext(), "token", ""));
        localHeader.put("xrzToken", SharedPrefersUtils.getValue(CypAppUtils.getContext(), "xrzToken", ""));
        // Every user-derived field checks the login bean for null on its own and falls back to an
        // empty string.
        localHeader.put("businessid", CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getUid() : "");

        try {
            // URL-encoded as UTF-8 so non-ASCII names can travel in a header; a space, for
            // example, becomes "+". UTF-8 is always supported, and the username key would be
            // absent only if encoding threw.
            localHeader.put("username", URLEncoder.encode(CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getUname() : "", "UTF-8"));
        } catch (UnsupportedEncodingException encodingException) {
            encodingException.printStackTrace();
        }

        localHeader.put("memberTel", CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getUMobile() : "");
        // Appending "" turns the shop id into a string whatever its type.
        localHeader.put("shopId", CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getShopId() + "" : "");
        localHeader.put("onlineid", CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getSsionId() : "");
        localHeader.put("clienttype", "0");
        localHeader.put("ClientID", SharedPrefersUtils.getClientId());
        localHeader.put("s", ChannelHelper.getChannel());
        // The flag is sent as "1" when set and "0" otherwise.
        localHeader.put("z", this.enabled ? "1" : "0");
        localHeader.put("ll", !TextUtils.isEmpty(CypAppUtils.getLocation()) ? CypAppUtils.getLocation() : "");
        localHeader.put("at", "app");
        localHeader.put("ow", "0");
        // Height comes first, then width, joined by an underscore; 1920 and 1080 give "1920_1080".
        localHeader.put("sc", String.valueOf(DeviceUtils.getScreenHeight()).concat("_").concat(String.valueOf(DeviceUtils.getScreenWidth())));
        localHeader.put("e", "1");

        try {
            // Encoded like username, so an empty encodedLocation gives an empty value.
            localHeader.put("al", URLEncoder.encode(encodedLocation, "UTF-8"));
        } catch (UnsupportedEncodingException encodingException) {
            encodingException.printStackTrace();
        }

        localHeader.put("dn", SIMCardInfoUtils.getBrand());
        localHeader.put("pm", SIMCardInfoUtils.getModel());
        localHeader.put("sdkVersion", "2.1.10");
        // Only the header names are logged; the values contain tokens and user data
        L.i("initHttpHeader==" + localHeader.keySet().toString());
        return localHeader;
    }

    @Override
    public String initDomain() {
        return "https://api.service.example/detect/cloud/";
    }
}

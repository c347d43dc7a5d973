/*
 * Builds request parameters for the network layer. One method gives the common fields: login
 * identity, app version, client type and device IP. Another flattens an URLEntity into string
 * pairs by reflection, and a third wraps a file as a multipart body that reports upload progress.
 * setContext must be called on the singleton before getCommonParams, because the version and IP
 * lookups use that context.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.socialdetection.basecomponents.retrofit.progress.DefaultProgressListener;
import com.velvimex.socialdetection.basecomponents.retrofit.progress.UploadFileRequestBody;
import com.velvimex.socialdetection.businesscomponents.api.URLBuilder;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class ParameterUtils {

    private Context context;
    private static volatile ParameterUtils instance = null;

    private ParameterUtils() {

    }

    /**
     * Double-checked locking on a volatile field; only the first caller creates the instance.
     */
    public static ParameterUtils getInstance() {
        if (instance == null) {
            synchronized (ParameterUtils.class) {
                if (instance == null)
                    instance = new ParameterUtils();
            }
            return instance;
        } else {
            return instance;
        }
    }

    public void setContext(Context c) {
        context = c;
    }

    /**
     * 添加基础接口参数
     * <p>
     * userId 用户id
     * sessionId ssionId
     * memberCode mbCode
     * fromType android
     * version
     * ip
     */
    public Map<String, String> getCommonParams() {

        Map<String, String> mapParames = new HashMap<>();
        String devIp = "";
        // With no logged-in user, the map holds no identity keys at all, not empty ones. Empty
        // userId, sessionId and memberCode become "", while businessId is put as returned.
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null) {
            String userId = CypGlobalBaseInfo.getLoginUserDataBean().getBusId();
            String ssionId = CypGlobalBaseInfo.getLoginUserDataBean().getSsionId();
            String mbCode = CypGlobalBaseInfo.getLoginUserDataBean().getMbCode();
            String businessId = CypGlobalBaseInfo.getLoginUserDataBean().getBusinessId();
            if (TextUtils.isEmpty(userId)) {
                userId = "";
            }
            if (TextUtils.isEmpty(ssionId)) {
                ssionId = "";
            }
            if (TextUtils.isEmpty(mbCode)) {
                mbCode = "";
            }
            mapParames.put("userId", userId);
            mapParames.put("sessionId", ssionId);
            mapParames.put("memberCode", mbCode);
            // The same member code is sent under both memberCode and UserMemberCode.
            mapParames.put("UserMemberCode", mbCode);
            mapParames.put("businessid", businessId);
        } else {

            LogComUtil.logInfoChunked("mUserInfo--->", "mapParames is null ");
        }
        //版本
        String mVersion = DisplayUtil.getVersionName(context);
        //dev ip地址

        if (NetworkUtils.isNetworkConnected(context)) {
            // On Wi-Fi the IP comes from the Wi-Fi manager, otherwise from the local interfaces.
            // With no connection, ip stays "".
            if (NetworkUtils.isWifiConnected(context)) {
                devIp = NetworkUtils.getWifiIpAddress(context);
            } else {
                devIp = NetworkUtils.getLocalIpAddress();
            }
        }
        mapParames.put("version", mVersion);
        mapParames.put("fromType", "android");
        mapParames.put("ip", devIp);
        return mapParames;
    }

    /**
     * 将对象变成map格式
     */
    public HashMap<String, String> toParamMap(URLBuilder.URLEntity url) {
        // Every field declared on the runtime class of url, static ones included, becomes a key
        // with its toString value. Inherited fields are not read, and a null value or a read
        // failure gives "".
        HashMap<String, String> map = new HashMap<String, String>();
        Field[] fields = url.getClass().getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];

            f.setAccessible(true);
            String name = f.getName();
            // Fields named "$change" are left out of the map.
            if ("$change".equals(name))
                continue;
            String value = null;
            try {
                if (null != f.get(url))
                    value = f.get(url).toString();
                else value = "";
            } catch (Exception e) {
                e.printStackTrace();
                value = "";
            }
            map.put(name, value);

        }
        return map;
    }

    /**
     * 创建多媒体Part
     *
     * @param strName 表单字段名
     * @param file    上传的文件
     * @param handler 接收上传进度
     */
    public Map<String, RequestBody> createFileParts(String strName, File file, Handler handler) {
        Map<String, RequestBody> params = new HashMap<String, RequestBody>();
        RequestBody requestBody = new UploadFileRequestBody(file, new DefaultProgressListener(handler, 1));
        // The key closes the quoted field name and adds a filename attribute. When the key is
        // placed inside name="..." in a form-data header, the part therefore also carries the
        // file's name, for example name="img"; filename="a.jpg".
        params.put(strName + "\"; filename=\"" + file.getName(), requestBody);
        return params;
    }
}

/*
 * Stores the token, serial number, config version, vehicle list JSON, and generic boolean and
 * string values in one private preferences file. Every write uses commit(). The static methods
 * read mSharedPreferences, which only the Context constructor sets, so getInstance must run once
 * before any of them or they throw NullPointerException. The car list is kept as one JSON string;
 * the two list methods parse it with FastJsonTools on every call and then filter entries by
 * package ID prefix or by area ID.
 */
package com.renvenix.technician.diagnose.sdk.network.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renvenix.technician.diagnose.sdk.network.webserver.entity.DiagSoftBaseInfoDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具类 说明 :
 * 存放本地序列号等信息
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "CONFIG_CYP";
    private static SharedPreferencesUtils instance;
    /**
     * Static and set only once, so it survives release().
     */
    private static SharedPreferences mSharedPreferences;

    public static SharedPreferencesUtils getInstance(Context context) {
        // The Context from the first call decides which preferences file is opened; later contexts
        // are ignored.
        if (null == instance) {
            instance = new SharedPreferencesUtils(context);
        }
        return instance;
    }

    private SharedPreferencesUtils(Context context) {
        // The null check makes an instance created after release() reuse the preferences already
        // opened.
        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences(FILE_NAME,
                    Context.MODE_PRIVATE);
        }
    }

    private SharedPreferencesUtils() {
    }

    /**
     * 保存布尔值
     *
     * @param ctx
     * @param key
     * @param value
     */
    public static void putBoolean(Context ctx, String key, boolean value) {
        // ctx is unused here and in the other static accessors; commit writes synchronously, and
        // its boolean result is ignored.
        mSharedPreferences.edit().putBoolean(key, value).commit();
    }

    /**
     * 获取布尔值
     *
     * @param ctx
     * @param key
     * @param defValue
     * @return
     */
    public static boolean getBoolean(Context ctx, String key, boolean defValue) {
        return mSharedPreferences.getBoolean(key, defValue);
    }

    /**
     * 存储string类型数据
     *
     * @param ctx
     * @param key
     * @param data
     */
    public static void putStringData(Context ctx, String key, String data) {
        mSharedPreferences.edit().putString(key, data).commit();
    }

    /**
     * 获取string类型数据
     *
     * @param ctx
     * @param key
     * @param defValue
     * @return
     */
    public static String getStringData(Context ctx, String key, String defValue) {
        return mSharedPreferences.getString(key, defValue);
    }

    /**
     * 释放资源
     */
    public static void release() {
        synchronized (SharedPreferencesUtils.class) {
            // Only instance is reset; mSharedPreferences stays set, so the static methods keep
            // working.
            instance = null;
        }
    }

    /**
     * 保存token
     */
    public static void setToken(String token) {
        mSharedPreferences.edit().putString("Token", token).commit();
    }

    /**
     * 读取token信息
     *
     * @return 返回保存的token信息
     */
    public static String getToken() {
        // Returns "" when no token has been saved.
        return mSharedPreferences.getString("Token", "");
    }

    /**
     * 设置配置文件的版本号
     */
    public static void setConfigVersion(int version) {
        mSharedPreferences.edit().putInt("ConfigVersion", version).commit();
    }

    /**
     * 获取配置文件的版本号
     *
     * @return 返回保存的配置文件版本号
     */
    public static int getConfigVersion() {
        // Returns 0 when no version has been saved.
        return mSharedPreferences.getInt("ConfigVersion", 0);
    }

    /**
     * 保存序列号
     */
    public static void saveSerialNo(String serialNo) {
        mSharedPreferences.edit().putString("SerialNo", serialNo).commit();
    }

    /**
     * 读取序列号信息
     *
     * @return 返回保存的序列号
     */
    public static String getSerialNo() {
        return mSharedPreferences.getString("SerialNo", "");
    }

    /**
     * 设置车款
     *
     * @param carListData 车款列表
     */
    public static void setCarListData(String carListData) {
        mSharedPreferences.edit().putString("carListData", carListData).commit();
    }

    /**
     * 获取车款
     *
     * @return ;
     */
    public static String getCarListData() {
        return mSharedPreferences.getString("carListData", "");
    }

    /**
     * 获取特殊工具软件包列表
     */
    public static List<DiagSoftBaseInfoDTO> getSpecialToolsList() {
        String patchListData = getCarListData();
        // 为空返回null
        if (TextUtils.isEmpty(patchListData)) {
            // Returns null, not an empty list, when nothing is stored; a stored list with no
            // matches returns an empty list.
            return null;
        }
        List<DiagSoftBaseInfoDTO> dbPatchList = FastJsonTools.parseJsonToList(patchListData, DiagSoftBaseInfoDTO.class);
        List<DiagSoftBaseInfoDTO> specialToolsList = new ArrayList<>();
        for (DiagSoftBaseInfoDTO db : dbPatchList) {
            String softPackageId = db.getSoftPackageId();
            // 获取特殊工具软件包
            if (softPackageId.startsWith("RESET")) {
                specialToolsList.add(db);
            }
        }
        return specialToolsList;
    }

    /**
     * @param dbType 适用区域ID
     * @return
     */
    public static List<DiagSoftBaseInfoDTO> getCatListByType(int dbType) {
        // 保存的车款列表
        String patchListData = getCarListData();
        // 为空返回null
        if (TextUtils.isEmpty(patchListData)) {
            return null;
        }
        List<DiagSoftBaseInfoDTO> dbPatchList = FastJsonTools.parseJsonToList(patchListData, DiagSoftBaseInfoDTO.class);
        // 创建组装数据列表
        List<DiagSoftBaseInfoDTO> reAssemblyList = new ArrayList<DiagSoftBaseInfoDTO>();
        for (DiagSoftBaseInfoDTO dbPatch : dbPatchList) {
            // The area ID string is parsed for each entry: "2" with dbType 2 is kept. A
            // non-numeric or null ID throws NumberFormatException and aborts the whole call.
            if (Integer.parseInt(dbPatch.getSoftApplicableAreaId()) == dbType) {
                reAssemblyList.add(dbPatch);
            }
        }
        return reAssemblyList;
    }
}

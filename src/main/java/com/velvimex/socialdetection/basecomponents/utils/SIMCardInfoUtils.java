/*
 * Returns the device model and brand from Build, using "UNKNOW" when the value is empty or reading
 * it throws, so callers never get null or an empty string.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.os.Build;
import android.text.TextUtils;

public class SIMCardInfoUtils {

    //获取设备型号
    public static String getModel() {
        try {
            //如果为空返回 UNKNOW;
            String model = Build.MODEL;
            boolean isEmpty = TextUtils.isEmpty(model);
            return isEmpty ? "UNKNOW" : model;
        } catch (Exception e) {
            e.printStackTrace();
            return "UNKNOW";
        }
    }

    //获取品牌
    public static String getBrand() {
        try {
            //如果为空返回 UNKNOW;
            String brand = Build.BRAND;
            boolean isEmpty = TextUtils.isEmpty(brand);
            return isEmpty ? "UNKNOW" : brand;
        } catch (Exception e) {
            e.printStackTrace();
            return "UNKNOW";
        }
    }
}

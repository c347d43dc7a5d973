package com.renvenix.technician.diagnose.sdk.network.tools;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * @return true for null or ""
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}

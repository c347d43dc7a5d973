package com.renvenix.technician.diagnose.sdk.network.webserver.tool;

/**
 * 技师端常量
 */
public class TechnicianConfig {
    /**
     * 中文语言ID (1001 is English)
     */
    public static final String chinese_Lan = "1002";
    /**
     * 客户端类型
     */
    public static final String clientType = "1";
    /**
     * 技师位置, handed to the external diagnose app
     */
    public static String technician_lat = "0";
    public static String technician_lon = "0";
}

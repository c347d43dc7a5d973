package com.renvenix.technician.diagnose.sdk.network.config;

/**
 * Action keys of the config table (ConfigBean.action_key); each row's action_url is the address
 * the request goes to.
 */
public class InterfaceConfig {

    /**
     * 用户登录
     */
    public static final String LOGIN = "login";
    /**
     * 诊断软件最新版本
     */
    public static final String VERSION_LATEST = "version_latest";
    /**
     * pad最新软件信息查询 (SOAP)
     */
    public static final String GET_CAR_LIST_DATA = "get_car_list_data";
    /**
     * downloadbin固件最新版本查询 (SOAP)
     */
    public static final String GET_DOWNLOAD_BIN = "get_download_bin";
}

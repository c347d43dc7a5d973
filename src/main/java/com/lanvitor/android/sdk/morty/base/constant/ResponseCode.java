/*
 * Numeric status codes placed in every result the router classes build through
 * DataUtil.generateResult: 200 for success and the range 2101 to 2107 for specific failures.
 */
package com.lanvitor.android.sdk.morty.base.constant;

public class ResponseCode {

    public static int SUCCESS = 200;                     //成功
    public static int NO_PERMISSION = 2101;              //没有权限调用
    public static int MISSING_PARAMETER = 2102;          //缺失参数
    public static int REQUEST_FAILED = 2103;             //请求失败
    public static int INVALID_PARAMETER_FORMAT = 2104;   //参数格式不对
    public static int SYSTEM_ERROR = 2105;               //系统错误
    public static int NO_EXIST_ERROR = 2106;             //不存在
    public static int NO_PROTOCOL_ERROR = 2107;          //错误协议

}

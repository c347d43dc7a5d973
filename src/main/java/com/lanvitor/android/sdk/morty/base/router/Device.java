/*
 * Answers device queries for a caller identified by reqCode, and every reply uses
 * ResponseCode.SUCCESS. getDeviceInfo forwards the request to an old route and relays that route's
 * reply map. Each of the other methods reads one value from DeviceInfoCollector and returns it
 * under a single key.
 */
package com.lanvitor.android.sdk.morty.base.router;

import android.content.Context;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.morty.base.constant.ResponseCode;
import com.lanvitor.android.sdk.morty.base.util.DataUtil;
import com.lanvitor.android.sdk.sccdevice.DeviceInfoCollector;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备信息
 */
public class Device {

    /**
     * Route address that getDeviceInfo hands to Router.parse.
     */
    private static final String OLD_PROTOCOL = "morty://open/SCCDeviceInfo";

    /**
     * 获取设备信息，--调用老路由协议
     *
     * @param context 上下文
     * @param reqCode 调用方请求编码
     */
    @SuppressWarnings("deprecation")
    public static void getDeviceInfo(Context context, final int reqCode) {
        // The answer is produced inside the Callback, so reqCode is answered only when the old
        // route calls onResult.
        Router.parse(OLD_PROTOCOL)
                .call(context, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> resultMap) {
                        // The map returned by the old route becomes the data part of the reply as
                        // it is, with no error check.
                        Router.invokeCallback(reqCode, DataUtil.generateResult(ResponseCode.SUCCESS, "获取成功", resultMap));
                    }
                });
    }

    /**
     * 获取UUID
     *
     * @param context 上下文
     * @param reqCode 调用方请求编码
     */
    public static void getUUID(Context context, final int reqCode) {
        // The value comes from getDeviceId but is returned under the key "UUID".
        String uuid = DeviceInfoCollector.getDeviceId(context);
        Map<String, Object> resResult = new HashMap<>(1);
        resResult.put("UUID", uuid);
        Router.invokeCallback(reqCode, DataUtil.generateResult(ResponseCode.SUCCESS, "获取成功", resResult));
    }

    /**
     * 获取网络状态
     *
     * @param context 上下文
     * @param reqCode 调用方请求编码
     */
    public static void getNetworkType(Context context, final int reqCode) {
        String networkType = DeviceInfoCollector.getNetworkType(context);
        Map<String, Object> resResult = new HashMap<>(1);
        resResult.put("networkState", networkType);
        Router.invokeCallback(reqCode, DataUtil.generateResult(ResponseCode.SUCCESS, "获取成功", resResult));
    }

    /**
     * 获取电池电量信息
     *
     * @param context 上下文
     * @param reqCode 调用方请求编码
     */
    public static void getBattery(Context context, final int reqCode) {
        Map<String, Object> resResult = new HashMap<>(1);
        // Each battery method calls getBatterInfo again; this one reads only batteryLevel from the
        // result.
        resResult.put("batteryLevel", DeviceInfoCollector.getBatterInfo(context).batteryLevel);
        Router.invokeCallback(reqCode, DataUtil.generateResult(ResponseCode.SUCCESS, "获取成功", resResult));
    }

    /**
     * 获取电池的充电状态
     *
     * @param context 上下文
     * @param reqCode 调用方请求编码
     */
    public static void getBatteryStatus(Context context, final int reqCode) {
        Map<String, Object> resResult = new HashMap<>(1);
        // Reads batteryStatus from a fresh getBatterInfo result and returns it under the key
        // "batteryStatus".
        resResult.put("batteryStatus", DeviceInfoCollector.getBatterInfo(context).batteryStatus);
        Router.invokeCallback(reqCode, DataUtil.generateResult(ResponseCode.SUCCESS, "获取成功", resResult));
    }
}

package com.lanvitor.android.sdk.sccdevice;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 设备信息 (route SCCDeviceInfo/open): answers with one map of device, system, app, screen,
 * network and battery facts.
 */
public class SCCDeviceInfo {

    public static void open(Context context, int reqCode) {
        Map<String, Object> info = new HashMap<>();
        info.put("UUID", DeviceInfoCollector.getDeviceId(context));
        info.put("brand", Build.BRAND);
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("model", Build.MODEL);
        info.put("systemName", "Android");
        info.put("systemVersion", Build.VERSION.RELEASE);
        info.put("sdkVersion", Build.VERSION.SDK_INT);
        info.put("language", Locale.getDefault().toString());
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.put("appVersion", packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            info.put("appVersion", null);
        }
        info.put("bundleId", context.getPackageName());
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        info.put("screenWidth", metrics.widthPixels);
        info.put("screenHeight", metrics.heightPixels);
        info.put("scale", metrics.density);
        info.put("networkState", DeviceInfoCollector.getNetworkType(context));
        DeviceInfoCollector.BatteryInfo battery = DeviceInfoCollector.getBatterInfo(context);
        info.put("batteryLevel", battery.batteryLevel);
        info.put("batteryStatus", battery.batteryStatus);
        Router.invokeCallback(reqCode, info);
    }
}

/*
 * A runtime permission helper. requestPermissions2 stores the listener in a static field and asks
 * the activity only for permissions not yet granted. The activity must forward its grant results
 * to onRequestPermissionsResult, which reports success only if every permission was granted. If
 * nothing is missing, the listener is called at once.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * describe 动态权限申请成功与失败的回调
 */

public class XPermissionUtils {
    //接口回调
    public interface OnPermissionListener{
        //申请权限成功
        void onPermissionGranted();
        //申请权限失败
        void onPermissionDenied();
    }
    /**
     * Only the latest listener is kept. A second request made before the first answer replaces it,
     * and both answers then go to the new listener.
     */
    private static OnPermissionListener listener;
    /**
     * 权限请求
     * @param activity
     * @param requestCode
     * @param permissions
     * @param listener
     */
    public static void requestPermissions2(Context activity, int requestCode, String[]
                                           permissions, OnPermissionListener listener) {
//        不是活动抛异常
        if (!(activity instanceof Activity)) {
            // Only an Activity can show the permission dialog, so any other Context fails
            // immediately.
            throw new RuntimeException("Context must be an Activity");
        }
//        监听
        XPermissionUtils.listener = listener;
//        def:记录未授权的权限
        List<String> deniedPermissions = getDeniedPermissions(activity, permissions);
//        申请
        if (deniedPermissions.size() > 0) {
//        申请失败
            ((Activity) activity).requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]),
                     requestCode);
            // The answer is reported from onRequestPermissionsResult, once the user has given it.
        } else {
//        申请成功
            if (XPermissionUtils.listener != null) {
                XPermissionUtils.listener.onPermissionGranted();
            }
        }
    }
    /**
     * 权限申请结果，由活动的 onRequestPermissionsResult 转交：全部授予才算成功
     * @param grantResults
     */
    public static void onRequestPermissionsResult(int[] grantResults) {
        if (listener == null) {
            return;
        }
        // An empty result array, as delivered when the request is cancelled, counts as denied. A
        // mixed result such as {GRANTED, DENIED} also gives denied.
        boolean granted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            granted &= grantResult == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }
    /**
     * 获取全部未授权权限
     * @param context
     * @param permissions
     * @return
     */
    private static List<String> getDeniedPermissions(Context context, String... permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            // Only permissions reported as PERMISSION_DENIED are collected. An empty permissions
            // array gives an empty list, and that path reports granted.
            if (ContextCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }
}

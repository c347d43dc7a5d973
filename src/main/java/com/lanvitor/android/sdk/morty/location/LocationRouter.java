/*
 * Requests a location fix, or the last known one, through the router and sorts the reply into a
 * permission, GPS-switch, failure or success result for requestCode. get passes the caller's
 * timing and accuracy options, while last sends a fixed route with none.
 */
package com.lanvitor.android.sdk.morty.location;

import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.morty.base.constant.ResponseCode;
import com.lanvitor.android.sdk.morty.base.util.DataUtil;

import java.util.HashMap;
import java.util.Map;

public class LocationRouter {
    /**
     * The "locationType" value that both methods treat as a failed fix.
     */
    private static final String FAILURE = "failure";

    /**
     * 获取定位
     *
     * @param context           上下文
     * @param requestCode       requestCode
     * @param interval          定位间隔时间
     * @param timeout           定位超时时间
     * @param wait              定位时长
     * @param accuracy          定位精度
     * @param requestPermission 是否需要请求权限
     */
    public static void get(Context context, final int requestCode, Long interval, Long timeout, Long wait, Long accuracy, Boolean requestPermission) {
        // Every option is put even when null, and no value is range-checked here.
        Map<String, Object> para = new HashMap<>(6);
        para.put("interval", interval);
        para.put("timeout", timeout);
        // 定位时长
        para.put("wait", wait);
        // 定位的精度
        para.put("accuracy", accuracy);
        // 是否需要请求权限
        para.put("requestPermission", requestPermission);

        Router.parse(RouteIntent.createWithParams("getGPS", "open", para)).call(context, new Callback() {
            @Override
            public void onResult(Map<String, Object> resultMap) {
                // Checks run in order: permission, then the GPS switch, then locationType. Only an
                // explicit Boolean false stops the chain; a missing or non-Boolean flag falls
                // through.
                Object hasPermission = resultMap.get("hasPermission");
                Object isEnable = resultMap.get("isEnable");

                if (hasPermission instanceof Boolean && !(Boolean) hasPermission) {
                    Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.NO_PERMISSION, "没有权限获取定位", resultMap));
                    return;
                } else if (isEnable instanceof Boolean && !(Boolean) isEnable){
                    // A disabled GPS switch reuses NO_PERMISSION, so callers must read the message
                    // or data to tell the two cases apart.
                    Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.NO_PERMISSION, "没有开启GPS定位开关", resultMap));
                    return;
                } else {
                    // TextUtils.equals treats a missing locationType as not "failure", so a reply
                    // without it is reported as a success. Example: {hasPermission=true,
                    // isEnable=true, locationType="failure"} gives REQUEST_FAILED.
                    if (TextUtils.equals((String) resultMap.get("locationType"), FAILURE)) {
                        Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.REQUEST_FAILED, "获取定位失败", resultMap));
                    } else {
                        Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.SUCCESS, "成功获取定位", resultMap));
                    }
                }
            }
        });
    }

    /**
     * 获得最近一次定位
     *
     * @param context     上下文
     * @param requestCode requestCode
     */
    public static void last(Context context, final int requestCode) {
        // The route is given as a URI with no parameters. The reply is judged by locationType
        // alone, without the permission and GPS checks that get performs.
        Router.parse("morty://last/getGPS").call(context, new Callback() {
            @Override
            public void onResult(Map<String, Object> resultMap) {
                if (TextUtils.equals((String) resultMap.get("locationType"), FAILURE)) {
                    Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.REQUEST_FAILED, "获取最近一次定位失败", resultMap));
                    return;
                }
                Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.SUCCESS, "成功获取最近一次定位", resultMap));
            }
        });
    }

}

/*
 * Registers five device-query routes on Device: getDeviceInfo, getUUID, getNetworkState,
 * getBattery and getBatteryStatus. Each invoke reads only the Context under the null key and
 * __RouterId__, calls a static Device method and returns void.class.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.android.sdk.morty.base.router.Device;

import java.util.List;
import java.util.Map;

class RouteModules$$su_device extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> tempCache) {
        tempCache.add(new MethodInfo(this, Device.class, false, void.class, "getDeviceInfo", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                Device.getDeviceInfo((Context) param.get(null), (Integer) param.get("__RouterId__"));
                return void.class;
            }
        });
        tempCache.add(new MethodInfo(this, Device.class, false, void.class, "getUUID", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                Device.getUUID((Context) param.get(null), (Integer) param.get("__RouterId__"));
                return void.class;
            }
        });
        // The route name getNetworkState differs from the method it calls, Device.getNetworkType.
        // Renaming the route string leaves the Java call untouched, and the reverse.
        tempCache.add(new MethodInfo(this, Device.class, false, void.class, "getNetworkState", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                Device.getNetworkType((Context) param.get(null), (Integer) param.get("__RouterId__"));
                return void.class;
            }
        });
        tempCache.add(new MethodInfo(this, Device.class, false, void.class, "getBattery", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                Device.getBattery((Context) param.get(null), (Integer) param.get("__RouterId__"));
                return void.class;
            }
        });
        // All five entries share one shape. A new device query is added with another tempCache.add
        // call that has its own route name and passes the same two values.
        tempCache.add(new MethodInfo(this, Device.class, false, void.class, "getBatteryStatus", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                Device.getBatteryStatus((Context) param.get(null), (Integer) param.get("__RouterId__"));
                return void.class;
            }
        });
    }
}

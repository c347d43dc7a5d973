package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.android.sdk.sccdevice.SCCDeviceInfo;

import java.util.List;
import java.util.Map;

class RouteModules$$SCCDeviceInfo extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> tempCache) {
        tempCache.add(new MethodInfo(this, SCCDeviceInfo.class, false, void.class, "open", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                SCCDeviceInfo.open((Context) param.get(null), (Integer) param.get("__RouterId__"));
                return void.class;
            }
        });
    }
}

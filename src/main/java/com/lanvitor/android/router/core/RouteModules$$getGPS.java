package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.android.sdk.map.router.AmapRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$getGPS extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> tempCache) {
        // AmapRouter.open takes the router id last and the accuracy as a Float.
        tempCache.add(new MethodInfo(this, AmapRouter.class, false, void.class, "open", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false), new ParamInfo("interval", Long.class, true), new ParamInfo("timeout", Long.class, true), new ParamInfo("wait", Long.class, true), new ParamInfo("accuracy", Float.class, true), new ParamInfo("requestPermission", Boolean.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                AmapRouter.open((Context) param.get(null), (Long) param.get("interval"), (Long) param.get("timeout"), (Long) param.get("wait"), (Float) param.get("accuracy"), (Boolean) param.get("requestPermission"), (Integer) param.get("__RouterId__"));
                return void.class;
            }
        });
        tempCache.add(new MethodInfo(this, AmapRouter.class, false, void.class, "last", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                AmapRouter.last((Context) param.get(null), (Integer) param.get("__RouterId__"));
                return void.class;
            }
        });
    }
}

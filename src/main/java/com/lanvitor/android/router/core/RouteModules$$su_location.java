package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.android.sdk.morty.location.LocationRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$su_location extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> tempCache) {
        tempCache.add(new MethodInfo(this, LocationRouter.class, false, void.class, "get", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false), new ParamInfo("interval", Long.class, true), new ParamInfo("timeout", Long.class, true), new ParamInfo("wait", Long.class, true), new ParamInfo("accuracy", Long.class, true), new ParamInfo("requestPermission", Boolean.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                LocationRouter.get((Context) param.get(null), (Integer) param.get("__RouterId__"), (Long) param.get("interval"), (Long) param.get("timeout"), (Long) param.get("wait"), (Long) param.get("accuracy"), (Boolean) param.get("requestPermission"));
                return void.class;
            }
        });
        tempCache.add(new MethodInfo(this, LocationRouter.class, false, void.class, "last", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                LocationRouter.last((Context) param.get(null), (Integer) param.get("__RouterId__"));
                return void.class;
            }
        });
    }
}

package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.android.sdk.camera.KirinRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$Kirin extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> tempCache) {
        // The plugin settings are keyed by plugin id (e.g. QRCode[tools][]=torch), so the whole
        // parameter map is handed on: plug (the plugin ids), one map per plugin, skipProtocol.
        tempCache.add(new MethodInfo(this, KirinRouter.class, false, void.class, "open", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false), new ParamInfo("plug", List.class, true), new ParamInfo("skipProtocol", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                KirinRouter.open((Context) param.get(null), (Integer) param.get("__RouterId__"), param);
                return void.class;
            }
        });
    }
}

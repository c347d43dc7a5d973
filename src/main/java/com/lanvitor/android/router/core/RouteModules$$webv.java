package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.selvero.cloudcheck.webview.WebViewRouter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class RouteModules$$webv extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> tempCache) {
        // nav is declared and cast as HashMap, not Map; the Router copies a nav held in another
        // Map implementation, such as a TreeMap, into a HashMap.
        tempCache.add(new MethodInfo(this, WebViewRouter.class, false, void.class, "open", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false), new ParamInfo("url", String.class, true), new ParamInfo("nav", HashMap.class, true), new ParamInfo("bundleName", String.class, true), new ParamInfo("refreshEnable", Boolean.class, true), new ParamInfo("refreshProtocol", String.class, true), new ParamInfo("autoPlay", Boolean.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                // Route "open" calls WebViewRouter.openJarvisWebviewActivity. refreshEnable and
                // autoPlay arrive as Boolean, the Router converting "true"/"false".
                WebViewRouter.openJarvisWebviewActivity((Context) param.get(null), (Integer) param.get("__RouterId__"), (String) param.get("url"), (HashMap) param.get("nav"), (String) param.get("bundleName"), (Boolean) param.get("refreshEnable"), (String) param.get("refreshProtocol"), (Boolean) param.get("autoPlay"));
                return void.class;
            }
        });
    }
}

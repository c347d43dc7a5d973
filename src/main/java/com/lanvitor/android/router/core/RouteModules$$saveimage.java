package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.android.sdk.media.router.SaveImage;

import java.util.List;
import java.util.Map;

class RouteModules$$saveimage extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> tempCache) {
        tempCache.add(new MethodInfo(this, SaveImage.class, false, void.class, "open", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false), new ParamInfo("url", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                SaveImage.open((Context) param.get(null), (Integer) param.get("__RouterId__"), (String) param.get("url"));
                return void.class;
            }
        });
    }
}

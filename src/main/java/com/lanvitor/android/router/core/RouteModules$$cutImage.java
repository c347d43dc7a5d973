package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.android.sdk.media.router.CutImage;

import java.util.List;
import java.util.Map;

class RouteModules$$cutImage extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> tempCache) {
        tempCache.add(new MethodInfo(this, CutImage.class, false, void.class, "open", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false), new ParamInfo("imageUrl", String.class, true), new ParamInfo("width", String.class, true), new ParamInfo("height", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                CutImage.open((Context) param.get(null), (Integer) param.get("__RouterId__"), (String) param.get("imageUrl"), (String) param.get("width"), (String) param.get("height"));
                return void.class;
            }
        });
    }
}

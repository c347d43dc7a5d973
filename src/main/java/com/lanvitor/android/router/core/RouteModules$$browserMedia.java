package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.android.sdk.media.router.BrowserMedia;

import java.util.List;
import java.util.Map;

class RouteModules$$browserMedia extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> tempCache) {
        tempCache.add(new MethodInfo(this, BrowserMedia.class, false, void.class, "open", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false), new ParamInfo("medias", String.class, true), new ParamInfo("index", Integer.class, true), new ParamInfo("enableDelete", Boolean.class, true), new ParamInfo("enableDownload", Boolean.class, true), new ParamInfo("isLandscape", Boolean.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                BrowserMedia.open((Context) param.get(null), (Integer) param.get("__RouterId__"), (String) param.get("medias"), (Integer) param.get("index"), (Boolean) param.get("enableDelete"), (Boolean) param.get("enableDownload"), (Boolean) param.get("isLandscape"));
                return void.class;
            }
        });
    }
}

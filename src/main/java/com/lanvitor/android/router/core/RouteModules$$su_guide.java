package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.android.sdk.widget.router.GuideView;

import java.util.List;
import java.util.Map;

class RouteModules$$su_guide extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> tempCache) {
        tempCache.add(new MethodInfo(this, GuideView.class, false, void.class, "show", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false), new ParamInfo("configs", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                GuideView.guideView((Context) param.get(null), (Integer) param.get("__RouterId__"), (String) param.get("configs"));
                return void.class;
            }
        });
    }
}

package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.android.sdk.morty.embedding.DataEmbedding;

import java.util.List;
import java.util.Map;

class RouteModules$$DataEmbedding extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> tempCache) {
        tempCache.add(new MethodInfo(this, DataEmbedding.class, false, void.class, "open", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false), new ParamInfo("typeId", String.class, true), new ParamInfo("vals", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                DataEmbedding.open((Context) param.get(null), (Integer) param.get("__RouterId__"), (String) param.get("typeId"), (String) param.get("vals"));
                return void.class;
            }
        });
    }
}

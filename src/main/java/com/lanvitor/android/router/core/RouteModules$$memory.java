package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.android.sdk.morty.base.store.MemoryStore;

import java.util.List;
import java.util.Map;

class RouteModules$$memory extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> tempCache) {
        tempCache.add(new MethodInfo(this, MemoryStore.class, false, void.class, "put", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false), new ParamInfo("string", Map.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                MemoryStore.put((Context) param.get(null), (Integer) param.get("__RouterId__"), (Map) param.get("string"));
                return void.class;
            }
        });
        tempCache.add(new MethodInfo(this, MemoryStore.class, false, void.class, "delete", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false), new ParamInfo("key", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                MemoryStore.delete((Context) param.get(null), (Integer) param.get("__RouterId__"), (String) param.get("key"));
                return void.class;
            }
        });
        tempCache.add(new MethodInfo(this, MemoryStore.class, false, void.class, "get", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false), new ParamInfo("key", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                MemoryStore.get((Context) param.get(null), (Integer) param.get("__RouterId__"), (String) param.get("key"));
                return void.class;
            }
        });
    }
}

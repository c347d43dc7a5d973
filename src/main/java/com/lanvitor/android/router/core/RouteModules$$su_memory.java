/*
 * Registers "put", "delete" and "get" routes on Memory. Each calls the static method of the same
 * name with the Context under the null key, __RouterId__ and key; put also passes value.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.android.sdk.morty.base.router.Memory;

import java.util.List;
import java.util.Map;

class RouteModules$$su_memory extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> tempCache) {
        // key and value are Strings; the Router turns a number sent as value into its text.
        tempCache.add(new MethodInfo(this, Memory.class, false, void.class, "put", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false), new ParamInfo("key", String.class, true), new ParamInfo("value", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                Memory.put((Context) param.get(null), (Integer) param.get("__RouterId__"), (String) param.get("key"), (String) param.get("value"));
                return void.class;
            }
        });
        // delete and get declare the same two keys and differ only in the method they call.
        // Swapping their route strings would swap which Memory method each name reaches.
        tempCache.add(new MethodInfo(this, Memory.class, false, void.class, "delete", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false), new ParamInfo("key", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                Memory.delete((Context) param.get(null), (Integer) param.get("__RouterId__"), (String) param.get("key"));
                return void.class;
            }
        });
        tempCache.add(new MethodInfo(this, Memory.class, false, void.class, "get", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false), new ParamInfo("key", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                // A missing key entry reaches Memory.get as null, since the String cast lets null
                // through.
                Memory.get((Context) param.get(null), (Integer) param.get("__RouterId__"), (String) param.get("key"));
                return void.class;
            }
        });
    }
}

/*
 * Registers "put", "delete" and "get" routes on Storage, with the same shape as the Memory module.
 * Each passes the Context under the null key, __RouterId__ and key; put also passes value.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.android.sdk.morty.base.router.Storage;

import java.util.List;
import java.util.Map;

class RouteModules$$su_storage extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> tempCache) {
        // value arrives as a String; the Router turns a number sent as value into its text.
        tempCache.add(new MethodInfo(this, Storage.class, false, void.class, "put", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false), new ParamInfo("key", String.class, true), new ParamInfo("value", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                // A number stored under key makes the String cast throw ClassCastException before
                // Storage.put runs.
                Storage.put((Context) param.get(null), (Integer) param.get("__RouterId__"), (String) param.get("key"), (String) param.get("value"));
                return void.class;
            }
        });
        // delete and get carry identical parameter lists; only the route string and the Storage
        // method they call differ.
        tempCache.add(new MethodInfo(this, Storage.class, false, void.class, "delete", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false), new ParamInfo("key", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                Storage.delete((Context) param.get(null), (Integer) param.get("__RouterId__"), (String) param.get("key"));
                return void.class;
            }
        });
        tempCache.add(new MethodInfo(this, Storage.class, false, void.class, "get", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false), new ParamInfo("key", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                Storage.get((Context) param.get(null), (Integer) param.get("__RouterId__"), (String) param.get("key"));
                return void.class;
            }
        });
    }
}

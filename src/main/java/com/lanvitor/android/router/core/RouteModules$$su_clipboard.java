/*
 * Registers two clipboard routes, "save" and "get". Each forwards to the ClipBoard static method
 * of the same name, passing the Context under the null key and __RouterId__.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.android.sdk.morty.base.router.ClipBoard;

import java.util.List;
import java.util.Map;

class RouteModules$$su_clipboard extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> tempCache) {
        // Only save reads a content key; when content is missing, it reaches ClipBoard.save as
        // null.
        tempCache.add(new MethodInfo(this, ClipBoard.class, false, void.class, "save", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false), new ParamInfo("content", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                ClipBoard.save((Context) param.get(null), (Integer) param.get("__RouterId__"), (String) param.get("content"));
                return void.class;
            }
        });
        // get returns void.class like the other routes, so nothing it reads is passed back through
        // invoke's return value.
        tempCache.add(new MethodInfo(this, ClipBoard.class, false, void.class, "get", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                ClipBoard.get((Context) param.get(null), (Integer) param.get("__RouterId__"));
                return void.class;
            }
        });
    }
}

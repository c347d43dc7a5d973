/*
 * Registers the "show" route, which forwards the Context, __RouterId__, title, text and buttonArr
 * to AlertRouter.alert.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.morty.small_component.AlertRouter;
import com.lanvitor.android.router.core.MethodInfo.ParamInfo;

import java.util.List;
import java.util.Map;

class RouteModules$$su_alert extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> tempCache) {
        // The route name show differs from the called method alert. buttonArr is declared and cast
        // as the raw List type, so its element types are never checked when it is read.
        tempCache.add(new MethodInfo(this, AlertRouter.class, false, void.class, "show", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false), new ParamInfo("title", String.class, true), new ParamInfo("text", String.class, true), new ParamInfo("buttonArr", List.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                AlertRouter.alert((Context) param.get(null), (Integer) param.get("__RouterId__"), (String) param.get("title"), (String) param.get("text"), (List) param.get("buttonArr"));
                return void.class;
            }
        });
    }
}

/*
 * Registers "show" and "hide" routes for LoadingRouter. Unlike the other modules, neither route
 * declares or reads __RouterId__.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.morty.small_component.LoadingRouter;
import com.lanvitor.android.router.core.MethodInfo.ParamInfo;

import java.util.List;
import java.util.Map;

class RouteModules$$su_loading extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> tempCache) {
        // show takes only text and icon after the Context.
        tempCache.add(new MethodInfo(this, LoadingRouter.class, false, void.class, "show", new ParamInfo[]{new ParamInfo("text", String.class, true), new ParamInfo("icon", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                LoadingRouter.show((Context) param.get(null), (String) param.get("text"), (String) param.get("icon"));
                return void.class;
            }
        });
        // hide declares an empty ParamInfo array, and its invoke reads only the Context under the
        // null key.
        tempCache.add(new MethodInfo(this, LoadingRouter.class, false, void.class, "hide", new ParamInfo[]{}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                LoadingRouter.hide((Context) param.get(null));
                return void.class;
            }
        });
    }
}

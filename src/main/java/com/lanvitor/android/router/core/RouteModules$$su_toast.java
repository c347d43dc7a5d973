/*
 * Registers the "show" route, whose invoke passes the Context under the null key, __RouterId__,
 * icon, text, duration and qrcodeText to ToastRouter.show.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.morty.small_component.ToastRouter;
import com.lanvitor.android.router.core.MethodInfo.ParamInfo;

import java.util.List;
import java.util.Map;

class RouteModules$$su_toast extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> tempCache) {
        // duration arrives as an Integer, the Router converting a Long or "2000". icon
        // comes before text in both the list and the call.
        tempCache.add(new MethodInfo(this, ToastRouter.class, false, void.class, "show", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false), new ParamInfo("icon", String.class, true), new ParamInfo("text", String.class, true), new ParamInfo("duration", Integer.class, true), new ParamInfo("qrcodeText", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                // icon and text are both Strings, so the compiler cannot catch them if they are
                // swapped. duration is the only numeric key here and is cast to Integer.
                ToastRouter.show((Context) param.get(null), (Integer) param.get("__RouterId__"), (String) param.get("icon"), (String) param.get("text"), (Integer) param.get("duration"), (String) param.get("qrcodeText"));
                return void.class;
            }
        });
    }
}

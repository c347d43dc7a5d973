/*
 * Registers one route, "save", which forwards the Context under the null key, __RouterId__ and url
 * to SaveImageRouter.saveImage.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.android.sdk.morty.image.SaveImageRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$su_image_save extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> tempCache) {
        // The route name save differs from the called method saveImage, so the string and the call
        // can change independently.
        tempCache.add(new MethodInfo(this, SaveImageRouter.class, false, void.class, "save", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false), new ParamInfo("url", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                SaveImageRouter.saveImage((Context) param.get(null), (Integer) param.get("__RouterId__"), (String) param.get("url"));
                return void.class;
            }
        });
    }
}

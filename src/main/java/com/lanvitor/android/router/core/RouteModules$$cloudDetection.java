/*
 * Registers four routes that forward to static methods of SocialDetectionRouter: addDetection,
 * goOnDetection, copyDetection and checkReport. Each route name matches the name of the method it
 * calls. Every invoke reads the value under the null key and __RouterId__, then the report and car
 * identifiers its method needs.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.selvero.cloudcheck.SocialDetectionRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$cloudDetection extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> tempCache) {
        tempCache.add(new MethodInfo(this, SocialDetectionRouter.class, false, void.class, "addDetection", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                // The value under the null key is cast to Activity, not Context. A Context that is
                // not an Activity, such as the Application, therefore throws ClassCastException
                // here.
                SocialDetectionRouter.addDetection((Activity) param.get(null), (Integer) param.get("__RouterId__"));
                return void.class;
            }
        });
        // goOnDetection and copyDetection declare the same three keys. reportCode and carId pass
        // the flag false, like __RouterId__, whereas the String keys in the other modules pass
        // true.
        tempCache.add(new MethodInfo(this, SocialDetectionRouter.class, false, void.class, "goOnDetection", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false), new ParamInfo("reportCode", String.class, false), new ParamInfo("carId", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                SocialDetectionRouter.goOnDetection((Activity) param.get(null), (Integer) param.get("__RouterId__"), (String) param.get("reportCode"), (String) param.get("carId"));
                return void.class;
            }
        });
        tempCache.add(new MethodInfo(this, SocialDetectionRouter.class, false, void.class, "copyDetection", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false), new ParamInfo("reportCode", String.class, false), new ParamInfo("carId", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                SocialDetectionRouter.copyDetection((Activity) param.get(null), (Integer) param.get("__RouterId__"), (String) param.get("reportCode"), (String) param.get("carId"));
                return void.class;
            }
        });
        // isToBeConfirmed is declared as primitive boolean but read back as the boxed Boolean,
        // since map values are objects.
        tempCache.add(new MethodInfo(this, SocialDetectionRouter.class, false, void.class, "checkReport", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false), new ParamInfo("reportCode", String.class, false), new ParamInfo("isToBeConfirmed", boolean.class, false), new ParamInfo("reportURL", String.class, false), new ParamInfo("carId", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                // The arguments run reportCode, isToBeConfirmed, reportURL, carId, matching the
                // declared array.
                SocialDetectionRouter.checkReport((Activity) param.get(null), (Integer) param.get("__RouterId__"), (String) param.get("reportCode"), (Boolean) param.get("isToBeConfirmed"), (String) param.get("reportURL"), (String) param.get("carId"));
                return void.class;
            }
        });
    }
}

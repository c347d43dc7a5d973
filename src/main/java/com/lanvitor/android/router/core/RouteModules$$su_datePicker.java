/*
 * Registers the "open" route for DatePickerRouter.open, passing the Context under the null key,
 * __RouterId__ and twelve String options.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.morty.small_component.DatePickerRouter;
import com.lanvitor.android.router.core.MethodInfo.ParamInfo;

import java.util.List;
import java.util.Map;

class RouteModules$$su_datePicker extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> tempCache) {
        // Every option, including the dates, colors and sizes, is declared as String. A number
        // such as 14 stored under rightSize therefore makes the String cast in invoke throw
        // ClassCastException.
        tempCache.add(new MethodInfo(this, DatePickerRouter.class, false, void.class, "open", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false), new ParamInfo("format", String.class, true), new ParamInfo("title", String.class, true), new ParamInfo("value", String.class, true), new ParamInfo("minDate", String.class, true), new ParamInfo("maxDate", String.class, true), new ParamInfo("rightText", String.class, true), new ParamInfo("rightColor", String.class, true), new ParamInfo("rightSize", String.class, true), new ParamInfo("leftText", String.class, true), new ParamInfo("leftColor", String.class, true), new ParamInfo("leftSize", String.class, true), new ParamInfo("dateLabels", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                // The right-side text, color and size come before the left-side ones. Because
                // invoke reads by key, reordering the array does not change which value reaches
                // which parameter.
                DatePickerRouter.open((Context) param.get(null), (Integer) param.get("__RouterId__"), (String) param.get("format"), (String) param.get("title"), (String) param.get("value"), (String) param.get("minDate"), (String) param.get("maxDate"), (String) param.get("rightText"), (String) param.get("rightColor"), (String) param.get("rightSize"), (String) param.get("leftText"), (String) param.get("leftColor"), (String) param.get("leftSize"), (String) param.get("dateLabels"));
                return void.class;
            }
        });
    }
}

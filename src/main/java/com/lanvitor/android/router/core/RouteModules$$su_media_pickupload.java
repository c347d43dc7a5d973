/*
 * Registers the "pickupload" route for PickImageRouter. Its invoke passes the Context under the
 * null key and nineteen keyed values to PickImageRouter.browsePhoto, using the same key order as
 * captureMedia's call.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.android.sdk.morty.image.PickImageRouter;

import java.util.List;
import java.util.Map;

/**
 * The route name pickupload and the called method browsePhoto differ, so the string and the call
 * can change independently.
 */
class RouteModules$$su_media_pickupload extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> tempCache) {
        // The three template keys are declared as List here, while captureMedia declares them as
        // String[]; the Router turns a String[] value for them into a List.
        tempCache.add(new MethodInfo(this, PickImageRouter.class, false, void.class, "pickupload", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false), new ParamInfo("maxPicCount", Integer.class, true), new ParamInfo("startNum", Integer.class, true), new ParamInfo("maxVideoNum", Integer.class, true), new ParamInfo("startVideoNum", Integer.class, true), new ParamInfo("type", String.class, true), new ParamInfo("pickerType", String.class, true), new ParamInfo("needEdit", Integer.class, true), new ParamInfo("supportVideo", Integer.class, true), new ParamInfo("videoMaxDuration", Long.class, true), new ParamInfo("waterMark", String.class, true), new ParamInfo("templateType", Integer.class, true), new ParamInfo("templateArray", List.class, true), new ParamInfo("templateArrayVAndroid", List.class, true), new ParamInfo("templateArrayHAndroid", List.class, true), new ParamInfo("waterMarkImage", String.class, true), new ParamInfo("saveAlbum", Boolean.class, true), new ParamInfo("takePicProtocol", String.class, true), new ParamInfo("albumProtocol", String.class, true)}) {
            // A String[] left under a template key makes the List cast throw ClassCastException,
            // because an array is not a List.
            @Override
            public Object invoke(Map<String, Object> param) {
                // The raw List casts leave element types unchecked. videoMaxDuration arrives as a
                // Long, the Router converting the Integer 15000.
                PickImageRouter.browsePhoto((Context) param.get(null), (Integer) param.get("__RouterId__"), (Integer) param.get("maxPicCount"), (Integer) param.get("startNum"), (Integer) param.get("maxVideoNum"), (Integer) param.get("startVideoNum"), (String) param.get("type"), (String) param.get("pickerType"), (Integer) param.get("needEdit"), (Integer) param.get("supportVideo"), (Long) param.get("videoMaxDuration"), (String) param.get("waterMark"), (Integer) param.get("templateType"), (List) param.get("templateArray"), (List) param.get("templateArrayVAndroid"), (List) param.get("templateArrayHAndroid"), (String) param.get("waterMarkImage"), (Boolean) param.get("saveAlbum"), (String) param.get("takePicProtocol"), (String) param.get("albumProtocol"));
                // Nothing from browsePhoto is passed back; invoke gives void.class.
                return void.class;
            }
        });
    }
}

/*
 * Registers the "open" route for PhotoUploader. onAddMethods adds one MethodInfo whose invoke
 * reads sixteen keyed values plus the Context under the null key, then passes them to
 * PhotoUploader.capturePic.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.android.sdk.media.router.PhotoUploader;

import java.util.List;
import java.util.Map;

class RouteModules$$capturePic extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> tempCache) {
        // Unlike captureMedia this list has no video keys; sound and original appear instead. Each
        // key string here must match the one read in invoke, because a misspelt key silently
        // yields null.
        tempCache.add(new MethodInfo(this, PhotoUploader.class, false, void.class, "open", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false), new ParamInfo("maxPicCount", Integer.class, true), new ParamInfo("startNum", Integer.class, true), new ParamInfo("type", String.class, true), new ParamInfo("pickerType", String.class, true), new ParamInfo("needEdit", Integer.class, true), new ParamInfo("waterMark", String.class, true), new ParamInfo("sound", Boolean.class, true), new ParamInfo("templateType", Integer.class, true), new ParamInfo("templateArray", String[].class, true), new ParamInfo("templateArrayVAndroid", String[].class, true), new ParamInfo("templateArrayHAndroid", String[].class, true), new ParamInfo("waterMarkImage", String.class, true), new ParamInfo("takePicProtocol", String.class, true), new ParamInfo("albumProtocol", String.class, true), new ParamInfo("original", Boolean.class, true)}) {
            // Each cast checks the value's runtime type. A String under needEdit, for instance,
            // throws ClassCastException before capturePic runs.
            @Override
            public Object invoke(Map<String, Object> param) {
                // Arguments follow the order of the list above. sound and original arrive as
                // Boolean, the Router converting a string such as "true".
                PhotoUploader.capturePic((Context) param.get(null), (Integer) param.get("__RouterId__"), (Integer) param.get("maxPicCount"), (Integer) param.get("startNum"), (String) param.get("type"), (String) param.get("pickerType"), (Integer) param.get("needEdit"), (String) param.get("waterMark"), (Boolean) param.get("sound"), (Integer) param.get("templateType"), (String[]) param.get("templateArray"), (String[]) param.get("templateArrayVAndroid"), (String[]) param.get("templateArrayHAndroid"), (String) param.get("waterMarkImage"), (String) param.get("takePicProtocol"), (String) param.get("albumProtocol"), (Boolean) param.get("original"));
                // void.class matches the return type passed to the MethodInfo constructor above.
                return void.class;
            }
        });
    }
}

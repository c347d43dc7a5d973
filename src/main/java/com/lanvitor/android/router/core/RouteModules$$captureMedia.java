/*
 * Registers one route with the router core. onAddMethods adds a single MethodInfo under the name
 * "open", and its anonymous invoke forwards to VideoUploader.capturePic. invoke pulls each
 * argument out of the parameter map by the key declared in the ParamInfo array, casts it to the
 * declared type, and passes the Context found under the null key first.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.android.sdk.media.router.VideoUploader;

import java.util.List;
import java.util.Map;

/**
 * Declares no fields of its own; its only job is to add entries to the list handed to
 * onAddMethods.
 */
class RouteModules$$captureMedia extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> tempCache) {
        // The route name "open" differs from the called method capturePic, so renaming either
        // leaves the other untouched. Nineteen keys are declared; only __RouterId__ uses primitive
        // int and the flag false.
        tempCache.add(new MethodInfo(this, VideoUploader.class, false, void.class, "open", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false), new ParamInfo("maxPicCount", Integer.class, true), new ParamInfo("startNum", Integer.class, true), new ParamInfo("maxVideoNum", Integer.class, true), new ParamInfo("startVideoNum", Integer.class, true), new ParamInfo("type", String.class, true), new ParamInfo("pickerType", String.class, true), new ParamInfo("needEdit", Integer.class, true), new ParamInfo("supportVideo", Integer.class, true), new ParamInfo("videoMaxDuration", Long.class, true), new ParamInfo("waterMark", String.class, true), new ParamInfo("templateType", Integer.class, true), new ParamInfo("templateArray", String[].class, true), new ParamInfo("templateArrayVAndroid", String[].class, true), new ParamInfo("templateArrayHAndroid", String[].class, true), new ParamInfo("waterMarkImage", String.class, true), new ParamInfo("saveAlbum", Boolean.class, true), new ParamInfo("takePicProtocol", String.class, true), new ParamInfo("albumProtocol", String.class, true)}) {
            // A key missing from the map reads as null, which a cast passes through unchanged. A
            // value of another type, such as an Integer under videoMaxDuration, throws
            // ClassCastException here.
            @Override
            public Object invoke(Map<String, Object> param) {
                // The Context is read from the null key, so the map passed in must allow null
                // keys. The Router has already converted each value to its declared type, so
                // videoMaxDuration sent as the Integer 15000 arrives as a Long.
                VideoUploader.capturePic((Context) param.get(null), (Integer) param.get("__RouterId__"), (Integer) param.get("maxPicCount"), (Integer) param.get("startNum"), (Integer) param.get("maxVideoNum"), (Integer) param.get("startVideoNum"), (String) param.get("type"), (String) param.get("pickerType"), (Integer) param.get("needEdit"), (Integer) param.get("supportVideo"), (Long) param.get("videoMaxDuration"), (String) param.get("waterMark"), (Integer) param.get("templateType"), (String[]) param.get("templateArray"), (String[]) param.get("templateArrayVAndroid"), (String[]) param.get("templateArrayHAndroid"), (String) param.get("waterMarkImage"), (Boolean) param.get("saveAlbum"), (String) param.get("takePicProtocol"), (String) param.get("albumProtocol"));
                // Returns the same void.class token given as the return type to the MethodInfo
                // constructor, rather than null.
                return void.class;
            }
        });
    }
}

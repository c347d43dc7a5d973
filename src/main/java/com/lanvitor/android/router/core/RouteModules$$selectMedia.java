/*
 * Registers the "open" route for SelectMedia. Its invoke passes the Context under the null key and
 * nineteen keyed values to SelectMedia.selectMedia.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.android.sdk.media.router.SelectMedia;

import java.util.List;
import java.util.Map;

class RouteModules$$selectMedia extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> tempCache) {
        // Compared with captureMedia, this list drops templateArray and adds supportPhoto right
        // after supportVideo. The call keeps the same order, so a new key must be added to both
        // the array and the argument list.
        tempCache.add(new MethodInfo(this, SelectMedia.class, false, void.class, "open", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false), new ParamInfo("maxPicCount", Integer.class, true), new ParamInfo("startNum", Integer.class, true), new ParamInfo("maxVideoNum", Integer.class, true), new ParamInfo("startVideoNum", Integer.class, true), new ParamInfo("type", String.class, true), new ParamInfo("pickerType", String.class, true), new ParamInfo("needEdit", Integer.class, true), new ParamInfo("supportVideo", Integer.class, true), new ParamInfo("supportPhoto", Integer.class, true), new ParamInfo("videoMaxDuration", Long.class, true), new ParamInfo("waterMark", String.class, true), new ParamInfo("templateType", Integer.class, true), new ParamInfo("templateArrayVAndroid", String[].class, true), new ParamInfo("templateArrayHAndroid", String[].class, true), new ParamInfo("waterMarkImage", String.class, true), new ParamInfo("saveAlbum", Boolean.class, true), new ParamInfo("takePicProtocol", String.class, true), new ParamInfo("albumProtocol", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                // supportVideo and supportPhoto sit side by side as Integers. Swapping their keys
                // still compiles, but passes each value to the other's parameter.
                SelectMedia.selectMedia((Context) param.get(null), (Integer) param.get("__RouterId__"), (Integer) param.get("maxPicCount"), (Integer) param.get("startNum"), (Integer) param.get("maxVideoNum"), (Integer) param.get("startVideoNum"), (String) param.get("type"), (String) param.get("pickerType"), (Integer) param.get("needEdit"), (Integer) param.get("supportVideo"), (Integer) param.get("supportPhoto"), (Long) param.get("videoMaxDuration"), (String) param.get("waterMark"), (Integer) param.get("templateType"), (String[]) param.get("templateArrayVAndroid"), (String[]) param.get("templateArrayHAndroid"), (String) param.get("waterMarkImage"), (Boolean) param.get("saveAlbum"), (String) param.get("takePicProtocol"), (String) param.get("albumProtocol"));
                // The result of selectMedia, if any, is not passed back; invoke gives void.class.
                return void.class;
            }
        });
    }
}

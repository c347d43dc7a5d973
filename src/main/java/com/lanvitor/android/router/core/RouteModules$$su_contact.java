/*
 * Registers "get" and "save" routes that forward to ContactRouter's static methods of the same
 * names, passing the Context under the null key and __RouterId__ first.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.morty.small_component.ContactRouter;
import com.lanvitor.android.router.core.MethodInfo.ParamInfo;

import java.util.List;
import java.util.Map;

class RouteModules$$su_contact extends BaseModule {
	@Override
	protected void onAddMethods(List<MethodInfo> tempCache) {
        tempCache.add(new MethodInfo(this, ContactRouter.class, false, void.class, "get", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                // get reads no key beyond __RouterId__, and its result is not returned from
                // invoke.
                ContactRouter.get((Context) param.get(null), (Integer) param.get("__RouterId__"));
                return void.class;
            }
        });
        // contacts is declared and cast as a single String rather than a collection; a missing
        // entry reaches ContactRouter.save as null.
        tempCache.add(new MethodInfo(this, ContactRouter.class, false, void.class, "save", new ParamInfo[]{new ParamInfo("__RouterId__", int.class, false), new ParamInfo("contacts", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> param) {
                ContactRouter.save((Context) param.get(null), (Integer) param.get("__RouterId__"), (String) param.get("contacts"));
                return void.class;
            }
        });
    }
}

/*
 * Serializes a navigation config to JSON, adds fixed platform fields and the app label, and hands
 * the result with a type id to IntellijCall's "DataEmbedding" target, action "open". Errors from
 * the label lookup and from the call are printed and swallowed rather than thrown to the caller.
 */
package com.lanvitor.android.jarvis.webview.navigation.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.lanvitor.android.jarvis.webview.navigation.parser.model.NavigationConfig;
import com.lanvitor.android.router.core.IntellijCall;

import java.util.HashMap;
import java.util.Map;

public class BuriedPointHelper {

    private static final String JARVIS_NAVIGATION = "JARVIS_NAVIGATION";

    public static void addBuriedPoint(final Context context, NavigationConfig config) {
        if (null == config) {
            return;
        }
        Gson gson = new Gson();
        String parameters = NBSGsonInstrumentation.toJson(gson, config);
        Map<String, String> vals = new HashMap<>();
        // The config becomes a JSON string inside vals, which is itself serialized to a string
        // before sending, so it arrives as nested JSON.
        vals.put("parameters", parameters);
        addBuriedPoint(context, JARVIS_NAVIGATION, vals);
    }

    private static void addBuriedPoint(Context context, String typeId, Map<String, String> vals) {
        Gson gson = new Gson();
        // These fixed keys are written after the caller's entries, overwriting any entry of the
        // same name.
        vals.put("platform", "Android");
        vals.put("jarvisPlatform", "H5");
        vals.put("jarvisNavigationVersion", "1.0.16");
        vals.put("navigationType", "JarvisSystem");
        vals.put("updateSource", "DEFINE_FILE");
        String appName = getAppName(context.getApplicationContext());
        if (!TextUtils.isEmpty(appName)) {
            vals.put("appName", appName);
        }

        String valString = NBSGsonInstrumentation.toJson(gson, vals);

        try {
            IntellijCall.create("DataEmbedding", "open")
                    .put("typeId", typeId)
                    .put("vals", valString)
                    .call(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String getAppName(Context context) {
        try {
            // labelRes is 0 when the label is a literal string, and getString(0) then throws, so
            // such apps are reported without appName.
            int resId = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            return context.getResources().getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

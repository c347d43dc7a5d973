/*
 * Records page-load timings for React Native screens and reports them as tracking events. One
 * shared instance stores the activity creation time and the moment the React root view finished,
 * and when the activity's view is added it reports both elapsed times. Each report merges common
 * device and app fields with event-specific ones, serializes them to JSON with Gson and sends them
 * through an IntellijCall to "DataEmbedding" "open".
 */
package com.lanvitor.android.sdk.naughty.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.facebook.react.bridge.ReadableMap;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.naughty.RNManager;

import java.util.HashMap;
import java.util.Map;

public class PerformanceBuryManager {
    private static final String TAG = "PerformanceBuryManager";

    private static final PerformanceBuryManager ourInstance = new PerformanceBuryManager();

    public static PerformanceBuryManager getInstance() {
        return ourInstance;
    }

    private Gson mGson;

    /**
     * Both stamps stay zero until their hooks run, so a report made before them gives the whole
     * epoch milliseconds as the elapsed time.
     */
    private long mActivityCreateTime = 0;
    private long mJSStartTime = 0;

    private PerformanceBuryManager() {
        mGson = new Gson();
    }

    public void onActivityCreate(Context context, String pageName, String pageType){
        mActivityCreateTime = System.currentTimeMillis();
    }

    public void onReactRootViewStart(){

    }

    public void onReactRootViewEnd(){
        mJSStartTime = System.currentTimeMillis();
    }

    /**
     * Expects onActivityCreate and onReactRootViewEnd to have run first; for example, a create at
     * 1000 and a view added at 1800 report "800" for JARVIS_BUNDLE.
     */
    public void onActivityViewAdded(Context context){
        if (context == null){
            return;
        }

        long time = System.currentTimeMillis();
        buryInitTime(context, "JARVIS_BUNDLE", "" + (time - mActivityCreateTime));
        buryInitTime(context, "JARVIS_RN_RENDER_TIME", "" + (time - mJSStartTime));
    }

    private Map<String, String> getBaseBuryData(){
        Map<String, String> data = new HashMap<>();
        data.put("platform", "Android");
        data.put("device", Build.MANUFACTURER + " " + Build.MODEL);
        data.put("osVersion", android.os.Build.VERSION.RELEASE);
        data.put("jarvisPlatform", "RN");
        data.put("jarvisVersion", "1.0.8");
        data.put("appName", RNManager.getAppName());
        return data;
    }

    public void buryInitTime(Context context, String buryId, String loadingTime){
        // Adds the bundle name, the elapsed time and a fixed Success status to the common fields.
        Map<String, String> data = new HashMap<>(getBaseBuryData());
        data.put("bundleName", RNManager.getInstance().getComponentName());
        data.put("loadingTime", loadingTime);
        data.put("loadingStatus", "Success");
        bury(context, buryId, data);
    }

    public void buryRNPageTime(Context context, String path, String module, String time) {
        Map<String, String> data = new HashMap<>(getBaseBuryData());
        data.put("path", path);
        data.put("module", module);
        data.put("time", time);
        bury(context, "JARVIS_RN_PAGE_TIME", data);
    }

    public void buryBridge(Context context, String buryId, ReadableMap params){
    }

    /**
     * Logs the payload before the null check, so events dropped for a missing context still appear
     * in the log; any exception from the routed call is caught and only logged.
     */
    private void bury(Context context, String buryId, Map data) {
        Log.e(TAG, "buryId: " + buryId + " vals: " + NBSGsonInstrumentation.toJson(mGson, data));

        if(context == null){
            Log.e(TAG,buryId + " bury context = null");
            return;
        }

        try {
            IntellijCall.create("DataEmbedding", "open")
                    .put("typeId", buryId)
                    .put("vals", NBSGsonInstrumentation.toJson(mGson, data))
                    .call(context);
        } catch (Exception e){
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
    }
}

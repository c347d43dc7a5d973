package com.lanvitor.android.sdk.morty.embedding;

import android.content.Context;
import android.util.Log;

import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics host behind route DataEmbedding/open: the buried point (typeId and
 * its JSON values) is written to the log, and the call is answered with {result: "success"}.
 */
public class DataEmbedding {

    private static final String TAG = "DataEmbedding";

    public static void open(Context context, int reqCode, String typeId, String vals) {
        Map<String, Object> result = new HashMap<>(1);
        if (typeId == null) {
            result.put("error", "typeId is null");
        } else {
            Log.i(TAG, typeId + " " + vals);
            result.put("result", "success");
        }
        Router.invokeCallback(reqCode, result);
    }
}

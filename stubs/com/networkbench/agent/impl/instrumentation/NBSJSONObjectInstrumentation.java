// Stand-in for the Tingyun (networkbench) APM agent's JSONObject hook: plain toString.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONObject;

public class NBSJSONObjectInstrumentation {
    public static String toString(JSONObject object) {
        return object.toString();
    }
}

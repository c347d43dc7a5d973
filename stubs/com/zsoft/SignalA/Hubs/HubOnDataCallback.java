// Stand-in for the SignalA SignalR client (com.zsoft.SignalA.Hubs): receives the arguments of one hub method call.
package com.zsoft.SignalA.Hubs;

import org.json.JSONArray;

public interface HubOnDataCallback {

    void OnReceived(JSONArray args);
}

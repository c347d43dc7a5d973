// Stand-in for the SignalA SignalR client (com.zsoft.SignalA.Hubs): client side of one server hub.
package com.zsoft.SignalA.Hubs;

public interface IHubProxy {

    /** Calls callback whenever the hub calls the client method eventName. */
    void On(String eventName, HubOnDataCallback callback);
}

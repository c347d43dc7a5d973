// Stand-in for the SignalA SignalR client (com.zsoft.SignalA.Transport): a connection state.
package com.zsoft.SignalA.Transport;

public class StateBase {

    public static final StateBase DISCONNECTED = new StateBase("Disconnected");
    public static final StateBase CONNECTING = new StateBase("Connecting");
    public static final StateBase CONNECTED = new StateBase("Connected");

    private final String name;

    private StateBase(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

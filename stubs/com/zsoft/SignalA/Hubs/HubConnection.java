// Stand-in for the SignalA SignalR client (com.zsoft.SignalA.Hubs): a connection to an ASP.NET SignalR server's hubs.
// The url names the hubs endpoint (".../signalr/hubs"); requests go to the endpoint without "/hubs". Hub proxies
// are made before Start. The transport receives; OnMessage gets each raw message, and hub calls
// {"H":hub,"M":method,"A":[args]} go to the callbacks registered with IHubProxy.On. All callbacks run on the main
// thread.
package com.zsoft.SignalA.Hubs;

import android.content.Context;
import android.content.OperationApplicationException;
import android.os.Handler;
import android.os.Looper;

import com.zsoft.SignalA.Transport.Longpolling.LongPollingTransport;
import com.zsoft.SignalA.Transport.StateBase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class HubConnection {

    private final String url;
    private final LongPollingTransport transport;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, HubProxy> proxies = new HashMap<>();
    private StateBase state = StateBase.DISCONNECTED;
    private boolean started;

    public HubConnection(String url, Context context, LongPollingTransport transport) {
        this.url = url.endsWith("/hubs") ? url.substring(0, url.length() - "/hubs".length()) : url;
        this.transport = transport;
    }

    public abstract void OnError(Exception exception);

    public abstract void OnMessage(String message);

    public abstract void OnStateChanged(StateBase oldState, StateBase newState);

    /** Headers sent with every request; none by default. */
    public Map<String, String> getHeaders() {
        return new HashMap<>();
    }

    public synchronized IHubProxy CreateHubProxy(String hubName) throws OperationApplicationException {
        if (started) {
            throw new OperationApplicationException("hub proxies must be made before Start");
        }
        String key = hubName.toLowerCase(Locale.ROOT);
        HubProxy proxy = proxies.get(key);
        if (proxy == null) {
            proxy = new HubProxy();
            proxies.put(key, proxy);
        }
        return proxy;
    }

    public synchronized void Start() {
        if (started) {
            return;
        }
        started = true;
        transport.start(this);
    }

    /** Ends the connection: the transport stops polling and delivers nothing more. */
    public void Stop() {
        transport.stop();
        setState(StateBase.DISCONNECTED);
    }

    /** The SignalR endpoint, e.g. http://host/signalr. */
    public String getUrl() {
        return url;
    }

    /** The connectionData parameter: the hubs of this connection, e.g. [{"name":"pushhub"}]. */
    public synchronized String getConnectionData() {
        JSONArray hubs = new JSONArray();
        for (String name : proxies.keySet()) {
            hubs.put(new JSONObject(Collections.singletonMap("name", name)));
        }
        return hubs.toString();
    }

    /** Called by the transport. */
    public void setState(final StateBase newState) {
        final StateBase oldState;
        synchronized (this) {
            oldState = state;
            state = newState;
        }
        if (oldState != newState) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    OnStateChanged(oldState, newState);
                }
            });
        }
    }

    /** Called by the transport when the connection fails; it is then disconnected. */
    public void setError(final Exception exception) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnError(exception);
            }
        });
        setState(StateBase.DISCONNECTED);
    }

    /** Called by the transport with each message the server sent. */
    public void onReceived(final JSONObject message) {
        HubProxy proxy;
        synchronized (this) {
            proxy = proxies.get(message.optString("H").toLowerCase(Locale.ROOT));
        }
        final HubOnDataCallback callback = proxy == null ? null : proxy.get(message.optString("M"));
        final JSONArray args = message.optJSONArray("A") != null ? message.optJSONArray("A") : new JSONArray();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnMessage(message.toString());
                if (callback != null) {
                    callback.OnReceived(args);
                }
            }
        });
    }

    private static final class HubProxy implements IHubProxy {
        private final Map<String, HubOnDataCallback> callbacks = new HashMap<>();

        HubOnDataCallback get(String method) {
            synchronized (callbacks) {
                return callbacks.get(method.toLowerCase(Locale.ROOT));
            }
        }

        @Override
        public void On(String eventName, HubOnDataCallback callback) {
            synchronized (callbacks) {
                callbacks.put(eventName.toLowerCase(Locale.ROOT), callback);
            }
        }
    }
}

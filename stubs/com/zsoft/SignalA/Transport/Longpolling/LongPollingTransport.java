// Stand-in for the SignalA SignalR client (com.zsoft.SignalA.Transport.Longpolling): the long-polling transport of
// the SignalR protocol (clientProtocol 1.3): GET <url>/negotiate gives a ConnectionToken; GET <url>/connect opens
// the connection; GET <url>/poll is then repeated, each answer {"C":cursor,"M":[messages]} carrying the messages
// since the previous cursor (messageId), until the server answers "D":1, a request fails or stop is called.
package com.zsoft.SignalA.Transport.Longpolling;

import android.net.Uri;

import com.zsoft.SignalA.Hubs.HubConnection;
import com.zsoft.SignalA.Transport.StateBase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class LongPollingTransport {

    private static final String PROTOCOL = "1.3";

    private volatile boolean stopped;

    /** Connects on a background thread and keeps polling until the server or a failure ends it. */
    public void start(final HubConnection connection) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                connect(connection);
            }
        }, "SignalA-longPolling");
        thread.setDaemon(true);
        thread.start();
    }

    /** Ends polling: an answer that arrives later is dropped and no further request is made. */
    public void stop() {
        stopped = true;
    }

    private void connect(HubConnection connection) {
        connection.setState(StateBase.CONNECTING);
        try {
            String connectionData = connection.getConnectionData();
            JSONObject negotiation = new JSONObject(get(connection, connection.getUrl() + "/negotiate?clientProtocol="
                    + PROTOCOL + "&connectionData=" + Uri.encode(connectionData)));
            String query = "?transport=longPolling&clientProtocol=" + PROTOCOL
                    + "&connectionToken=" + Uri.encode(negotiation.getString("ConnectionToken"))
                    + "&connectionData=" + Uri.encode(connectionData);
            JSONObject response = new JSONObject(get(connection, connection.getUrl() + "/connect" + query));
            if (stopped) {
                return;
            }
            connection.setState(StateBase.CONNECTED);
            while (!stopped) {
                JSONArray messages = response.optJSONArray("M");
                for (int i = 0; messages != null && i < messages.length() && !stopped; i++) {
                    JSONObject message = messages.optJSONObject(i);
                    if (message != null) {
                        connection.onReceived(message);
                    }
                }
                if (response.optInt("D") == 1) {
                    connection.setState(StateBase.DISCONNECTED);
                    return;
                }
                String cursor = response.optString("C", null);
                response = new JSONObject(get(connection, connection.getUrl() + "/poll" + query
                        + (cursor == null ? "" : "&messageId=" + Uri.encode(cursor))));
            }
        } catch (Exception e) {
            if (!stopped) {
                connection.setError(e);
            }
        }
    }

    private static String get(HubConnection connection, String url) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setConnectTimeout(15000);
        http.setReadTimeout(120000);
        for (Map.Entry<String, String> header : connection.getHeaders().entrySet()) {
            http.setRequestProperty(header.getKey(), header.getValue());
        }
        try {
            int code = http.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            try (InputStream in = http.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            http.disconnect();
        }
    }
}

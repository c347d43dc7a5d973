/*
 * Builds a long-polling SignalR hub connection from a fixed host, hub name and event name, and
 * prints every argument of that event to standard output. The constructor's Context is passed to
 * the connection. beginConnect sets the three string fields itself, then creates the proxy,
 * registers the handler and starts the connection.
 */
package com.example.exs;

import android.content.Context;
import android.content.OperationApplicationException;

import com.zsoft.SignalA.Hubs.HubConnection;
import com.zsoft.SignalA.Hubs.HubOnDataCallback;
import com.zsoft.SignalA.Hubs.IHubProxy;
import com.zsoft.SignalA.Transport.Longpolling.LongPollingTransport;
import com.zsoft.SignalA.Transport.StateBase;

import org.json.JSONArray;

public class TestSignal {

	String str_url, str_hub, str_on;
	private IHubProxy hub = null;
	private Context context;

	public TestSignal(Context context) {
		this.context = context;
	}

	private void beginConnect(String s) {
		HubConnection hubConnection = null;
		// The target is taken from these fixed values, not from the argument s.
		str_url = "192.168.100.3:10025";
		str_hub = "pushHub";
		str_on = "notice";
		hubConnection = new HubConnection("http://" + str_url
				+ "/signalr/hubs", context,
				new LongPollingTransport()) {
			@Override
			public void OnError(final Exception exception) {

			}

			@Override
			public void OnMessage(final String message) {

			}

			@Override
			public void OnStateChanged(StateBase oldState, StateBase newState) {

			}
		};

		try {
			hub = hubConnection.CreateHubProxy(str_hub);
		} catch (OperationApplicationException e1) {
			e1.printStackTrace();
		}
		hub.On(str_on, new HubOnDataCallback() {
			@Override
			public void OnReceived(final JSONArray args) {
				// Each argument prints on its own line as index and value, e.g. ["x",5] prints "0
				// x" and then "1 5".
				for (int i = 0; i < args.length(); i++) {
						System.out.println(i + " " + args.opt(i));

				}
			}
		});

		hubConnection.Start();

	}
}

/*
 * Lets a user enter a server host, hub name and event name, then opens a long-polling SignalR hub
 * connection and appends every argument of that event to an output box. The first button copies
 * the three fields into str_url, str_hub and str_on and calls beginConnect, which reads str_hub
 * and str_on, so they are set before it runs. activeConnection holds at most one connection, and
 * each new connect stops the old one. The second button clears the output box.
 */
package com.example.exs;

import android.app.Activity;
import android.content.OperationApplicationException;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zsoft.SignalA.Hubs.HubConnection;
import com.zsoft.SignalA.Hubs.HubOnDataCallback;
import com.zsoft.SignalA.Hubs.IHubProxy;
import com.zsoft.SignalA.Transport.Longpolling.LongPollingTransport;
import com.zsoft.SignalA.Transport.StateBase;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class MainActivity extends Activity {

	/**
	 * et is the output box that event arguments are appended to; the other three hold connection
	 * settings.
	 */
	EditText et_url,	 et_hub, et_on, et;
	String str_url, str_hub, str_on;
	Button btn, btn2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		et = (EditText) findViewById(R.id.editText1);
		et_url = (EditText) findViewById(R.id.et_url);
		et_hub = (EditText) findViewById(R.id.et_hub);
		et_on = (EditText) findViewById(R.id.et_ON);
		// Prefilled defaults let a connect be tried without typing anything.
		et_url.setText("192.168.100.3:8888");
		et_hub.setText("pushHubMobile");
		et_on.setText("notice");
		btn = (Button) findViewById(R.id.button1);
		btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// The fields are read at click time, so edits made after connecting take effect
				// only on the next click.
				str_url = et_url.getText().toString();
				str_hub = et_hub.getText().toString();
				str_on = et_on.getText().toString();
				beginConnect(str_url);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		btn2 = (Button) findViewById(R.id.button2);
		btn2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				et.setText("");
				NBSActionInstrumentation.onClickEventExit();
			}
		});

	}

	private IHubProxy hub = null;
	private HubConnection activeConnection = null;

	private void beginConnect(String s) {
		// Stopping and dropping the previous connection keeps only one live connection, so
		// repeated clicks don't stack handlers that append to et.
		if (activeConnection != null) {
			activeConnection.Stop();
			activeConnection = null;
		}
		HubConnection hubConnection = null;
		

		hubConnection = new HubConnection("http://" + s
				+ "/signalr/hubs", this,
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

			// A new map with these two headers is built each time the connection asks for request
			// headers.
			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("test", "111111");
				map.put("test1", "222222");

				return map;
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
				// Elements are appended as index, space and string value with no separator, e.g.
				// ["a","b"] appends "0 a1 b".
				for (int i = 0; i < args.length(); i++) {
					et.append(i + " " + args.opt(i).toString());
					System.out.println(i + " " + args.opt(i));

				}
			}
		});

		// The connection is stored before Start so the next beginConnect can stop it.
		activeConnection = hubConnection;
		hubConnection.Start();

	}
}

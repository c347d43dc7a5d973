package com.example.exs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.selvero.cloudcheck.AppStartTest;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServerRule;

/**
 * The SignalR test screen against a tiny SignalR long-polling endpoint on loopback (the server replacement has no
 * SignalR hub): the hub's "notice" calls are shown in the output field and the screen is printed (README: "Start the
 * demo").
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private HttpServer hub;
    private final Map<String, String> seen = new ConcurrentHashMap<>();

    private void answer(String path, String json) {
        hub.createContext(path, ex -> {
            seen.put(path, ex.getRequestURI().getQuery() + " test=" + ex.getRequestHeaders().getFirst("test"));
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
    }

    @After
    public void stopHub() {
        if (hub != null) {
            hub.stop(0);
        }
    }

    @Test
    public void connectShowsTheHubsNoticesAndClearEmptiesThem() throws Exception {
        hub = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        answer("/signalr/negotiate", "{\"ConnectionToken\":\"tok1\"}");
        answer("/signalr/connect", "{\"C\":\"c1\",\"M\":[{\"H\":\"PushHubMobile\",\"M\":\"notice\",\"A\":[\"hello\",2]},"
                + "{\"H\":\"PushHubMobile\",\"M\":\"other\",\"A\":[\"skip\"]}]}");
        answer("/signalr/poll", "{\"C\":\"c2\",\"D\":1}");
        hub.start();

        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_url)).setText("127.0.0.1:" + hub.getAddress().getPort());
        screen.findViewById(R.id.button1).performClick();
        EditText out = screen.findViewById(R.id.editText1);
        StubServerRule.await(() -> out.getText().toString().contains("1 2"));
        AppStartTest.print("SignalR test screen", screen.getWindow().getDecorView());
        assertEquals("0 hello1 2", out.getText().toString());
        assertTrue(seen.get("/signalr/negotiate"), seen.get("/signalr/negotiate").contains("pushhubmobile"));
        assertTrue(seen.get("/signalr/poll"), seen.get("/signalr/poll").contains("messageId=c1") && seen.get("/signalr/poll").endsWith("test=111111"));

        screen.findViewById(R.id.button2).performClick();
        assertEquals("", out.getText().toString());
    }
}

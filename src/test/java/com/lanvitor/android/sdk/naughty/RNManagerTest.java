package com.lanvitor.android.sdk.naughty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.ReactActivity;
import com.lanvitor.android.sdk.naughty.activity.SCRNActivity;
import com.lanvitor.android.sdk.naughty.util.QueryString;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class RNManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void initReportsBundlesToTheServerAndOpensAModule() throws Exception {
        final AtomicReference<String> posted = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/bundle/check", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[1024];
                int len;
                while ((len = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, len);
                }
                posted.set(buffer.toString("UTF-8"));
                byte[] body = "{\"success\":true,\"data\":{\"items\":[]}}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        try {
            RNManager.init(app, false, "http://127.0.0.1:" + server.getAddress().getPort(), new RNManager.Interface() {
                @Override
                public Map<String, Object> getConstants() {
                    return Collections.<String, Object>singletonMap("env", "1");
                }
            });
            for (int i = 0; i < 300 && posted.get() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertNotNull(posted.get());
            assertEquals("prod", new JSONObject(posted.get()).getString("env"));
        } finally {
            server.stop(0);
        }

        File dir = new File(app.getDir("N3JSBundle", Context.MODE_PRIVATE), "home");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, "index.android.jsbundle"));
        out.write("// bundle".getBytes("UTF-8"));
        out.close();
        Map<String, Object> props = new HashMap<>();
        props.put("carId", "C1");
        RNManager.getInstance().setComponentName("home").setProps(props).setCallBackId(5).startActivity(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SCRNActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("home", intent.getStringExtra(ReactActivity.STATE_MODULE));
        assertTrue(intent.getStringExtra(ReactActivity.STATE_PROPS).contains("C1"));
        assertEquals(5, intent.getIntExtra(RNManager.KEY_CALLBACK_ID, 0));

        SCRNActivity activity = Robolectric.buildActivity(SCRNActivity.class, intent).setup().get();
        assertEquals("home", activity.getModule());
    }

    @Test
    public void queryStringNestsListsAndMaps() {
        Map<String, Object> map = new HashMap<>();
        map.put("plug", new String[]{"QRCode"});
        assertEquals("plug[]=QRCode", QueryString.toFormString(map, null));
    }
}

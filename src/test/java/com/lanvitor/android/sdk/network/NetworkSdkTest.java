package com.lanvitor.android.sdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.lanvitor.android.sdk.sdkbase.BaseUrlSelector;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
public class NetworkSdkTest {

    interface EchoService {
        @GET("echo")
        Call<JSONObject> echo();

        @GET("echo")
        Call<String> text();
    }

    @Test
    public void servicePoolBuildsRetrofitServicesOnTheSharedClient() throws Exception {
        Sdk.init(RuntimeEnvironment.getApplication(), new Sdk.HostInfo("cloudcheck", "cloudcheck", BuildType.TEST));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = "{\"ok\":true}".getBytes("UTF-8");
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        try {
            final String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            NetworkSdk.putServiceFactory(EchoService.class, new BaseUrlSelector() {
                @Override
                public String select() {
                    return base;
                }
            });
            EchoService service = NetworkSdk.getService(EchoService.class);
            assertSame(service, NetworkSdk.getService(EchoService.class));
            assertEquals(true, service.echo().execute().body().getBoolean("ok"));
            assertEquals("{\"ok\":true}", service.text().execute().body());
            OkHttpClient client = NetworkSdk.getOkHttpClient();
            assertSame(client, NetworkSdk.getOkHttpClient());
        } finally {
            server.stop(0);
        }
    }
}

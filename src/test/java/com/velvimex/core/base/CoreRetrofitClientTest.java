package com.velvimex.core.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.sun.net.httpserver.HttpServer;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.retrofit.call.CoreBaseRetrofitCallBackResponse;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.utils.CypAppUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.ResponseBody;

import stubserver.StubServerRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CoreRetrofitClientTest {

    public static class Item {
        String name;
    }

    public static class Payload {
        List<Item> dataList;
    }

    private HttpServer server;
    private final AtomicReference<String> request = new AtomicReference<>();
    private volatile int status = 200;
    private CoreRetrofitClient client;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            request.set(exchange.getRequestMethod() + " " + exchange.getRequestURI()
                    + " token=" + exchange.getRequestHeaders().getFirst("token") + " body=" + body);
            byte[] answer = "{\"resultCode\":\"10000\",\"data\":{\"dataList\":[{\"name\":\"A\"}]}}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        Map<String, String> headers = new HashMap<>();
        headers.put("token", "T1");
        headers.put("dn", "品牌");
        headers.put("empty", null);
        Map<String, String> common = new HashMap<>();
        common.put("userId", "u9");
        client = new CoreRetrofitClient.Builder(CypAppUtils.getContext())
                .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/detect/")
                .addHeader(headers)
                .addCommonParameters(common)
                .addLoading(false)
                .addParseStateCode(true)
                .build();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void await(AtomicReference<Object> result) throws Exception {
        StubServerRule.await(() -> result.get() != null);
    }

    @Test
    public void executeGetParsesIntoTheCallbackType() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        AtomicReference<String> stateCode = new AtomicReference<>();
        client.setRetrofitCallBackStatusCode(response -> stateCode.set(response.getResultCode()));
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", "1");
        client.executeGet("Thematic/GetActivityList", params,
                new CoreRetrofitClient.ResponseCallBack<CoreBaseRetrofitCallBackResponse<Payload>>() {
                    @Override
                    public void onSucceess(CoreBaseRetrofitCallBackResponse<Payload> response) {
                        result.set(response.getData().dataList.get(0).name);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        result.set(e);
                    }
                });
        await(result);
        assertEquals("A", result.get());
        assertEquals("10000", stateCode.get());
        String seen = request.get();
        assertTrue(seen, seen.startsWith("GET /detect/Thematic/GetActivityList?"));
        assertTrue(seen, seen.contains("userId=u9") && seen.contains("pageIndex=1") && seen.contains("token=T1"));
    }

    @Test
    public void postJsonObjectSendsTheObjectAsBody() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        JSONObject object = new JSONObject();
        object.put("reportCode", "R1");
        client.postJsonObject("report/confirm", object, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody body) {
                try {
                    result.set(body.string());
                } catch (IOException e) {
                    result.set(e);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                result.set(e);
            }
        });
        await(result);
        assertTrue(String.valueOf(result.get()), String.valueOf(result.get()).contains("resultCode"));
        assertTrue(request.get(), request.get().startsWith("POST /detect/report/confirm")
                && request.get().endsWith("body={\"reportCode\":\"R1\"}"));
    }

    @Test
    public void httpErrorReachesOnFailureAndTheResultCodeHook() throws Exception {
        status = 500;
        AtomicReference<Object> result = new AtomicReference<>();
        AtomicReference<String> code = new AtomicReference<>();
        client.setRetrofitCallBackResultCode((errorCode, message) -> code.set(errorCode));
        client.getL("report/conflictLabels", new HashMap<>(), new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody body) {
                result.set("unexpected success");
            }

            @Override
            public void onFailure(Throwable e) {
                result.set(e);
            }
        });
        await(result);
        assertTrue(String.valueOf(result.get()), result.get() instanceof Throwable);
        assertEquals("500", code.get());
    }
}

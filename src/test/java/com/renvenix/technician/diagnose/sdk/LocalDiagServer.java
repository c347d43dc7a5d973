// TEMPORARY test stand-in for the diagnose server, to be swapped for the project's server replacement
// (stubs/server) once it answers these calls: a loopback HttpServer on an ephemeral port, reached through
// http.proxyHost/proxyPort, answering by a part of the request URI or form body. Nothing else is called.
package com.renvenix.technician.diagnose.sdk;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class LocalDiagServer implements AutoCloseable {

    static final String HOST = "http://diag.server.example";

    /** Answers by a part of "URI body"; the first key found wins. */
    final Map<String, byte[]> answers = Collections.synchronizedMap(new LinkedHashMap<>());
    final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    LocalDiagServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            String call = ex.getRequestURI() + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(call);
            byte[] out = null;
            synchronized (answers) {
                for (Map.Entry<String, byte[]> e : answers.entrySet()) {
                    if (call.contains(e.getKey())) { out = e.getValue(); break; }
                }
            }
            ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
            if (out != null) ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // A new table version each time, so the SDK stores the table into this test's database.
        answer("config_service.urls", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"version\":" + (System.nanoTime() & 0xffffff) + ",\"urls\":["
                + url("login", "/?action=passport_service.login") + "," + url("get_car_list_data", "/soap/diag") + ","
                + url("get_download_bin", "/soap/bin") + "," + url("version_latest", "/?action=version.latest") + ","
                + url("diagsoft_breakpoint_action", "/download") + "]}}");
    }

    private static String url(String key, String path) {
        return "{\"action_key\":\"" + key + "\",\"action_url\":\"" + HOST + path + "\"}";
    }

    LocalDiagServer answer(String part, String text) {
        return answer(part, text.getBytes(StandardCharsets.UTF_8));
    }

    LocalDiagServer answer(String part, byte[] body) {
        answers.put(part, body);
        return this;
    }

    LocalDiagServer loginOk() {
        return answer("passport_service.login", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"token\":\"tk1\",\"user\":{\"user_id\":\"u1\"}}}");
    }

    static String soap(String header, String body) {
        return "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + (header == null ? "" : "<s:Header>" + header + "</s:Header>")
                + "<s:Body><ns:r xmlns:ns=\"http://www.vendor.example\"><return>" + body + "</return></ns:r></s:Body></s:Envelope>";
    }

    /** The car list answer, one area-2 (China) package CHANGAN, versionDetailId v1. */
    static String carList() {
        return soap(null, "<code>0</code><x431PadSoftList><item><softId>1</softId><softName>长安</softName>"
                + "<softPackageID>CHANGAN</softPackageID><softUpdateTime>t</softUpdateTime><softApplicableArea>2</softApplicableArea>"
                + "<lanId>1002</lanId><versionDetailId>v1</versionDetailId><versionNo>V1.0</versionNo><fileSize>10</fileSize>"
                + "<serverCurrentTime>t</serverCurrentTime></item></x431PadSoftList>");
    }

    static byte[] zip(String... entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : entries) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(name.getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    @Override
    public void close() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }
}

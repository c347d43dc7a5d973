// Server replacement (test support, not part of the app): the HTTP (port 80) and HTTPS (port 443) listeners on
// loopback and the table that hands each call to its handler. Every host the app names resolves here through the
// JVM's hosts file (jdk.net.hosts.file); the calls are told apart by path (and host where paths clash).
package stubserver;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class StubServer {

    /** One call's work: returns a JSON tree (sent with status 200) or a {@link Resp}. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A raw answer. */
    static final class Resp {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Resp text(int status, String type, String text) {
            return new Resp(status, type, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Prefix of the detection SDK's own API (every base URL the app's Retrofit clients use ends with it). */
    static final String DETECT = "/detect/cloud/";

    final Store store;
    final Catalogue catalogue;
    private final Map<String, Handler> detect = new HashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();
    /** Uploads by HTTP PUT (the OSS clients), on any host. */
    Handler putHandler;
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService executor;

    StubServer(File dir) throws IOException {
        this.store = new Store(dir);
        this.catalogue = Catalogue.load();
        new DetectApi(this).register();
        new CheckApi(this).register();
        new MediaApi(this).register();
        new WebApi(this).register();
        new PlatformApi(this).register();
        new DiagnoseApi(this).register();
    }

    /** A call of the detection API, path relative to /detect/cloud/. */
    void detect(String relativePath, Handler h) {
        detect.put(relativePath, h);
    }

    /** A call on one host ("*" for any host), absolute path. */
    void route(String host, String path, Handler h) {
        routes.put(host + path, h);
    }

    /** Calls on one host ("*" for any) whose path starts with prefix. */
    void routePrefix(String host, String prefix, Handler h) {
        prefixes.put(host + prefix, h);
    }

    void start(int httpPort, int httpsPort) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        SSLContext ssl = sslContext();
        // Another test JVM on this machine may hold the ports for a while: wait for them.
        long end = System.currentTimeMillis() + 180_000;
        while (true) {
            try {
                http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 50);
                https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 50);
                break;
            } catch (java.net.BindException e) {
                if (http != null) {
                    http.stop(0);
                    http = null;
                }
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException interrupted) {
                    throw new IOException(interrupted);
                }
            }
        }
        http.createContext("/", ex -> serve(ex, false));
        http.setExecutor(executor);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", ex -> serve(ex, true));
        https.setExecutor(executor);
        http.start();
        https.start();
    }

    void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (https != null) {
            https.stop(0);
        }
        if (executor != null) {
            executor.shutdownNow();
        }
        store.save();
    }

    /**
     * The server's TLS context from the key store build/server-cert.sh makes. Conscrypt serves the handshake when
     * it is on the class path (Robolectric installs it as the first security provider, and the JDK's own TLS server
     * code then fails on its elliptic-curve set-up); the JDK's provider otherwise.
     */
    private static SSLContext sslContext() throws IOException {
        String path = System.getProperty("stubserver.keystore", "target/stubserver/server.p12");
        char[] pass = System.getProperty("stubserver.storepass", "changeit").toCharArray();
        File file = new File(path);
        if (!file.isFile()) {
            throw new IOException("no server key store at " + file.getAbsolutePath()
                    + " (make it with build/server-cert.sh, or set -Dstubserver.keystore)");
        }
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(file)) {
                ks.load(in, pass);
            }
            Provider conscrypt = conscrypt();
            KeyManagerFactory kmf = conscrypt != null
                    ? KeyManagerFactory.getInstance("PKIX", conscrypt)
                    : KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ctx = conscrypt != null ? SSLContext.getInstance("TLS", conscrypt) : SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("cannot set up TLS: " + e, e);
        }
    }

    private static Provider conscrypt() {
        try {
            return (Provider) Class.forName("org.conscrypt.Conscrypt").getMethod("newProvider").invoke(null);
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }

    private void serve(HttpExchange ex, boolean secure) {
        try {
            Req r = new Req(ex, secure);
            Object result;
            try {
                result = dispatch(r);
            } catch (Exception e) {
                e.printStackTrace();
                result = Resp.text(500, "application/json; charset=utf-8",
                        Json.o("code", "500", "msg", "server error: " + e, "message", "server error: " + e).toString());
            }
            try {
                send(ex, r, result);
            } catch (IOException e) {
                // the client went away (or the server is stopping) before the answer was written
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private Object dispatch(Req r) throws Exception {
        Handler h = null;
        if (r.path.startsWith(DETECT)) {
            h = detect.get(r.path.substring(DETECT.length()));
        }
        if (h == null) {
            h = routes.get(r.host + r.path);
        }
        if (h == null) {
            h = routes.get("*" + r.path);
        }
        if (h == null) {
            for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
                if ((r.host + r.path).startsWith(e.getKey()) || ("*" + r.path).startsWith(e.getKey())) {
                    h = e.getValue();
                    break;
                }
            }
        }
        if (h == null && "PUT".equals(r.method)) {
            h = putHandler;
        }
        if (h == null && ("GET".equals(r.method) || "HEAD".equals(r.method))) {
            Resp file = MediaApi.serveObject(store, r.host, r.path);
            if (file != null) {
                return file;
            }
        }
        if (h == null) {
            System.err.println("stubserver: no answer for " + r.method + " " + (r.https ? "https://" : "http://")
                    + r.host + r.path);
            return Resp.text(404, "application/json; charset=utf-8",
                    Json.o("code", "404", "msg", "no such call: " + r.path, "message", "no such call: " + r.path).toString());
        }
        Object result;
        synchronized (store) {
            result = h.handle(r);
            if (!"GET".equals(r.method)) {
                store.save();
            }
        }
        return result;
    }

    private static void send(HttpExchange ex, Req r, Object result) throws IOException {
        Resp resp;
        if (result instanceof Resp) {
            resp = (Resp) result;
        } else if (result instanceof JsonElement) {
            resp = Resp.text(200, "application/json; charset=utf-8", Json.GSON.toJson((JsonElement) result));
        } else if (result instanceof String) {
            resp = Resp.text(200, "text/plain; charset=utf-8", (String) result);
        } else {
            resp = Resp.text(200, "application/json; charset=utf-8", Json.GSON.toJson(result));
        }
        ex.getResponseHeaders().set("Content-Type", resp.type);
        for (Map.Entry<String, String> h : resp.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        if ("HEAD".equals(r.method)) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(resp.body.length));
            ex.sendResponseHeaders(resp.status, -1);
            return;
        }
        ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        if (resp.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(resp.body);
            }
        }
    }
}

// Server replacement (test support, not part of the app): starts and stops the stand-in for every server the app
// calls. Tests call start(dir) before and stop() after; main() runs it alone:
//   java -Djdk.net.hosts.file=build/hosts -Dstubserver.keystore=target/stubserver/server.p12 \
//        -cp <test class path> stubserver.ServerMain [data folder]
package stubserver;

import java.io.File;
import java.io.IOException;

public final class ServerMain {

    private static StubServer running;
    private static boolean standalone;

    private ServerMain() {
    }

    /**
     * Starts the server on 127.0.0.1 (ports 80 and 443, or -Dstubserver.httpPort / -Dstubserver.httpsPort), keeping
     * what the app saves under dir. A second start while it runs keeps the running one.
     */
    public static synchronized void start(File dir) throws IOException {
        if (running != null) {
            return;
        }
        if (!standalone && System.getProperty("jdk.net.hosts.file") == null) {
            System.err.println("stubserver: -Djdk.net.hosts.file is not set; the app's hosts will not reach this server");
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        StubServer server = new StubServer(dir);
        server.start(Integer.getInteger("stubserver.httpPort", 80), Integer.getInteger("stubserver.httpsPort", 443));
        running = server;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.stop();
            running = null;
        }
    }

    public static void main(String[] args) throws Exception {
        File dir = new File(args.length > 0 ? args[0] : "target/stubserver/data");
        standalone = true;
        start(dir);
        System.out.println("stubserver: listening on 127.0.0.1:" + Integer.getInteger("stubserver.httpPort", 80)
                + " and :" + Integer.getInteger("stubserver.httpsPort", 443) + ", data in " + dir.getAbsolutePath());
        Runtime.getRuntime().addShutdownHook(new Thread(ServerMain::stop));
        Thread.currentThread().join();
    }
}

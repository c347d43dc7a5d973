package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * Starts the server replacement on a fresh data folder before a test and stops it after. The JVM needs
 * -Djdk.net.hosts.file=build/hosts and the trust store of build/server-cert.sh (see stubs/server/README).
 */
public class StubServerRule extends ExternalResource {

    private File dir;

    @Override
    protected void before() throws Throwable {
        dir = Files.createTempDirectory("stubserver").toFile();
        ServerMain.start(dir);
    }

    @Override
    protected void after() {
        ServerMain.stop();
    }

    /** The folder the server keeps its data in. */
    public File dir() {
        return dir;
    }

    /** Runs the main looper until the condition holds (answers arrive on the main thread), at most 20 s. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 20 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}

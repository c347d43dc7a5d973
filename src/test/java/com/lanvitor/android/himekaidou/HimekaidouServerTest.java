package com.lanvitor.android.himekaidou;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServerRule;

/** OSS uploads against the server replacement: STS credentials, signed PUT, and the URL serving the file. */
@RunWith(RobolectricTestRunner.class)
public class HimekaidouServerTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private static String upload(Himekaidou h, File file, String dir) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        h.uploadFile(file.getPath(), dir, null, new Callback<String>() {
            @Override
            public void onSuccess(String url) {
                result.set(url);
            }

            @Override
            public void onFailure(Exception exception) {
                result.set(exception);
            }
        });
        StubServerRule.await(() -> result.get() != null);
        if (result.get() instanceof Exception) {
            throw (Exception) result.get();
        }
        return (String) result.get();
    }

    private static byte[] get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void uploadedFilesAreServedAtTheirUrl() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.txt");
        byte[] content = "检测备注 upload".getBytes(StandardCharsets.UTF_8);
        Files.write(file.toPath(), content);

        String url = upload(Himekaidou.getDefault(), file, "/notes/");
        assertTrue(url, url.startsWith("https://img.example/notes/") && url.endsWith(".txt"));
        assertArrayEquals(content, get(url));

        String internal = upload(Himekaidou.getInternal(), file, "internal");
        assertTrue(internal, internal.startsWith("https://lanvitor-devqa.oss-cn-hangzhou.aliyuncs.com/internal/"));
        assertArrayEquals(content, get(internal));
    }
}

package com.lanvitor.android.sdk.prome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvitor.android.sdk.prome.check.CheckListener;
import com.lanvitor.android.sdk.prome.model.UpgradeInfo;
import com.lanvitor.android.sdk.prome.prompt.DefaultPromptActivity;
import com.lanvitor.android.sdk.prome.utils.FileUtils;
import com.lanvitor.android.sdk.prome.utils.MD5;
import com.lanvitor.android.sdk.prome.utils.PromeUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class PromeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private final AtomicReference<String> query = new AtomicReference<>();

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app/piebridge/version", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                query.set(exchange.getRequestURI().getRawQuery());
                byte[] body = ("{\"success\":true,\"data\":{\"upgradeType\":1,\"version\":\"2.0.0\","
                        + "\"title\":\"新版本\",\"description\":\"修复问题\",\"downloadUrl\":\"http://127.0.0.1/app.apk\","
                        + "\"md5\":\"abc\",\"size\":10}}").getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        Prome.config.setAutoCheckUpgrade(false).setServerType(4)
                .setServerHost("http://127.0.0.1:" + server.getAddress().getPort()).setAppCode("cloudcheck");
        Prome.init(app);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void checkFindsForcedUpgradeAndPromptShowsIt() throws Exception {
        final AtomicReference<UpgradeInfo> found = new AtomicReference<>();
        Prome.checkUpgrade(new CheckListener() {
            @Override
            public void hasUpgrade(UpgradeInfo upgradeInfo) {
                found.set(upgradeInfo);
            }

            @Override
            public void noUpgrade() {
            }

            @Override
            public void checkFailed() {
            }
        });
        StubServerRule.await(() -> found.get() != null);
        assertNotNull(found.get());
        assertEquals("2.0.0", found.get().getVersion());
        assertTrue(query.get().contains("appCode=cloudcheck"));
        assertTrue(query.get().contains("osType=android"));

        Intent intent = new Intent(app, DefaultPromptActivity.class).putExtra(DefaultPromptActivity.EXT_TYPE,
                DefaultPromptActivity.TYPE_UPGRADE);
        DefaultPromptActivity activity = Robolectric.buildActivity(DefaultPromptActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.prome_upgrade_title);
        assertEquals("新版本", title.getText().toString());
        // forced upgrade: no cancel button, a tap outside does not close
        assertEquals(View.GONE, activity.findViewById(R.id.prome_upgrade_cancel).getVisibility());
        activity.findViewById(R.id.prome_upgrade_root_view).performClick();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void apkFailingTheMd5CheckLeavesTheUpgradePromptOpenForARetry() throws Exception {
        UpgradeInfo info = new UpgradeInfo();
        info.setTitle("新版本");
        info.setDownloadUrl("http://127.0.0.1/app.apk");
        info.setFileMd5("00");
        PromeUtils.saveUpgradeInfo(FileUtils.getUpgradeFilePath(), info);
        File apk = new File(app.getCacheDir(), "a.apk");
        FileOutputStream out = new FileOutputStream(apk);
        out.write("apk".getBytes("UTF-8"));
        out.close();
        Intent intent = new Intent(app, DefaultPromptActivity.class).putExtra(DefaultPromptActivity.EXT_TYPE,
                DefaultPromptActivity.TYPE_UPGRADE);
        DefaultPromptActivity activity = Robolectric.buildActivity(DefaultPromptActivity.class, intent).setup().get();
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(DefaultPromptActivity.DOWNLOAD_ACTION)
                .putExtra(DefaultPromptActivity.EXT_DOWNLOAD_ACTION_TYPE, DefaultPromptActivity.DOWNLOAD_ACTION_FINISH)
                .putExtra(DefaultPromptActivity.EXT_DOWNLOAD_FILE, apk.getAbsolutePath()));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        TextView title = activity.findViewById(R.id.prome_upgrade_title);
        assertEquals("新版本", title.getText().toString());
    }

    @Test
    public void md5CheckGuardsTheApk() throws Exception {
        File apk = new File(app.getCacheDir(), "a.apk");
        FileOutputStream out = new FileOutputStream(apk);
        out.write("apk".getBytes("UTF-8"));
        out.close();
        assertTrue(MD5.checkMD5(MD5.getFileMD5(apk).toUpperCase(), apk));
        assertFalse(MD5.checkMD5("00", apk));
        assertFalse(MD5.checkMD5(null, apk));
    }
}

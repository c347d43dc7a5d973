package com.lanvitor.android.sdk.prome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.lanvitor.android.sdk.prome.check.CheckListener;
import com.lanvitor.android.sdk.prome.model.UpgradeInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServerRule;

/** The upgrade check against the server replacement's release list. */
@RunWith(RobolectricTestRunner.class)
public class PromeServerTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private static Object check(String appCode) throws Exception {
        Prome.config.setAutoCheckUpgrade(false).setServerType(2).setAppCode(appCode);
        AtomicReference<Object> result = new AtomicReference<>();
        Prome.checkUpgrade(new CheckListener() {
            @Override public void hasUpgrade(UpgradeInfo upgradeInfo) { result.set(upgradeInfo); }
            @Override public void noUpgrade() { result.set("none"); }
            @Override public void checkFailed() { result.set("failed"); }
        });
        StubServerRule.await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void theAppGetsTheNewReleaseWhichThenHasNoUpgrade() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Prome.init(app);
        UpgradeInfo info = (UpgradeInfo) check("190");
        assertEquals("1.1", info.getVersion());
        HttpURLConnection c = (HttpURLConnection) new URL(info.getDownloadUrl()).openConnection();
        byte[] apk;
        try (InputStream in = c.getInputStream()) {
            apk = in.readAllBytes();
        }
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(apk)) {
            md5.append(String.format("%02x", b));
        }
        assertEquals(info.getFileMd5(), md5.toString());

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
        assertEquals("none", check("190"));
    }
}

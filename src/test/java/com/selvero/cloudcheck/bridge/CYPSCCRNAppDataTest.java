package com.selvero.cloudcheck.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.prome.Prome;
import com.lanvitor.android.sdk.prome.R;
import com.lanvitor.android.sdk.prome.model.FileDownloadModel;
import com.lanvitor.android.sdk.prome.model.UpgradeInfo;
import com.lanvitor.android.sdk.prome.prompt.DefaultPromptActivity;
import com.lanvitor.android.sdk.prome.utils.FileUtils;
import com.lanvitor.android.sdk.prome.utils.MD5;
import com.lanvitor.android.sdk.prome.utils.PromeUtils;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServerRule;

/** The app's RN module as the RN host reaches it: through the packages the app hands to RNManager. */
@RunWith(RobolectricTestRunner.class)
public class CYPSCCRNAppDataTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    private CYPSCCRNAppData module() {
        for (ReactPackage p : RNManager.getReactPackages()) {
            for (NativeModule m : p.createNativeModules(new ReactApplicationContext(app))) {
                if ("CYPSCCRNAppData".equals(m.getName())) {
                    return (CYPSCCRNAppData) m;
                }
            }
        }
        throw new AssertionError("no CYPSCCRNAppData among the RN packages");
    }

    private static ReadableMap answer(java.util.function.Consumer<com.facebook.react.bridge.Callback> call) throws Exception {
        AtomicReference<ReadableMap> got = new AtomicReference<>();
        call.accept(args -> got.set((ReadableMap) args[0]));
        StubServerRule.await(() -> got.get() != null);
        return got.get();
    }

    @Test
    public void headersCarryTheDeviceAndTheStoredTokens() throws Exception {
        CYPSCCRNAppData m = module();
        m.setToken("XT1", "CT1");
        ReadableMap headers = answer(m::getHeaderData);
        assertEquals("XT1", headers.getString("xrzToken"));
        assertEquals("android", headers.getString("os"));
        assertEquals("190", headers.getString("app"));
        assertEquals("application/json", headers.getString("Content-Type"));
    }

    @Test
    public void profileIsStoredUnderTheKeysTheRouterReads() {
        module().setUserCodeAndShopCode("S1", "Shop", "U1", "user", "Real", "138");
        String[][] expected = {{"xrzShopCode", "S1"}, {"xrzShopName", "Shop"}, {"xrzUserCode", "U1"},
                {"xrzUserName", "user"}, {"xrzRealName", "Real"}, {"xrzUserPhone", "138"}};
        for (String[] kv : expected) {
            assertEquals(kv[0], kv[1], SharedPrefersUtils.getValue(app, kv[0], ""));
        }
    }

    /** The entry screen keeps a car's draft under "carId_" + car id; JS reads it until it deletes it. */
    @Test
    public void draftIsReadUntilDeleted() throws Exception {
        CYPSCCRNAppData m = module();
        SharedPrefersUtils.putValue(app, "carId_C9", "{\"vin\":\"LSVAA4182E2123456\",\"license\":\"京A12345\"}");
        ReadableMap draft = answer(cb -> m.queryDraft("C9", cb));
        assertEquals("LSVAA4182E2123456", draft.getString("vin"));
        assertEquals("京A12345", draft.getString("license"));
        m.deleteDraft("C9");
        assertFalse(answer(cb -> m.queryDraft("C9", cb)).hasKey("vin"));
        assertFalse(answer(cb -> m.queryDraft("C10", cb)).hasKey("vin"));
    }

    /** The app (code 190, version 1.0) is offered release 1.1, which "立即升级" downloads; at 1.1 there is none. */
    @Test
    public void checkVersionFindsTheNewReleaseThatUpgradeDownloads() throws Exception {
        CYPSCCRNAppData m = module();
        assertTrue(answer(m::checkVersion).getBoolean("needUpdate"));
        shadowOf((ConnectivityManager) Prome.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ActivityController<DefaultPromptActivity> prompt = Robolectric.buildActivity(DefaultPromptActivity.class,
                new Intent().putExtra(DefaultPromptActivity.EXT_TYPE, DefaultPromptActivity.TYPE_UPGRADE)).setup();
        prompt.get().findViewById(R.id.prome_upgrade_btn).performClick();
        // the download goes on in the background: no installer, whose file root is not under the application Prome
        // keeps from the first test of this run
        prompt.pause().stop();
        UpgradeInfo info = PromeUtils.getUpgradeInfoFromLocal(FileUtils.getUpgradeFilePath());
        FileDownloadModel download = PromeUtils.create(info);
        StubServerRule.await(() -> {
            FileDownloadModel state = PromeUtils.getDownloadModelFromLocal(download.getInfoFilePath());
            return state != null && state.getStatus() == FileDownloadModel.STATUS_FINISHED;
        });
        assertEquals("1.1", info.getVersion());
        assertTrue(MD5.checkMD5(info.getFileMd5(), new File(download.getTargetFilePath())));

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
        assertFalse(answer(m::checkVersion).getBoolean("needUpdate"));
    }

    /** The app's env "1" selects the production addresses. */
    @Test
    public void constantsFollowTheAppsEnvironment() {
        Map<String, Object> constants = module().getConstants();
        assertEquals("https://openauto.vendor.example", constants.get("baseUrl"));
        assertEquals("https://www.vendor.example/Content/s/r/v35/prod/index.html?cid=apptopic&type=0", constants.get("baseUrl1"));
        assertEquals("https://www.vendor.example/Content/s/r/v35/prod/index.html?cid=apptopic&type=1", constants.get("baseUrl2"));
    }
}

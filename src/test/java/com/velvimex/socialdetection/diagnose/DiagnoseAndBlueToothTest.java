package com.velvimex.socialdetection.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.os.Looper;

import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.bluetooth.BlueToothActivity;
import com.velvimex.socialdetection.cameras.CameraTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/** The paint-film gauge screen and the ECU diagnosis through the diagnose SDK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DiagnoseAndBlueToothTest {

    @Before
    public void setUp() throws Exception {
        CameraTestSupport.start();
        CameraTestSupport.freshDiagnoseManager();
    }

    @Test
    public void gaugeScanReportsThatNoGaugeIsInReach() {
        BlueToothActivity activity = Robolectric.buildActivity(BlueToothActivity.class).setup().get();
        activity.findViewById(R.id.blue_tooth_connect_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("蓝牙设备未找到", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void diagnosisStartsTheSdkAndTakesItsEcuFile() throws Exception {
        org.robolectric.android.controller.ActivityController<CheckDiagnoseActivity> controller =
                Robolectric.buildActivity(CheckDiagnoseActivity.class).setup();
        CheckDiagnoseActivity activity = controller.get();
        activity.findViewById(R.id.blue_tooth_connect_btn).performClick();
        Intent sdk = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(sdk);
        assertEquals("com.renvenix.technician.diagnose.sdk.ui.activity.DiagnoseMainActivity", sdk.getComponent().getClassName());
        assertEquals("SERIAL_NUMBER_PLACEHOLDER", sdk.getStringExtra("serial_num"));
        assertTrue((sdk.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The SDK saves the ECU data and tells the app where.
        File saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "diag.json");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            out.write("{\"vin\":\"LSVAA4182E2123456\",\"ecus\":[]}".getBytes(StandardCharsets.UTF_8));
        }
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("send.cyp.action.save.diagnosedata.success").putExtra("path", saved.getPath()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"vin\":\"LSVAA4182E2123456\",\"ecus\":[]}", CheckDiagnoseManager.getInstance().readEcuData());
        File ecu = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("ecuFile/"), "1.txt");
        assertTrue(ecu.getPath(), ecu.isFile());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("send.cyp.action.save.diagnosedata.fail"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("失败了", ShadowToast.getTextOfLatestToast());
        // Leaving the screen releases the receiver.
        controller.pause().stop().destroy();
    }

    /** The ECU receiver takes its broadcasts only from apps signed like this one (the SDK's screen sends them). */
    @Test
    public void ecuReceiverRequiresTheAppsSignaturePermission() throws Exception {
        Robolectric.buildActivity(CheckDiagnoseActivity.class).setup();
        String permission = null;
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver.getClass().getName().endsWith("$ECUBroadcastReceiver")) {
                permission = wrapper.broadcastPermission;
            }
        }
        assertNotNull(permission);
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE,
                RuntimeEnvironment.getApplication().getPackageManager().getPermissionInfo(permission, 0).protectionLevel);
    }
}

package com.renvenix.technician.diagnose.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.technician.diagnose.sdk.network.dao.GreenDaoManager;
import com.renvenix.technician.diagnose.sdk.network.webserver.download.DownloadTask;
import com.renvenix.technician.diagnose.sdk.network.webserver.entity.DiagSoftBaseInfoDTO;
import com.renvenix.technician.diagnose.sdk.ui.activity.DiagnoseMainActivity;
import com.renvenix.technician.diagnose.sdk.ui.activity.DownloadSoftwareActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The area grid, the software download and install, and the diagnose app update. */
public class CarSoftwareTest extends RenvTestBase {

    private static final String DIAG_APP = "com.renvenix.golomasterdiag";

    @Test
    public void installedSoftwareOpensExternalDiagnoseApp() throws Exception {
        String path = "/renvenix/golo_master_cn/SN-J3/DIAGNOSTIC/VEHICLES/CHINA/CHANGAN/";
        assertTrue(new File(Environment.getExternalStorageDirectory() + path).mkdirs());
        saveChinaRow("SN-J3", path, 1);
        PackageInfo diagApp = new PackageInfo();
        diagApp.packageName = DIAG_APP;
        diagApp.versionName = "1.0";
        shadowOf(app.getPackageManager()).installPackage(diagApp);

        DiagnoseMainActivity activity = startEntry("SN-J3", "acc", "pw");
        tapFirstChinaEntry(activity);

        Intent diagnose = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(DIAG_APP, "com.renvenix.x431pro.activity.diagnose.DiagnoseActivity"), diagnose.getComponent());
        assertEquals("golomaster.diagnostic.request", diagnose.getAction());
        assertEquals("CHANGAN", diagnose.getStringExtra("softpackage_id"));
        assertEquals("SN-J3", diagnose.getStringExtra("serial_num"));
        assertEquals(path, diagnose.getStringExtra("path"));
        assertEquals("CN", diagnose.getStringExtra("soft_lan"));
        // the entry's car list and firmware calls answer before the next test starts
        waitFor(() -> ShadowToast.showedToast("初始化完成") && ShadowToast.showedToast("获取升级固件成功"));
    }

    /** The native licence maker is a stand-in that makes no licence: the package unpacks, the install fails. */
    @Test
    public void downloadUnpacksSoftwareButInstallFailsWithoutLicence() throws Exception {
        DiagnoseMainActivity activity = startEntry("SN-J4", "acc", "pw");
        waitFor(() -> ShadowToast.showedToast("初始化完成")); // the server's list: FORD first on the China tab
        tapFirstChinaEntry(activity);
        press(latestDialog(), "立即下载");

        ActivityController<DownloadSoftwareActivity> download =
                Robolectric.buildActivity(DownloadSoftwareActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        RecyclerView rows = download.get().findViewById(R.id.download_recycleview);
        waitFor(() -> "安装失败".contentEquals(findText(rows, R.id.download_status, 0).getText()));
        download.destroy();

        assertTrue(new File(DownloadTask.unzipPath + "SN-J4/FORD.ini").isFile());
        assertFalse(new File(DownloadTask.unzipPath + "SN-J4/DIAGNOSTIC/VEHICLES/CHINA/FORD/V40.01/LICENSE.DAT").exists());
        assertFalse(new File(DownloadTask.sotrePath + "FORD_V40_01_CN.zip").exists());
        DiagSoftBaseInfoDTO row = GreenDaoManager.getInstance().getCatListByTypeAndSn(2, "SN-J4").get(0);
        assertEquals(0, row.getIsDownloadable());
        assertNull(row.getLocalVersionNo());
    }

    @Test
    public void missingDiagnoseAppIsOfferedDownloadedAndInstalled() throws Exception {
        saveChinaRow("SN-J5", "/renvenix/golo_master_cn/SN-J5/DIAGNOSTIC/VEHICLES/CHINA/CHANGAN/", 1);
        DiagnoseMainActivity activity = startEntry("SN-J5", "acc", "pw");
        tapFirstChinaEntry(activity);
        Dialog missing = latestDialog();
        assertTrue(texts(missing).contains("此功能缺少汽车诊断软件,请下载并安装。"));
        press(missing, "立即下载");

        waitFor(() -> latestDialog() != missing);
        Dialog update = latestDialog();
        assertTrue(texts(update).contains("v5.0.0"));
        press(update, "立即下载");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(app.getPackageName() + ".fileProvider", install.getData().getAuthority());
    }
}

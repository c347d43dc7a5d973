package com.renvenix.technician.diagnose.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.renvenix.technician.diagnose.sdk.network.dao.GreenDaoManager;
import com.renvenix.technician.diagnose.sdk.network.dao.SerialNoEntity;
import com.renvenix.technician.diagnose.sdk.network.webserver.download.DownloadTask;
import com.renvenix.technician.diagnose.sdk.network.webserver.download.DownloadTaskManager;
import com.renvenix.technician.diagnose.sdk.network.webserver.download.Unzip;
import com.renvenix.technician.diagnose.sdk.network.webserver.entity.DiagSoftBaseInfoDTO;
import com.renvenix.technician.diagnose.sdk.network.webserver.logic.DiagnoseLogic;
import com.renvenix.technician.diagnose.sdk.ui.base.PermissionBaseActivity;
import com.renvenix.technician.diagnose.sdk.ui.icon.ChinaIcon;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The config table, local database, permission helper and China brand table, and the rules the download rests on;
 * the HTTP helper carries every JSON call of these tests.
 */
public class SdkDataTest extends RenvTestBase {

    private final List<Object[]> events = Collections.synchronizedList(new ArrayList<>());

    @Test
    public void initStoresServerConfigTable() {
        GreenDaoManager db = GreenDaoManager.getInstance();
        assertEquals("http://base.api.config.example/?action=passport_service.login", db.queryConfigUrlByKey("login"));
        assertEquals("http://base.api.config.example/download/diagsoft", db.queryConfigUrlByKey("diagsoft_breakpoint_action"));
    }

    @Test
    public void localDbListsSoftwareByAreaAndSerial() {
        saveChinaRow("SN-J7", null, 0);
        saveChinaRow("SN-J7-OTHER", null, 0);
        GreenDaoManager db = GreenDaoManager.getInstance();
        assertEquals(1, db.getCatListByTypeAndSn(2, "SN-J7").size());
        assertTrue(db.getCatListByTypeAndSn(1, "SN-J7").isEmpty());
        assertFalse(db.isPullData("SN-J7"));
        db.saveSerialNoEntity(new SerialNoEntity("SN-J7", 1));
        assertTrue(db.isPullData("SN-J7"));
    }

    @Test
    public void permissionHelperGrantsAtOnceOrReportsNeverAskAgain() {
        PermissionBaseActivity activity = Robolectric.buildActivity(PermissionBaseActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        PermissionBaseActivity.PermissionCallBack callBack = new PermissionBaseActivity.PermissionCallBack() {
            public void onAllSuccessful(int code) { calls.add("ok " + code); }
            public void allPermissionDialogsNotShow(int code) { calls.add("never " + code); }
            public void otherPermissionNotGet(int code) { calls.add("other " + code); }
            public void cannelSetting() { calls.add("cancel"); }
        };
        activity.isNeedPermission(5, callBack, Manifest.permission.CAMERA);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(5, request.requestCode);
        activity.onRequestPermissionsResult(5, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        activity.isNeedPermission(6, callBack, Manifest.permission.CAMERA);
        assertEquals(Arrays.asList("never 5", "ok 6"), calls);
    }

    @Test
    public void chinaBrandTableSeedsCarIcons() {
        GreenDaoManager db = GreenDaoManager.getInstance();
        assertEquals(ChinaIcon.getLists(app).size(), db.getCarIconDao().count());
        assertEquals("icon_changan", db.getCarIconName("CHANGAN"));
        assertEquals("CHINA", db.getCarIconArea("CHANGAN"));
    }

    /** Without a login the server answers with an error header. */
    @Test
    public void soapErrorHeaderIsReportedAsMinus9997() throws Exception {
        DiagnoseLogic logic = new DiagnoseLogic(app);
        logic.addListener((sender, what, args) -> events.add(args), DiagnoseLogic.GET_CAR_LIST_DATA);
        logic.getCarListByProSerialNo("SN-SH");
        waitFor(() -> !events.isEmpty());
        assertArrayEquals(new Object[]{"-9997", "请先登录"}, events.get(0));
        assertFalse(GreenDaoManager.getInstance().isPullData("SN-SH"));
    }

    @Test
    public void unzipRefusesEntriesOutsideTheTarget() throws Exception {
        File zip = new File(app.getCacheDir(), "evil.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("../evil.txt"));
            out.write(1);
        }
        assertNotEquals(Unzip.SUCCESS, Unzip.unZip(zip.getPath(), new File(app.getCacheDir(), "soft").getPath(), true));
        assertFalse(new File(app.getCacheDir(), "evil.txt").exists());
    }

    @Test
    public void downloadQueueSkipsASoftIdAlreadyQueued() {
        DownloadTaskManager queue = DownloadTaskManager.getInstance();
        queue.clearDownloadTask();
        DownloadTask first = task("7");
        DownloadTask again = task("7");
        DownloadTask other = task("8");
        queue.addDownloadTask(first);
        queue.addDownloadTask(again);
        queue.addDownloadTask(other);
        assertSame(first, queue.getDownloadTask());
        assertSame(other, queue.getDownloadTask());
        assertNull(queue.getDownloadTask());

        queue.clearDownloadTask();
        queue.addDownloadTask(again);
        assertSame(again, queue.getDownloadTask());
    }

    private DownloadTask task(String softId) {
        DiagSoftBaseInfoDTO dto = new DiagSoftBaseInfoDTO();
        dto.setSoftId(softId);
        return new DownloadTask(app, new Handler(Looper.getMainLooper()), dto, "SN-Q");
    }
}

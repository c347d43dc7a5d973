package com.renvenix.technician.diagnose.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.renvenix.technician.diagnose.sdk.network.config.ApplicationConfig;
import com.renvenix.technician.diagnose.sdk.network.dao.GreenDaoManager;
import com.renvenix.technician.diagnose.sdk.network.tools.ActivityStackUtils;
import com.renvenix.technician.diagnose.sdk.network.tools.MD5Util;
import com.renvenix.technician.diagnose.sdk.network.tools.SharedPreferencesUtils;
import com.renvenix.technician.diagnose.sdk.network.webserver.download.DownloadTask;
import com.renvenix.technician.diagnose.sdk.network.webserver.entity.DiagSoftBaseInfoDTO;
import com.renvenix.technician.diagnose.sdk.ui.activity.DiagnoseMainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.ServerMain;

/** The entry screen and the broadcast bridge. */
public class DiagnoseEntryTest extends RenvTestBase {

    @Test
    public void entryScreenLogsInPullsCarListAndUpdatesFirmware() throws Exception {
        DiagnoseMainActivity activity = startEntry("SN-J1", "acc", "pw");
        waitFor(() -> ShadowToast.showedToast("获取升级固件成功"));

        JsonObject user = serverState().getAsJsonObject("diagUsers").getAsJsonObject("acc");
        assertEquals(MD5Util.MD5("pw"), user.get("password").getAsString());
        assertEquals(user.get("token").getAsString(), ApplicationConfig.getToken());
        assertTrue(GreenDaoManager.getInstance().isPullData("SN-J1"));
        List<DiagSoftBaseInfoDTO> china = GreenDaoManager.getInstance().getCatListByTypeAndSn(2, "SN-J1");
        assertEquals(Arrays.asList("FORD", "DEMO"), china.stream().map(DiagSoftBaseInfoDTO::getSoftPackageId).collect(Collectors.toList()));
        assertEquals("icon_demo", china.get(1).getIconName());
        assertTrue(ShadowToast.showedToast("初始化完成"));
        assertTrue(new File(DownloadTask.unzipPath + "SN-J1/DOWNLOADBIN/V11.52/DOWNLOAD.BIN.txt").isFile());
        assertEquals(4, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());
    }

    @Test
    public void missingInputShowsErrorDialogThatFinishes() throws Exception {
        DiagnoseMainActivity noSerial = startEntry(null, "acc", "pw");
        Dialog dialog = latestDialog();
        assertTrue(texts(dialog).contains("识别产品序列号为空"));
        press(dialog, "请退出后重试");
        assertTrue(noSerial.isFinishing());

        startEntry("SN-IN", "acc", "");
        assertTrue(texts(latestDialog()).contains("识别用户密码为空"));
        assertEquals("SN-IN", SharedPreferencesUtils.getSerialNo());
        assertFalse(serverState().has("diagUsers"));
    }

    /** A known account with a wrong password: the server refuses the login. */
    @Test
    public void loginFailureShowsErrorDialogAndPullsNothing() throws Exception {
        ServerMain.stop();
        Files.write(new File(server.dir(), "state.json").toPath(), ("{\"diagUsers\":{\"acc\":{\"user_id\":\"100001\","
                + "\"account\":\"acc\",\"password\":\"" + MD5Util.MD5("pw") + "\"}}}").getBytes(StandardCharsets.UTF_8));
        ServerMain.start(server.dir());
        startEntry("SN-LF", "acc", "bad");
        waitFor(() -> latestDialog() != null && texts(latestDialog()).contains("初始化登录失败"));
        assertFalse(serverState().getAsJsonObject("diagUsers").getAsJsonObject("acc").has("token"));
        assertFalse(GreenDaoManager.getInstance().isPullData("SN-LF"));
    }

    /** Leaving and opening the screen again: its title's back arrow must still close it. */
    @Test
    public void backAsksBeforeLeavingAndTitleLeftLeavesAtOnceWithoutSoftware() {
        GreenDaoManager.getInstance().getDiagSoftBaseInfoDTODao().deleteAll();
        ActivityStackUtils.finishAllActivity(); // the SDK's activity stack empty, as at the app's start
        ActivityController<DiagnoseMainActivity> first = entryController(null, null, null).setup();
        first.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog exit = latestDialog();
        assertTrue(texts(exit).contains("确定要退出汽车诊断功能？"));
        press(exit, "确定");
        assertTrue(first.get().isFinishing());
        first.pause().stop().destroy();

        DiagnoseMainActivity second = entryController(null, null, null).setup().get();
        // The title's left view, added after the right-menu row the layout holds.
        ((ViewGroup) second.findViewById(R.id.title_layout)).getChildAt(1).performClick();
        assertTrue(second.isFinishing());
    }

    @Test
    public void bridgeForwardsSavedJsonPath() throws Exception {
        startEntry(null, null, null);
        File json = new File(app.getFilesDir(), "diag.json");
        assertTrue(json.createNewFile());
        app.sendBroadcast(new Intent("golomaster.diagnostic.request.jsoncreate.success").putExtra("path", json.getPath()));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent sent = lastBroadcast();
        assertEquals("send.cyp.action.save.diagnosedata.success", sent.getAction());
        assertEquals(json.getPath(), sent.getStringExtra("path"));
    }

    @Test
    public void bridgeReportsFailureForMissingFileOrFailedCreate() {
        startEntry(null, null, null);
        app.sendBroadcast(new Intent("golomaster.diagnostic.request.jsoncreate.success").putExtra("path", "/no/such.json"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("send.cyp.action.save.diagnosedata.fail", lastBroadcast().getAction());
        assertNull(lastBroadcast().getStringExtra("path"));

        app.sendBroadcast(new Intent("golomaster.diagnostic.request.jsoncreate.fail"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "send.cyp.action.save.diagnosedata.fail".equals(i.getAction())).count());
    }

    private Intent lastBroadcast() {
        List<Intent> all = shadowOf(app).getBroadcastIntents();
        return all.get(all.size() - 1);
    }
}

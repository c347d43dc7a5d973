package com.velvimex.socialdetection.checks.fragment;

import static com.velvimex.socialdetection.checks.adapter.CheckUi.find;
import static com.velvimex.socialdetection.checks.adapter.CheckUi.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.archives.activity.ArchivesCarDetailActivity;
import com.velvimex.socialdetection.basecomponents.application.CheckSDKUtils;
import com.velvimex.socialdetection.checks.activity.CloudDetectionEntryActivity;
import com.velvimex.socialdetection.checks.activity.CloudGarageCarsVauleActivity;
import com.velvimex.socialdetection.checks.adapter.CheckUi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.ServerMain;
import stubserver.StubServerRule;

/** Jobs 8 and 16: the garage's server tabs in their host, and what a row does. */
@RunWith(RobolectricTestRunner.class)
public class CloudGarageTabsServerTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /** The back office's decision on a report (no screen of the app makes it), kept in the server's store. */
    private void review(String code, String status) throws Exception {
        ServerMain.stop();
        File file = new File(server.dir(), "state.json");
        JsonObject state = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        state.getAsJsonObject("reports").getAsJsonObject(code).addProperty("status", status);
        Files.write(file.toPath(), state.toString().getBytes(StandardCharsets.UTF_8));
        ServerMain.start(server.dir());
    }

    private static String opened(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void tabsListByStatusAndRowsReopenDeleteOrShowTheReport() throws Exception {
        Context ctx = CypAppUtils.getContext();
        CheckSDKUtils.saveCheckUserInfo("U1001", "M1001", "张三", "13800000000", "S2001");
        String rejected = CloudGarageServerTest.handIn(ctx, "LFMAP86C0L0000001", "沪A00001");
        String finished = CloudGarageServerTest.handIn(ctx, "LFMAP86C0L0000002", "沪A00002");
        review(rejected, "rejected");
        review(finished, "completed");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CloudGarageCarsVauleActivity.launch(from, 2); // 被驳回
        CloudGarageCarsVauleActivity garage = CheckUi.next(from);

        for (int i = 0; i < 30; i++) { StubServerRule.await(() -> true); Thread.sleep(100); }
        find(garage, "x");
        ScratchAdtTest.dump(garage.getWindow().getDecorView(), "");
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        tap(garage, "VIN:LFMAP86C0L0000001"); // a rejected report opens again for editing
        assertEquals(CloudDetectionEntryActivity.class.getName(), opened(garage));
        assertNull(find(garage, "VIN:LFMAP86C0L0000002"));

        tap(garage, "删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_right).performClick();
        StubServerRule.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        StubServerRule.await(() -> find(garage, "VIN:LFMAP86C0L0000001") == null);

        tap(garage, "已完成");
        tap(garage, "VIN:LFMAP86C0L0000002");
        StubServerRule.await(() -> shadowOf(garage).peekNextStartedActivity() != null);
        Intent report = shadowOf(garage).getNextStartedActivity();
        assertEquals(ArchivesCarDetailActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(finished, report.getStringExtra("ReportCode"));
    }
}

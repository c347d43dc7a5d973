package com.velvimex.socialdetection.checks.fragment;

import static com.velvimex.socialdetection.checks.adapter.CheckUi.find;
import static com.velvimex.socialdetection.checks.adapter.CheckUi.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.archives.activity.ArchivesCarDetailActivity;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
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

/** The garage in its host: local drafts, server tabs by status, and what a row does. */
@RunWith(RobolectricTestRunner.class)
public class CloudGarageServerTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /** The back office's review of a handed-in report (no screen of the app makes it), kept in the server's store. */
    private void review(String code, String status) throws Exception {
        ServerMain.stop();
        File file = new File(server.dir(), "state.json");
        JsonObject state = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        state.getAsJsonObject("reports").getAsJsonObject(code).addProperty("status", status);
        Files.write(file.toPath(), state.toString().getBytes(StandardCharsets.UTF_8));
        ServerMain.start(server.dir());
    }

    @Test
    public void tabsListByStatusAndRowsReopenDeleteOrShowTheReport() throws Exception {
        CheckUi.grantPermissions();
        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "mbCode", "m1");
        CYPDBHelper db = CYPDBHelper.getHelper(CypAppUtils.getContext());
        db.deleteAll("tb_drivingLicense");
        for (String member : new String[]{"m1", "m2"}) {
            ContentValues draft = new ContentValues();
            draft.put("uu_id", "u-" + member);
            draft.put("memberCode", member);
            draft.put("vin", "VIN-" + member);
            db.insert(draft, "tb_drivingLicense");
        }
        String rejected = CheckUi.newReport("LFMAP86C0L0000001");
        String finished = CheckUi.newReport("LFMAP86C0L0000002");
        review(rejected, "rejected");
        review(finished, "completed");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CloudGarageCarsVauleActivity.launch(from, 1); // as the app opens it: on the drafts
        CloudGarageCarsVauleActivity garage = CheckUi.next(from);
        StubServerRule.await(() -> find(garage, "vin: VIN-m1") != null); // the member's own local drafts
        assertNull(find(garage, "vin: VIN-m2"));
        tap(garage, "被驳回");
        tap(garage, "VIN:LFMAP86C0L0000001"); // a rejected report opens again for editing
        assertEquals(CloudDetectionEntryActivity.class.getName(), shadowOf(garage).getNextStartedActivity().getComponent().getClassName());
        assertNull(find(garage, "VIN:LFMAP86C0L0000002"));

        tap(garage, "删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_right).performClick();
        StubServerRule.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        StubServerRule.await(() -> find(garage, "VIN:LFMAP86C0L0000001") == null);

        tap(garage, "已完成");
        tap(garage, "VIN:LFMAP86C0L0000002"); // the finished report's address is fetched, then shown
        StubServerRule.await(() -> shadowOf(garage).peekNextStartedActivity() != null);
        Intent report = shadowOf(garage).getNextStartedActivity();
        assertEquals(ArchivesCarDetailActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(finished, report.getStringExtra("ReportCode"));
        androidx.fragment.app.FragmentManager pages = garage.getSupportFragmentManager();
        pages.beginTransaction().remove(pages.getFragments().get(0)).commitNow(); // a page detaches cleanly
    }
}

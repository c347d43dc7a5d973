package com.velvimex.socialdetection.checks.fragment;

import static com.velvimex.socialdetection.checks.adapter.CheckUi.find;
import static com.velvimex.socialdetection.checks.adapter.CheckUi.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.archives.activity.ArchivesCarDetailActivity;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.checks.activity.CloudDetectionEntryActivity;
import com.velvimex.socialdetection.checks.activity.CloudGarageCarsVauleActivity;
import com.velvimex.socialdetection.checks.adapter.CheckUi;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.model.CloudDetectionModel;
import com.velvimex.socialdetection.checks.model.CloudDetectionPhotoModel;

import org.json.JSONObject;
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
import java.util.concurrent.atomic.AtomicReference;

import stubserver.ServerMain;
import stubserver.StubServerRule;

/** Jobs 8 and 16: the garage's server tabs in their host, with reports handed in before, and what a row does. */
@RunWith(RobolectricTestRunner.class)
public class CloudGarageServerTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private static Object await(java.util.function.Consumer<ICommonDataCallBack> request) throws Exception {
        AtomicReference<Object> ref = new AtomicReference<>();
        request.accept(new ICommonDataCallBack() {
            @Override public void onSuccess(Object result) { ref.set(result); }
            @Override public void onFailure(String msg, Exception e) { ref.set("FAIL:" + msg); }
        });
        StubServerRule.await(() -> ref.get() != null);
        return ref.get();
    }

    /** Step 1 and step 2 of the cloud flow: the form, then the photo sheet with its required photos. */
    private static String handIn(Context ctx, String vin, String plate) throws Exception {
        JSONObject form = new JSONObject();
        form.put("vin", vin);
        form.put("license", plate);
        form.put("modelId", "20101");
        form.put("modelCode", "Standard");
        String code = (String) await(cb -> new CloudDetectionModel().saveCloudInfoMode(ctx, form, cb));
        CloudDetectionInfoBean.DataBean sheet = (CloudDetectionInfoBean.DataBean) await(cb -> new CloudDetectionPhotoModel().initCloudInfoMode(ctx, code, cb));
        for (CloudDetectionInfoBean.DataBean.ListBean group : sheet.getList()) {
            for (CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean image : group.getImageInfos()) {
                image.setPhotoPath("detect/photo-" + image.getPhotoCode() + ".jpg");
            }
        }
        JSONObject submit = new JSONObject();
        submit.put("reportNo", code);
        submit.put("jsonObject", new Gson().toJson(sheet));
        AtomicReference<String> no = new AtomicReference<>();
        new CloudDetectionPhotoModel().saveCloudDetectionModel(ctx, submit, new InterfaceManage.CallBackSaveCloudDetection() {
            @Override public void onFailure(String message) { no.set("FAIL:" + message); }
            @Override public void onCallBackSaveCloudDetection(String evaluationNo) { no.set(evaluationNo); }
        });
        StubServerRule.await(() -> no.get() != null);
        return code;
    }

    /** The back office's decision on a report (no screen of the app makes it), kept in the server's store. */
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
        Context ctx = CypAppUtils.getContext();
        CheckUi.grantPermissions();
        String rejected = handIn(ctx, "LFMAP86C0L0000001", "沪A00001");
        String finished = handIn(ctx, "LFMAP86C0L0000002", "沪A00002");
        review(rejected, "rejected");
        review(finished, "completed");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CloudGarageCarsVauleActivity.launch(from, 1); // as the app opens it: on the drafts
        CloudGarageCarsVauleActivity garage = CheckUi.next(from);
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
    }
}

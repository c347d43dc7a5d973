package com.velvimex.socialdetection.checks.activity;

import static com.velvimex.socialdetection.checks.activity.CloudFlowSupport.chooseInDialog;
import static com.velvimex.socialdetection.checks.activity.CloudFlowSupport.field;
import static com.velvimex.socialdetection.checks.activity.CloudFlowSupport.follow;
import static com.velvimex.socialdetection.checks.activity.CloudFlowSupport.login;
import static com.velvimex.socialdetection.checks.activity.CloudFlowSupport.handIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.cameras.CameraImplActivity;
import com.velvimex.socialdetection.cameras.CameraTestSupport;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.bean.RxBusEventBean;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.CommonCloudBridgeActivity;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.EcuAccountBean;
import com.velvimex.socialdetection.checks.ChecksKit;
import com.velvimex.socialdetection.checks.model.ECUModel;
import com.velvimex.socialdetection.checks.bean.ModelBean;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.checks.utils.DataUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubserver.StubServerRule;

/** The cloud detection flow: draft box, vehicle form (step 1), photo sheet (step 2). */
@RunWith(RobolectricTestRunner.class)
public class CloudDetectionFlowTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private static void text(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    private static void tapGrid(Activity a, int gridId, int item) {
        ((GridView) a.findViewById(gridId)).getChildAt(item).performClick();
    }

    private static CloudDetectionEntryActivity newFromDraftBox() {
        login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtil.aRouterIntent(host, "/cloudcheck/draftbox");
        DraftBoxActivity box = follow(host, DraftBoxActivity.class);
        box.findViewById(R.id.draftbox_bottom).performClick();
        return follow(box, CloudDetectionEntryActivity.class);
    }

    @Test
    public void newDetectionFromDraftBoxSavesTheFormAndStep2ShowsTheSavedReport() throws Exception {
        CloudDetectionEntryActivity entry = newFromDraftBox();
        StubServerRule.await(() -> field(entry, "configData") != null
                && !((List<?>) field(entry, "carSourceList")).isEmpty()
                && !((List<?>) field(entry, "followPeopleList")).isEmpty());

        // licence by the OCR camera: its recognised fields fill the form
        entry.findViewById(R.id.cloud_scan_driving_license_layout).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_take_photo).performClick();
        Intent camera = shadowOf(entry).getNextStartedActivityForResult().intent;
        assertEquals(6, camera.getIntExtra("nMainId", 0));
        Intent recognised = new Intent().putExtra("recogResult", "LSVAU2180N2183294").putExtra("numPlate", "京A12345")
                .putExtra("engineNum", "EA211778899").putExtra("brandModeNum", "大众汽车SVW71513BM")
                .putExtra("registrationDate", "2021-05-20").putExtra("useNature", "非营运").putExtra("owner", "王五");
        shadowOf(entry).receiveResult(camera, Activity.RESULT_OK, recognised);
        assertEquals("京A12345", ((EditText) entry.findViewById(R.id.cloud_license_plate_edt)).getText().toString());

        // car type from the brand picker, area from the location picker, colour from the colour screen
        entry.findViewById(R.id.cloud_car_type_tv).performClick();
        assertEquals(BrandActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        ModelBean model = new ModelBean();
        model.setCarModelId("10101");
        model.setModelName("2021款 1.5L 自动舒适版");
        RxBus2.get().post(new RxBusLicenceEvent<>(31011, model));
        entry.findViewById(R.id.cloud_body_colour_layout).performClick();
        Intent colourStart = shadowOf(entry).getNextStartedActivityForResult().intent;
        CarBodyColourActivity colours = Robolectric.buildActivity(CarBodyColourActivity.class, colourStart).setup().get();
        StubServerRule.await(() -> colours.body_colour_rv.getAdapter() != null && colours.body_colour_rv.getChildCount() > 1);
        colours.body_colour_rv.getChildAt(1).performClick();
        shadowOf(entry).receiveResult(colourStart, shadowOf(colours).getResultCode(), shadowOf(colours).getResultIntent());
        assertEquals("黑色", ((TextView) entry.findViewById(R.id.cloud_body_colour_tv)).getText().toString());

        tapGrid(entry, R.id.cloud_detection_channel_bgv, 0);
        tapGrid(entry, R.id.cloud_energy_type_bgv, 0);
        text(entry, R.id.cloud_mileage_edt, "3.2");
        text(entry, R.id.cloud_year_check_expire_tv, "2025-05-20");
        text(entry, R.id.cloud_strong_danger_expire_tv, "2025-05-20");
        text(entry, R.id.cloud_num_of_transfer_edt, "1");
        entry.findViewById(R.id.cloud_vehicle_origin_tv).performClick();
        chooseInDialog(0);
        entry.findViewById(R.id.mFollowPeopleDataLayout).performClick();
        chooseInDialog(1);
        Thread.sleep(1100); // the area row and the next-step button ignore taps within a second of the last one
        entry.findViewById(R.id.cloud_detection_area_layout).performClick();
        Intent area = shadowOf(entry).getNextStartedActivityForResult().intent;
        shadowOf(entry).receiveResult(area, Activity.RESULT_OK, new Intent().putExtra("CantName_prov", "北京")
                .putExtra("CantName_city", "北京市").putExtra("provCode", "110000").putExtra("cityCode", "110100"));

        while (shadowOf(entry).getNextStartedActivity() != null) {
            // the pickers opened above
        }
        text(entry, R.id.cloud_vin_edt, "LSVAU2180N218329");
        entry.findViewById(R.id.cloud_upload_btn).performClick();
        assertEquals("请输入17位VIN码", ShadowToast.getTextOfLatestToast());
        text(entry, R.id.cloud_vin_edt, "LSVAU2180N2183294");
        Thread.sleep(1100);
        entry.findViewById(R.id.cloud_upload_btn).performClick();
        StubServerRule.await(() -> shadowOf(entry).peekNextStartedActivity() != null);
        CloudDetectionEntryPhotoActivity step2 = follow(entry, CloudDetectionEntryPhotoActivity.class);
        String reportCode = step2.getIntent().getStringExtra("mReportCode");
        assertTrue(reportCode, reportCode.startsWith("R"));
        assertEquals("LSVAU2180N2183294", step2.getIntent().getStringExtra("vin_code"));
        ArrayList<HashMap<String, Object>> drafts = CYPDBHelper.getHelper(entry)
                .queryList("SELECT * FROM 'tb_drivingLicense' WHERE reportCode = '" + reportCode + "'");
        assertEquals("京A12345", drafts.get(0).get("license"));

        // step 2 shows the photo sheet of the saved report
        StubServerRule.await(() -> field(step2, "basicDataBean") != null);
        CloudDetectionInfoBean.DataBean sheet = (CloudDetectionInfoBean.DataBean) field(step2, "basicDataBean");
        assertEquals("证件照片", sheet.getList().get(0).getCategoryName());
    }

    @Test
    public void aCarSourceSearchAsksForTheChoiceAgain() throws Exception {
        CloudDetectionEntryActivity entry = newFromDraftBox();
        StubServerRule.await(() -> ((List<?>) field(entry, "carSourceList")).size() > 1);
        entry.findViewById(R.id.cloud_vehicle_origin_tv).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.dialog_content_lv);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // the search leaves one row: the second row chosen before it is gone
        ((EditText) dialog.findViewById(R.id.select_car_source_search_edt)).setText("张伟");
        dialog.findViewById(R.id.select_car_source_search_btn).performClick();
        StubServerRule.await(() -> list.getAdapter().getCount() == 1);
        dialog.findViewById(R.id.dialog_tv_right).performClick();
        assertEquals("请选择车辆来源", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    /** Receives what step 2 posts when the report is handed in. */
    public static class ResultCatcher {
        volatile RxBusEventBean result;

        @Subscribe
        public void onResult(RxBusEventBean event) {
            result = event;
        }
    }

    @Test
    public void step2TakesThePhotosWithTheValuationServiceAndHandsTheReportIn() throws Exception {
        login();
        String reportCode = ChecksKit.cloudReport(RuntimeEnvironment.getApplication(), "LFMAP86C0L0123456", "沪B67890");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CloudDetectionEntryPhotoActivity.launchDetection(host, reportCode, "", "1", "", "LFMAP86C0L0123456");
        CloudDetectionEntryPhotoActivity step2 = follow(host, CloudDetectionEntryPhotoActivity.class);
        StubServerRule.await(() -> field(step2, "photoAdapter") != null);

        // the first tap opens the camera on the first photo and shows the sheet's sections
        step2.cloud_detection_take_photo_ll.performClick();
        assertEquals(CameraImplActivity.class.getName(), shadowOf(step2).getNextStartedActivity().getComponent().getClassName());

        // condition labels from their screen (they stand in for the remark), multi-car situation;
        // film and configuration as their screens tick them
        step2.car_condition_label_layout.performClick();
        CloudFastCarConditionChoiceActivity labels = follow(step2, CloudFastCarConditionChoiceActivity.class);
        ListView labelList = labels.findViewById(R.id.fast_car_condition_lv);
        StubServerRule.await(() -> labelList.getAdapter() != null && labelList.getCount() > 0);
        labelList.setItemChecked(0, true);
        labels.findViewById(R.id.fast_car_condition_ok_btn).performClick();
        StubServerRule.await(() -> step2.car_condition_label_ll.getChildCount() > 0);
        assertTrue(labels.isFinishing());
        shadowOf(Looper.getMainLooper()).idle(); // lays out the sections the first tap showed
        step2.multiple_car_situation_bgv.getChildAt(0).performClick();
        // a new report offers the valuation service (ticked, the user may untick it) and the ECU row with the
        // diagnose steps; the hand-in below goes through without a diagnosis
        assertEquals(View.VISIBLE, step2.cloud_detection_service_ll.getVisibility());
        assertTrue(step2.cloud_detection_service_valuation_cb.isChecked() && step2.cloud_detection_service_valuation_cb.isEnabled());
        step2.ecu_parent_ll.performClick();
        assertEquals(View.VISIBLE, step2.ecu_bgv.getVisibility());
        assertEquals(4, step2.ecu_bgv.getAdapter().getCount());
        // 开始检测 starts the diagnose SDK with the shop's device account; once its data is handed in, 查看结果
        // opens the report's ECU result page
        shadowOf(Looper.getMainLooper()).idle();
        step2.ecu_bgv.getChildAt(0).performClick();
        StubServerRule.await(() -> shadowOf(step2).peekNextStartedActivity() != null);
        Intent diagnose = shadowOf(step2).getNextStartedActivity();
        EcuAccountBean.DataBean account = (EcuAccountBean.DataBean) ChecksKit.data(cb -> ECUModel.getInstance().getEcuAccountData(step2, cb));
        assertEquals("com.renvenix.technician.diagnose.sdk.ui.activity.DiagnoseMainActivity", diagnose.getComponent().getClassName());
        assertEquals(account.getDeviceNumber() + "/" + account.getServiceAccounts() + "/" + account.getServicePwd(),
                diagnose.getStringExtra("serial_num") + "/" + diagnose.getStringExtra("login_account") + "/" + diagnose.getStringExtra("login_pwd"));
        File diagnosis = new File(step2.getCacheDir(), "diag.json");
        Files.write(diagnosis.toPath(), "{\"ecus\":[]}".getBytes(StandardCharsets.UTF_8));
        step2.sendBroadcast(new Intent("send.cyp.action.save.diagnosedata.success").putExtra("path", diagnosis.getPath()));
        StubServerRule.await(() -> "Ecu检测成功！".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();
        step2.ecu_bgv.getChildAt(3).performClick();
        StubServerRule.await(() -> shadowOf(step2).peekNextStartedActivity() != null);
        Intent result = shadowOf(step2).getNextStartedActivity();
        assertEquals(CommonCloudBridgeActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("查看Ecu结果", result.getStringExtra("webTitle"));
        assertEquals("https://www.vendor.example/ecu/" + reportCode + ".html", result.getStringExtra("webUrl"));
        step2.cloud_detection_film_cb.setChecked(true);
        step2.cloud_detection_config_choice_cb.setChecked(true);
        Thread.sleep(1100); // submit ignores a tap within a second of the last one
        step2.cloud_detection_photo_upload_btn.performClick();
        assertEquals("请添加行驶证正面!", ShadowToast.getTextOfLatestToast());

        // the camera hands its shots back by event
        CloudDetectionInfoBean.DataBean sheet = (CloudDetectionInfoBean.DataBean) field(step2, "basicDataBean");
        List<CameraBean> shots = new ArrayList<>();
        for (CloudDetectionInfoBean.DataBean.ListBean group : sheet.getList()) {
            for (CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean image : group.getImageInfos()) {
                File jpeg = CameraTestSupport.jpegFile(step2.getCacheDir(), image.getPhotoCode() + ".jpg");
                CameraBean shot = new CameraBean();
                shot.setPhotoOnlyCode(image.getPhotoCode());
                shot.setPhotoLocalPath(jpeg.getAbsolutePath());
                shots.add(shot);
            }
        }
        RxBus2.get().post(new RxBusCameraEvent(31001, shots, false));
        StubServerRule.await(() -> sheet.getList().get(0).getImageInfos().get(0).getLocalPhotoPath() != null);
        ResultCatcher catcher = new ResultCatcher();
        RxBus2.get().register(catcher);
        Thread.sleep(1100);
        try {
            step2.cloud_detection_photo_upload_btn.performClick();
            StubServerRule.await(() -> catcher.result != null);
        } finally {
            RxBus2.get().unregister(catcher);
        }
        String evaluationNo = catcher.result.getEvaluationNo();
        assertTrue(evaluationNo, evaluationNo.startsWith("E"));
        assertEquals(reportCode, catcher.result.getmReportCode());
        assertTrue(step2.isFinishing());

        // reopened from the garage (vType 2), the report shows the valuation service it took
        DataUtil.setLastValue(evaluationNo);
        CloudDetectionEntryPhotoActivity.launchDetection(host, reportCode, "", "2", "", "LFMAP86C0L0123456");
        CloudDetectionEntryPhotoActivity reopened = follow(host, CloudDetectionEntryPhotoActivity.class);
        StubServerRule.await(() -> reopened.cloud_detection_service_ll.getVisibility() == View.VISIBLE
                && reopened.cloud_detection_service_valuation_cb.isChecked());
    }

    @Test
    public void savedDraftIsListedReopenedAndCleared() throws Exception {
        CloudDetectionEntryActivity entry = newFromDraftBox();
        text(entry, R.id.cloud_vin_edt, "LSVAU2180N2183294");
        text(entry, R.id.cloud_license_plate_edt, "京A12345");
        entry.findViewById(R.id.toolbar_title_right_tv).performClick(); // 保存草稿
        StubServerRule.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // the box reloads on return and lists the draft; its row opens the form in draft mode
        ActivityController<DraftBoxActivity> boxAgain = Robolectric.buildActivity(DraftBoxActivity.class).setup();
        ListView list = boxAgain.get().findViewById(R.id.lv_cloud_draftbox);
        View row = list.getAdapter().getView(0, null, list); // newest first (the database outlives a test)
        assertEquals("VIN: LSVAU2180N2183294", ((TextView) row.findViewById(R.id.tv_draftbox_item_content_vin)).getText().toString());
        row.findViewById(R.id.rl_draftbox_item_content).performClick();
        CloudDetectionEntryActivity reopened = follow(boxAgain.get(), CloudDetectionEntryActivity.class);
        assertEquals("4", reopened.vType);
        assertEquals("京A12345", ((TextView) reopened.findViewById(R.id.cloud_license_plate_edt)).getText().toString());

        boxAgain.get().findViewById(R.id.toolbar_title_right_tv).performClick(); // 清空草稿
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_right).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(CYPDBHelper.getHelper(entry).queryList("SELECT * FROM 'tb_drivingLicense'").isEmpty());
    }

    @Test
    public void plateQueryShowsTheHandedInReportsOfThePlate() throws Exception {
        login();
        handIn("LFV2A21K7G3123456", "粤B88888");
        CloudDetectionEntryActivity.startDetection(Robolectric.buildActivity(Activity.class).setup().get(), "", "", "1", 102);
        CloudDetectionEntryActivity entry = Robolectric.buildActivity(CloudDetectionEntryActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();

        text(entry, R.id.cloud_license_plate_edt, "粤B1234");
        entry.findViewById(R.id.cloudQueryLicense).performClick();
        assertEquals("车牌号输入不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        text(entry, R.id.cloud_license_plate_edt, "粤B12345");
        entry.findViewById(R.id.cloudQueryLicense).performClick();
        StubServerRule.await(() -> "暂无该车牌的检测记录".equals(ShadowToast.getTextOfLatestToast()));
        text(entry, R.id.cloud_license_plate_edt, "粤B88888");
        entry.findViewById(R.id.cloudQueryLicense).performClick();
        StubServerRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.cloud_query_license_plate_tip) != null);
        assertEquals("共计1条上拍记录", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.cloud_query_license_plate_tip)).getText().toString());
    }

    /** A handed-in report opened to look at (type 3): its procedure defect cells take no taps. */
    @Test
    public void lookingAtAReportLocksTheDefectCells() throws Exception {
        login();
        String code = handIn("LFV2A21K7G3123456", "粤B88888");
        CloudDetectionEntryActivity.startDetection(Robolectric.buildActivity(Activity.class).setup().get(), "", code, "3", 102);
        CloudDetectionEntryActivity entry = Robolectric.buildActivity(CloudDetectionEntryActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        GridView defects = entry.findViewById(R.id.cloud_lack_formalities_bgv);
        StubServerRule.await(() -> defects.getChildCount() > 0);
        assertFalse(defects.getChildAt(0).findViewById(R.id.use_nature_grid_item_layout).isEnabled());
    }
}

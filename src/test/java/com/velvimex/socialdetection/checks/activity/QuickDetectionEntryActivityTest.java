package com.velvimex.socialdetection.checks.activity;

import static com.velvimex.socialdetection.checks.activity.CloudFlowSupport.follow;
import static com.velvimex.socialdetection.checks.activity.CloudFlowSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.SocialMainActivity;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.utils.XPermissionUtils;
import com.velvimex.socialdetection.checks.bean.BrandModleBean;
import com.ypy.eventbus.EventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServerRule;

/** Quick detection (stock back-entry), opened from the entry screen's cloud check button. */
@RunWith(RobolectricTestRunner.class)
public class QuickDetectionEntryActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private static QuickDetectionEntryActivity open() throws Exception {
        SocialMainActivity main = Robolectric.buildActivity(SocialMainActivity.class).setup().get();
        main.findViewById(R.id.check_cloud_tv).performClick();
        QuickDetectionEntryActivity quick = follow(main, QuickDetectionEntryActivity.class);
        StubServerRule.await(() -> quick.cloud_area_tv.getText().length() > 0);
        return quick;
    }

    /** Fills the purchase-in form: vehicle, model (as the model list posts it), purchase data and way. */
    private static void fill(QuickDetectionEntryActivity quick, String vin) throws Exception {
        quick.cloud_vin_edt.setText(vin);
        quick.cloud_license_plate_edt.setText("京N54321");
        quick.quickEntryEngineNum.setText("EA211");
        quick.cloud_engine_num_edt.setText("5.6");
        quick.cloud_registered_date_tv.setText("2019-03-01");
        quick.quickDetectBrandLayout.performClick();
        assertEquals(HotbrandsActivity.class.getName(), shadowOf(quick).getNextStartedActivity().getComponent().getClassName());
        EventBus.getDefault().post(new JsMyBackEvent(111, new Gson().fromJson(
                "{\"BrandId\":101,\"SeriesId\":1011,\"ModelId\":10101,\"ModelName\":\"2021款 1.5L 自动舒适版\"}",
                BrandModleBean.DataBean.CarModelListBean.class)));
        quick.quickEntryCostName.setText("李四");
        quick.quickEntryCostdateTv.setText("2024-01-10");
        quick.quickEntryCostNum.setText("8.5");
        quick.quickEntryCostwayLayout.performClick();
        StubServerRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ways = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) ways.findViewById(R.id.filter_ll)).getChildAt(1).performClick(); // 收购
        ways.findViewById(R.id.dialog_tv_right).performClick();
    }

    @Test
    public void stockEntryIsSubmittedAndTheScreenCloses() throws Exception {
        login();
        QuickDetectionEntryActivity quick = open();
        assertEquals("北京  北京市", quick.cloud_area_tv.getText().toString());
        fill(quick, "LSGPC52U6AF123456");
        assertEquals("2021款 1.5L 自动舒适版", quick.quickDetectBrandLayoutTv.getText().toString());
        assertEquals("收购", quick.quickEntryCostwayTv.getText().toString());

        Thread.sleep(1100); // the submit button ignores taps within a second of the last guarded tap (one timer for all screens)
        quick.cloud_upload_btn.performClick();
        StubServerRule.await(() -> quick.mReportCode != null && quick.mReportCode.startsWith("R"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(quick.isFinishing());
    }

    @Test
    public void incompleteOrDuplicateStockEntriesAreRefused() throws Exception {
        login();
        QuickDetectionEntryActivity first = open();
        fill(first, "LSGPC52U6AF654321");
        first.quickEntryEngineNum.setText("");
        Thread.sleep(1100); // the submit button ignores a second tap within a second
        first.cloud_upload_btn.performClick();
        assertEquals("请输入发动机号", ShadowToast.getTextOfLatestToast());
        first.quickEntryEngineNum.setText("EA211");
        Thread.sleep(1100);
        first.cloud_upload_btn.performClick();
        StubServerRule.await(() -> first.mReportCode != null);

        // the same car again for the same shop: the server refuses, the screen says so and stays
        QuickDetectionEntryActivity again = open();
        fill(again, "LSGPC52U6AF654321");
        Thread.sleep(1100);
        again.cloud_upload_btn.performClick();
        StubServerRule.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_message) != null);
        assertEquals("老板,此车已在您的库存中.", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.dialog_tv_message)).getText().toString());
        assertFalse(again.isFinishing());
    }

    @Test
    public void cameraPermissionIsReportedWhenTheUserAnswers() throws Exception {
        login();
        QuickDetectionEntryActivity quick = open();
        String[] camera = {Manifest.permission.CAMERA};
        shadowOf(quick.getApplication()).denyPermissions(camera);
        List<String> told = new ArrayList<>();
        XPermissionUtils.requestPermissions2(quick, 1, camera, new XPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                told.add("granted");
            }

            @Override
            public void onPermissionDenied() {
                told.add("denied");
            }
        });
        assertEquals(1, shadowOf(quick).getLastRequestedPermission().requestCode);
        assertTrue("no answer yet", told.isEmpty());
        quick.onRequestPermissionsResult(1, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("[granted]", told.toString());
    }
}

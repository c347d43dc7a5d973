package com.velvimex.socialdetection.checks.adapter;

import static com.velvimex.socialdetection.checks.adapter.CheckUi.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.application.CheckSDKUtils;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.checks.activity.CloudDetectionEntryPhotoActivity;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import stubserver.StubServerRule;

/** Photo slots open the camera when empty and the viewer when filled. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSlotsServerTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private Activity from;
    private String report;

    @Before
    public void setUp() throws Exception {
        CheckUi.grantPermissions();
        CheckSDKUtils.saveCheckUserInfo("U1001", "M1001", "张三", "13800000000", "S2001");
        report = CheckUi.newReport("LFMAP86C0L0123456");
        from = Robolectric.buildActivity(Activity.class).setup().get();
        CYPDBHelper.getHelper(from).deleteAll("tb_drivingLicensePhoto"); // codes repeat per server start: no draft of another test
    }

    private static Intent camera(Activity activity, int flag, int position) throws Exception {
        StubServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(flag + "@" + position, intent.getIntExtra("mCameraFlag", 0) + "@" + intent.getIntExtra("mPhotoPosition", intent.getIntExtra("mPhotoSeePosition", -1)));
        return intent;
    }

    /** Basic and additional slots of the photo entry; "手续照片缺失" fills the empty PT01 slots. */
    @Test
    public void entrySlotsOpenTheCameraAndMissingPapersFillTheirSlots() throws Exception {
        CloudDetectionEntryPhotoActivity.launchDetection(from, report, "", "1", "", "LFMAP86C0L0123456");
        CloudDetectionEntryPhotoActivity entry = CheckUi.next(from);
        tap(entry, "基础版");
        StubServerRule.await(() -> entry.cloud_detection_photo_belv.getExpandableListAdapter() != null
                && entry.cloud_detection_photo_belv.getExpandableListAdapter().getGroupCount() > 0); // the photo sheet is loaded
        Thread.sleep(1100); // taps within a second are dropped
        entry.cloud_detection_take_photo_ll.performClick(); // 拍照: the camera opens on the first empty slot
        assertEquals(10, ((List<?>) camera(entry, 31001, 0).getSerializableExtra("mCameraBeanLists")).size());
        Thread.sleep(1100); // taps within a second are dropped
        tap(entry, entry.cloud_detection_photo_belv, "登记证书");
        camera(entry, 31001, 1);
        Thread.sleep(1100);
        tap(entry, entry.cloud_detection_additional_photo_belv, "+"); // 附加照
        assertTrue(camera(entry, 31002, 0).getComponent().getClassName().endsWith("CameraImplActivity"));

        tap(entry, "手续照片缺失");
        ExpandableListAdapter slots = entry.cloud_detection_photo_belv.getExpandableListAdapter();
        StubServerRule.await(() -> !TextUtils.isEmpty(((ImageInfosBean) slots.getChild(0, 1)).getLocalPhotoPath()));
        assertTrue(new File(((ImageInfosBean) slots.getChild(0, 0)).getLocalPhotoPath()).length() > 0);
        assertTrue(TextUtils.isEmpty(((ImageInfosBean) slots.getChild(1, 0)).getLocalPhotoPath()));
        Thread.sleep(1100); // taps within a second are dropped
        tap(entry, entry.cloud_detection_photo_belv, "行驶证正面");
        assertTrue(camera(entry, 31001, 0).getComponent().getClassName().endsWith("PhotoSeeActivity"));
    }

    /** An empty work-order photo slot opens the camera on that slot. */
    @Test
    public void processSlotOpensTheCamera() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("reportCode", report);
        extras.putString("vType", "1");
        IntentUtil.aRouterIntent(from, "/cloudcheck/process_photo", extras); // as the channel entry opens it
        Activity process = CheckUi.next(from);
        StubServerRule.await(() -> CheckUi.find(process, "行驶证副本") != null);
        ((View) CheckUi.find(process, "行驶证副本").getParent()).findViewById(R.id.open_plat_form_take_photo_layout).performClick();
        camera(process, 31001, 1);
    }

    /** An empty valuation slot offers camera or album; the camera opens on that slot. */
    @Test
    public void valuationSlotOffersCameraOrAlbum() throws Exception {
        ARouter.getInstance().build("/valuation/list").withString("vType", "1").navigation(from);
        Activity valuation = CheckUi.next(from);
        tap(valuation, "身份证");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_take_photo).performClick();
        Intent intent = shadowOf(valuation).getNextStartedActivity();
        assertEquals("40013 0 1", intent.getIntExtra("valuationFlag", 0) + " " + intent.getIntExtra("valuationGroupPos", -1)
                + " " + intent.getIntExtra("valuationPos", -1));
    }
}

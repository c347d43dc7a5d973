package com.velvimex.socialdetection.checks.adapter;

import static com.velvimex.socialdetection.checks.adapter.CheckUi.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.application.CheckSDKUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.checks.activity.CloudDetectionEntryPhotoActivity;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean;
import com.velvimex.socialdetection.checks.model.CloudDetectionModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import stubserver.StubServerRule;

/** Jobs 17-20: photo slots open the camera when empty and the viewer when filled. */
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
        String[] code = new String[1];
        new CloudDetectionModel().saveCloudInfoMode(CypAppUtils.getContext(), new JSONObject().put("vin", "LFMAP86C0L0123456")
                .put("modelId", "20101").put("modelCode", "Standard"), new ICommonDataCallBack() {
            @Override public void onSuccess(Object result) { code[0] = (String) result; }
            @Override public void onFailure(String message, Exception ex) { code[0] = "FAIL"; }
        });
        StubServerRule.await(() -> code[0] != null);
        report = code[0];
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Intent camera(Activity activity, int flag, int position) throws Exception {
        StubServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(flag + "@" + position, intent.getIntExtra("mCameraFlag", 0) + "@" + intent.getIntExtra("mPhotoPosition", intent.getIntExtra("mPhotoSeePosition", -1)));
        return intent;
    }

    /** Jobs 17, 18: basic and additional slots of the photo entry; "手续照片缺失" fills the empty PT01 slots. */
    @Test
    public void entrySlotsOpenTheCameraAndMissingPapersFillTheirSlots() throws Exception {
        CloudDetectionEntryPhotoActivity.launchDetection(from, report, "", "1", "", "LFMAP86C0L0123456");
        CloudDetectionEntryPhotoActivity entry = CheckUi.next(from);
        tap(entry, "基础版");
        entry.cloud_detection_take_photo_ll.performClick(); // 拍照: the camera opens on the first empty slot
        assertEquals(10, ((java.util.List<?>) camera(entry, 31001, 0).getSerializableExtra("mCameraBeanLists")).size());
        tap(entry, entry.cloud_detection_photo_belv, "登记证书");
        camera(entry, 31001, 1);
        android.widget.GridView extra = entry.cloud_detection_additional_photo_belv.findViewById(R.id.additional_photo_lv_item_open_plat_form_child_bgv);
        extra.performItemClick(extra.getChildAt(0), 0, 0); // "+" of 附加照
        assertTrue(camera(entry, 31002, 0).getComponent().getClassName().endsWith("CameraImplActivity"));

        tap(entry, "手续照片缺失");
        android.widget.ExpandableListAdapter slots = entry.cloud_detection_photo_belv.getExpandableListAdapter();
        StubServerRule.await(() -> !TextUtils.isEmpty(((ImageInfosBean) slots.getChild(0, 1)).getLocalPhotoPath()));
        assertTrue(new File(((ImageInfosBean) slots.getChild(0, 0)).getLocalPhotoPath()).length() > 0);
        assertTrue(TextUtils.isEmpty(((ImageInfosBean) slots.getChild(1, 0)).getLocalPhotoPath()));
        Thread.sleep(1100); // taps within a second are dropped
        tap(entry, entry.cloud_detection_photo_belv, "行驶证正面");
        assertTrue(camera(entry, 31001, 0).getComponent().getClassName().endsWith("PhotoSeeActivity"));
    }

    /** Job 19: an empty work-order photo slot opens the camera on that slot. */
    @Test
    public void processSlotOpensTheCamera() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("reportCode", report);
        extras.putString("vType", "1");
        ARouter.getInstance().build("/cloudcheck/process_photo").with(extras).navigation(from);
        Activity process = CheckUi.next(from);
        StubServerRule.await(() -> CheckUi.find(process, "行驶证副本") != null);
        ((android.view.ViewGroup) CheckUi.find(process, "行驶证副本").getParent()).findViewById(R.id.open_plat_form_take_photo_layout).performClick();
        camera(process, 31001, 1);
    }

    /** Job 20: an empty valuation slot offers camera or album; the camera opens on that slot. */
    @Test
    public void valuationSlotOffersCameraOrAlbum() throws Exception {
        ARouter.getInstance().build("/valuation/list").withString("vType", "1").navigation(from);
        Activity valuation = CheckUi.next(from);
        tap(valuation, "身份证");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_take_photo).performClick();
        Intent intent = shadowOf(valuation).getNextStartedActivity();
        assertEquals("40013 0 1", intent.getIntExtra("valuationFlag", 0) + " " + intent.getIntExtra("valuationGroupPos", -1)
                + " " + intent.getIntExtra("valuationPos", -1));
    }
}

package com.velvimex.socialdetection.checks.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvimex.core.base.bean.LoginUserBean;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.cameras.CameraTestSupport;
import com.velvimex.socialdetection.checks.activity.CloudDetectionEntryPhotoActivity;
import com.velvimex.socialdetection.checks.model.CloudDetectionModel;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServerRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PhotoSlotsServerTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void explore() throws Exception {
        CameraTestSupport.start();
        CheckTestRoutes.start();
        com.velvimex.socialdetection.basecomponents.application.CheckSDKUtils.saveCheckUserInfo("U1001", "M1001", "张三", "13800000000", "S2001");
        JSONObject form = new JSONObject();
        form.put("vin", "LFMAP86C0L0123456");
        form.put("license", "沪B67890");
        form.put("modelId", "20101");
        form.put("modelCode", "Standard");
        AtomicReference<Object> ref = new AtomicReference<>();
        new CloudDetectionModel().saveCloudInfoMode(CypAppUtils.getContext(), form, new ICommonDataCallBack() {
            @Override public void onSuccess(Object result) { ref.set(result); }
            @Override public void onFailure(String msg, Exception e) { ref.set("FAIL:" + msg); }
        });
        StubServerRule.await(() -> ref.get() != null);
        String code = (String) ref.get();
        System.out.println("CODE " + code);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CloudDetectionEntryPhotoActivity.launchDetection(from, code, "", "1", "", "LFMAP86C0L0123456");
        Intent intent = shadowOf(from).getNextStartedActivity();
        System.out.println("INTENT " + intent);
        CloudDetectionEntryPhotoActivity a = Robolectric.buildActivity(CloudDetectionEntryPhotoActivity.class, intent).setup().get();
        StubServerRule.await(() -> a.cloud_detection_photo_belv.getExpandableListAdapter() != null);
        a.cloud_detection_photo_belv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        a.cloud_detection_photo_belv.layout(0, 0, 1080, 5000);
        dump(a.cloud_detection_photo_belv, "");
        System.out.println("ADD " + a.cloud_detection_additional_photo_belv.getExpandableListAdapter());
        a.cloud_detection_additional_photo_belv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        a.cloud_detection_additional_photo_belv.layout(0, 0, 1080, 5000);
        dump(a.cloud_detection_additional_photo_belv, "");
        android.widget.GridView g = (android.widget.GridView) a.cloud_detection_photo_belv.findViewById(com.velvimex.socialdetection.R.id.expand_lv_item_open_plat_form_child_bgv);
        g.performItemClick(g.getChildAt(0), 0, 0);
        Intent cam = shadowOf(a).getNextStartedActivity();
        System.out.println("CAM " + cam + " " + (cam == null ? null : cam.getExtras()));
        a.cloud_detection_photo_belv.findViewById(com.velvimex.socialdetection.R.id.procedures_status_ll).performClick();
        Thread.sleep(1500);
        StubServerRule.await(() -> true);
        a.cloud_detection_photo_belv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        a.cloud_detection_photo_belv.layout(0, 0, 1080, 5000);
        dump(a.cloud_detection_photo_belv, "");
    }

    static void dump(View v, String indent) {
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(indent + v.getClass().getSimpleName() + " " + id + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "") + " vis=" + v.getVisibility());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }
}

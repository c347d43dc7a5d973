package com.velvimex.socialdetection.checks.activity;

import static com.velvimex.socialdetection.checks.activity.CloudFlowSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.checks.model.CloudDetectionModel;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class ProbeStep2Test {
    @Rule public StubServerRule server = new StubServerRule();

    static void print(View view, String indent) {
        String id = "";
        if (view.getId() > 0) { try { id = view.getResources().getResourceEntryName(view.getId()); } catch (RuntimeException e) { id = "#"; } }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String vis = view.getVisibility() == View.VISIBLE ? "" : (view.getVisibility() == View.GONE ? " GONE" : " INV");
        if (!id.isEmpty() || !text.isEmpty()) System.out.println(indent + view.getClass().getSimpleName() + " " + id + text + vis + (view instanceof android.widget.CompoundButton ? " checked=" + ((android.widget.CompoundButton) view).isChecked() : ""));
        if (view.getVisibility() == View.GONE) return;
        if (view instanceof ViewGroup) { ViewGroup g = (ViewGroup) view; for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + " "); }
    }

    @Test
    public void probe() throws Exception {
        login();
        JSONObject form = new JSONObject();
        form.put("memberCode", "M1001"); form.put("vin", "LSVAU2180N2183294"); form.put("license", "京A12345");
        form.put("modelId", "10101"); form.put("modelCode", "Standard");
        AtomicReference<Object> saved = new AtomicReference<>();
        new CloudDetectionModel().saveCloudInfoMode(CypAppUtils.getContext(), form, new ICommonDataCallBack() {
            public void onSuccess(Object o) { saved.set(o); }
            public void onFailure(String m, Exception e) { saved.set("FAIL" + m); }
        });
        StubServerRule.await(() -> saved.get() != null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CloudDetectionEntryPhotoActivity.launchDetection(host, (String) saved.get(), "", "1", "", "LSVAU2180N2183294");
        CloudDetectionEntryPhotoActivity s2 = follow(host, CloudDetectionEntryPhotoActivity.class);
        StubServerRule.await(() -> field(s2, "basicDataBean") != null);
        Thread.sleep(1500);
        StubServerRule.await(() -> true);
        s2.findViewById(com.velvimex.socialdetection.R.id.cloud_detection_take_photo_ll).performClick();
        android.content.Intent cam = shadowOf(s2).getNextStartedActivity();
        System.out.println("camera " + cam + " " + (cam == null ? null : cam.getExtras()));
        StubServerRule.await(() -> true);
        print(s2.getWindow().getDecorView(), "");
        System.out.println("toast " + ShadowToast.getTextOfLatestToast() + " mode " + field(s2, "mode"));
    }
}

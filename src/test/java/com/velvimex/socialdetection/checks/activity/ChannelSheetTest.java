package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanvitor.android.router.core.Router;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.checks.model.SocialDetectionConfigModel;
import com.velvimex.socialdetection.checks.model.SocialDetectionModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServerRule;

/** Channel detection step 2: the sheet of checks, opened from step 1 of a report reopened through the router. */
@RunWith(RobolectricTestRunner.class)
public class ChannelSheetTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private final Activity host = ChannelEntryTest.host();
    private final List<Map<String, Object>> replies = new ArrayList<>();
    private String report;

    /** A report whose vehicle form is filled; the router reopens it and step 1's "next" opens step 2. */
    static String filledReport() throws Exception {
        Context ctx = CypAppUtils.getContext();
        AtomicReference<Object> made = new AtomicReference<>();
        SocialDetectionConfigModel.getInstance().loadReport(ctx, "S1001", "P01", ChannelEntryTest.callback(made));
        StubServerRule.await(() -> made.get() != null);
        String report = (String) made.get();
        JSONArray values = new JSONArray();
        String[][] form = {{"vin", "LSVAU2180N2183294"}, {"license", "京A12345"}, {"modelId", "10101"},
                {"registerDate", "2021-05-20"}, {"mileage", "3.2"}, {"bodyColor", "1"}, {"useNature", "1"}};
        for (String[] kv : form) {
            values.put(new JSONObject().put("fieldCode", kv[0]).put("fieldValue", kv[1]));
        }
        JSONObject body = new JSONObject().put("reportCode", report).put("draft", "1").put("detectFieldList", values);
        AtomicReference<Object> saved = new AtomicReference<>();
        new SocialDetectionModel().saveCloudDraftInfoMode(ctx, body, new com.velvimex.socialdetection.basecomponents.interfaces.ICommonSocialCallBack() {
            @Override public void onDraftSuccess(Object data) { saved.set(data); }
            @Override public void onDraftFailure(String msg, Exception e) { saved.set("FAIL:" + msg); }
        });
        StubServerRule.await(() -> saved.get() != null);
        for (String[] kv : new String[][]{{"xrzShopCode", "S1001"}, {"xrzShopName", "北京朝阳二手车店"}, {"xrzUserCode", "U01"},
                {"xrzUserName", "zhang"}, {"xrzRealName", "张伟"}, {"xrzUserPhone", "13800000000"}}) {
            SharedPrefersUtils.putValue(ctx, kv[0], kv[1]);
        }
        return report;
    }

    private SocialDetectionEntryPhotoActivity openSheet() throws Exception {
        report = filledReport();
        Router.parse("cloudcheck://goOnDetection/cloudDetection?reportCode=" + report + "&carId=C300").call(host, replies::add);
        StubServerRule.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        SocialDetectionEntryActivity entry = ChannelUi.open(ChannelUi.next(host));
        StubServerRule.await(() -> ((android.view.ViewGroup) entry.findViewById(R.id.ll_social_info_views)).getChildCount() > 1);
        Thread.sleep(1100);
        entry.findViewById(R.id.cloud_upload_btn).performClick();
        Thread.sleep(2000); ChannelUi.idle(); System.out.println("TOAST1 " + ShadowToast.getTextOfLatestToast());
        StubServerRule.await(() -> shadowOf(entry).peekNextStartedActivity() != null);
        SocialDetectionEntryPhotoActivity sheet = ChannelUi.open(ChannelUi.next(entry));
        StubServerRule.await(() -> entry.findViewById(R.id.have_data_layout) != null);
        return sheet;
    }

    @Test
    public void probe() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        SocialDetectionEntryPhotoActivity sheet = openSheet();
        Thread.sleep(3000);
        ChannelUi.idle();
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        ChannelUi.dump(ChannelUi.root(sheet), "");
    }
}

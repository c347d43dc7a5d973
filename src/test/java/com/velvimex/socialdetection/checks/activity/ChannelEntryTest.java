package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.checks.ChecksKit;
import com.velvimex.socialdetection.checks.bean.SocialDetectionConfigBean;
import com.velvimex.socialdetection.checks.model.SocialDetectionConfigModel;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServerRule;

/** Channel detection step 1: the config-driven vehicle form, opened through the shell's router and the SDK facade. */
public class ChannelEntryTest extends ChannelScreenTest {

    static SocialDetectionEntryActivity awaitEntry(Activity host) throws Exception {
        StubServerRule.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        SocialDetectionEntryActivity entry = ChannelUi.open(ChannelUi.next(host));
        LinearLayout form = entry.findViewById(R.id.ll_social_info_views);
        StubServerRule.await(() -> form.getChildCount() > 1);
        return entry;
    }

    static View value(Activity entry, String fieldCode) {
        return ((ViewGroup) entry.findViewById(R.id.ll_social_info_views).findViewWithTag(fieldCode)).getChildAt(1);
    }

    private static void type(Activity entry, String fieldCode, String text) {
        ((EditText) ((ViewGroup) value(entry, fieldCode)).getChildAt(0)).setText(text);
    }

    static void next(Activity entry) throws InterruptedException {
        Thread.sleep(1100); // the button refuses a second tap within one second
        entry.findViewById(R.id.cloud_upload_btn).performClick();
    }

    static SocialDetectionConfigBean.DataBean.FieldConfigListBean stored(String report, String fieldCode) throws Exception {
        Object got = ChecksKit.icb(cb -> SocialDetectionConfigModel.getInstance().loadConfig(CypAppUtils.getContext(), report, cb));
        for (SocialDetectionConfigBean.DataBean.FieldConfigListBean f : ((SocialDetectionConfigBean) got).getData().getFieldConfigList()) {
            if (fieldCode.equals(f.getFieldCode())) {
                return f;
            }
        }
        throw new AssertionError("no field " + fieldCode);
    }

    @Test
    public void newReportFormFilledWithPickersThenNextOpensStepTwo() throws Exception {
        // the RN page's "new detection": access token, then the SDK facade signs in and makes the report
        ChannelUi.profile();
        Router.parse("cloudcheck://addDetection/cloudDetection").call(host, r -> { });
        SocialDetectionEntryActivity entry = awaitEntry(host);
        int requestCode = entry.getIntent().getIntExtra("requestCode", 0);
        assertTrue(requestCode > 0);
        String report = entry.getIntent().getStringExtra("mReportCode");
        assertTrue(report, report.startsWith("R"));
        assertEquals("新建检测单", ((TextView) entry.findViewById(R.id.toolbar_title_tv)).getText().toString());

        type(entry, "vin", "lsvau2180n2183294");
        type(entry, "license", "京A12345");
        type(entry, "mileage", "3.2");
        ChannelUi.tap(ChannelUi.root(entry), "白色");
        ChannelUi.tap(ChannelUi.root(entry), "非营运");

        // the brand picker: brand, series, model; the model comes back to the form
        value(entry, "modelId").performClick();
        Activity brand = ChannelUi.open(ChannelUi.next(entry));
        for (String pick : new String[]{"大众", "朗逸", "2021款 1.5L 自动舒适版"}) {
            StubServerRule.await(() -> ChannelUi.shows(ChannelUi.root(brand), pick));
            ChannelUi.tap(ChannelUi.root(brand), pick);
        }
        assertTrue(brand.isFinishing());
        assertEquals("2021款 1.5L 自动舒适版", ((TextView) value(entry, "modelId")).getText().toString());

        // the date picker: the wheels start at today, "finish" hands the date to the form
        value(entry, "registerDate").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.picker_finish).performClick();
        String date = ((TextView) value(entry, "registerDate")).getText().toString();
        assertTrue(date, date.matches("\\d{4}-\\d{2}-\\d{2}.*"));

        next(entry);
        StubServerRule.await(() -> shadowOf(entry).peekNextStartedActivity() != null);
        Intent step2 = ChannelUi.next(entry);
        assertEquals(SocialDetectionEntryPhotoActivity.class.getName(), step2.getComponent().getClassName());
        assertEquals(report, step2.getStringExtra("mReportCode"));
        assertEquals("1", step2.getStringExtra("vType"));
        assertEquals(requestCode, step2.getIntExtra("requestCode", 0));

        assertEquals("LSVAU2180N2183294", stored(report, "vin").getFieldValue());
        assertEquals("大众 朗逸 2021款 1.5L 自动舒适版", stored(report, "modelId").getFieldValueDesc());
        assertEquals("白色", stored(report, "bodyColor").getFieldValueDesc());
        assertEquals(date, stored(report, "registerDate").getFieldValue());
    }

    @Test
    public void rulesStopNextAndTheDraftAnswersTheRouter() throws Exception {
        String report = ChannelUi.report(false);
        List<Map<String, Object>> replies = new ArrayList<>();
        Router.parse("cloudcheck://goOnDetection/cloudDetection?reportCode=" + report + "&carId=C200").call(host, replies::add);
        SocialDetectionEntryActivity entry = awaitEntry(host);
        assertEquals("4", entry.getIntent().getStringExtra("vType"));

        // a required field left empty, then a value against the field's pattern: nothing is sent
        next(entry);
        assertEquals("车架号不能为空", ShadowToast.getTextOfLatestToast());
        type(entry, "vin", "ABC");
        next(entry);
        assertEquals("请输入17位车架号", ShadowToast.getTextOfLatestToast());
        ChannelUi.idle();
        assertNull(shadowOf(entry).peekNextStartedActivity());

        // "save to draft" keeps what is typed, on the server and per car, and answers the caller
        type(entry, "vin", "LSVAU2180N2183294");
        type(entry, "license", "京A12345");
        Thread.sleep(1100);
        entry.findViewById(R.id.toolbar_title_right_tv).performClick();
        StubServerRule.await(() -> !replies.isEmpty());
        assertEquals("one_back", replies.get(0).get("backVaule"));
        assertTrue(entry.isFinishing());
        JSONObject perCar = new JSONObject(SharedPrefersUtils.getValue(CypAppUtils.getContext(), "carId_C200", ""));
        assertEquals("LSVAU2180N2183294", perCar.getString("vin"));
        assertEquals("京A12345", perCar.getString("license"));
        assertEquals("LSVAU2180N2183294", stored(report, "vin").getFieldValue());
    }
}

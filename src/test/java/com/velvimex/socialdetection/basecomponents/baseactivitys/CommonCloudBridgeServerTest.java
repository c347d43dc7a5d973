package com.velvimex.socialdetection.basecomponents.baseactivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvitor.android.router.core.Router;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.checks.adapter.CheckUi;
import com.velvimex.socialdetection.checks.view.LabelsView;
import com.ypy.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.ServerMain;
import stubserver.StubServerRule;

/**
 * The report page's actions against the server replacement: confirm, dispute and copy. Dispute and copy are opened
 * as a host opens them (route checkReport/cloudDetection) and answer its Router callback; the route's confirm is in
 * SocialDetectionRouterTest.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonCloudBridgeServerTest {

    /** Receives what the page posts on the EventBus (handlers are found by the name onEvent). */
    public static class Events {
        public final List<JsMyBackEvent> got = new ArrayList<>();

        public void onEvent(JsMyBackEvent event) {
            got.add(event);
        }
    }

    private final List<Map<String, Object>> replies = new ArrayList<>();
    private final Events events = new Events();
    private File dir;

    @Before
    public void setUp() throws Exception {
        dir = Files.createTempDirectory("stubserver").toFile();
        Files.write(new File(dir, "state.json").toPath(), ("{\"reports\":{\"R700\":{\"reportCode\":\"R700\",\"kind\":\"social\","
                + "\"status\":\"completed\",\"shopId\":\"S1001\",\"productId\":\"P01\",\"createTime\":\"2024-05-01 10:00:00\"}}}")
                .getBytes(StandardCharsets.UTF_8));
        ServerMain.start(dir);
        Application app = RuntimeEnvironment.getApplication();
        CheckUi.grantPermissions();
        // the profile a host stores before it routes into the SDK
        String[][] profile = {{"xrzShopCode", "S1001"}, {"xrzShopName", "北京朝阳二手车店"}, {"xrzUserCode", "U01"},
                {"xrzUserName", "zhang"}, {"xrzRealName", "张伟"}, {"xrzUserPhone", "13800000000"}};
        for (String[] kv : profile) {
            SharedPrefersUtils.putValue(app, kv[0], kv[1]);
        }
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        ServerMain.stop();
    }

    private CommonCloudBridgeActivity openFromHost(boolean toBeConfirmed) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.parse("cloudcheck://checkReport/cloudDetection?reportCode=R700&isToBeConfirmed=" + toBeConfirmed
                + "&reportURL=" + Uri.encode("https://www.vendor.example/report/R700.html") + "&carId=C700")
                .call(host, replies::add);
        StubServerRule.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(CommonCloudBridgeActivity.class.getName(), intent.getComponent().getClassName());
        CommonCloudBridgeActivity page = Robolectric.buildActivity(CommonCloudBridgeActivity.class, intent).setup().get();
        View bar = page.findViewById(R.id.report_bottom_ll);
        View copy = page.findViewById(R.id.toolbar_title_right_tv);
        // the copy-permission answer builds the bottom bar (to be confirmed) or the copy button (finished report)
        StubServerRule.await(() -> toBeConfirmed ? bar.getVisibility() == View.VISIBLE : copy.getVisibility() == View.VISIBLE);
        return page;
    }

    private JsonObject storedReport() throws Exception {
        String state = new String(Files.readAllBytes(new File(dir, "state.json").toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(state).getAsJsonObject().getAsJsonObject("reports").getAsJsonObject("R700");
    }

    private static Dialog awaitDialog(int viewId, String text) throws Exception {
        Dialog[] found = new Dialog[1];
        StubServerRule.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                View v = d.isShowing() ? d.findViewById(viewId) : null;
                if (v != null && (text == null || text.equals(((TextView) v).getText().toString()))) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static NumberPicker wheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = wheel(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opened as a push opens it (no source, no request code): confirm goes to the label-confirm call. */
    @Test
    public void confirmStoresTheReportAndPostsItsEvent() throws Exception {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), CommonCloudBridgeActivity.class)
                .putExtra("mReportCode", "R700").putExtra("vType", "6").putExtra("isToBeConfirmed", true)
                .putExtra("reportURL", "https://www.vendor.example/report/R700.html");
        CommonCloudBridgeActivity page = Robolectric.buildActivity(CommonCloudBridgeActivity.class, push).setup().get();
        View bar = page.findViewById(R.id.report_bottom_ll);
        StubServerRule.await(() -> bar.getVisibility() == View.VISIBLE);
        page.findViewById(R.id.report_comfirm).performClick();
        awaitDialog(R.id.dialog_tv_message, "已确认报告信息？").findViewById(R.id.dialog_tv_right).performClick();
        StubServerRule.await(() -> !events.got.isEmpty());

        assertEquals(113, events.got.get(0).code);
        assertEquals(4, events.got.get(0).status);
        assertEquals("报告确认成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        assertEquals("confirmed", storedReport().get("status").getAsString());
    }

    @Test
    public void disputeNeedsALabelThenSendsLabelAndRemark() throws Exception {
        CommonCloudBridgeActivity page = openFromHost(true);
        page.findViewById(R.id.report_putargue).performClick();
        Dialog form = awaitDialog(R.id.check_add_additional_tag, null);
        LabelsView labels = form.findViewById(R.id.check_add_additional_tag);
        assertEquals("无泡水", ((TextView) labels.getChildAt(1)).getText().toString());

        // no label picked: the form stays and nothing is sent
        form.findViewById(R.id.dialog_tv_right).performClick();
        assertEquals("请选择争议标签", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());

        labels.getChildAt(1).performClick();
        ((EditText) form.findViewById(R.id.dialog_et_message)).setText("  泡水痕迹明显  ");
        form.findViewById(R.id.dialog_tv_right).performClick();
        StubServerRule.await(() -> !replies.isEmpty());

        assertEquals("controversy", replies.get(0).get("backVaule"));
        assertEquals(2, events.got.get(0).status);
        assertTrue(page.isFinishing());
        JsonObject report = storedReport();
        assertEquals("disputed", report.get("status").getAsString());
        JsonObject dispute = report.getAsJsonObject("dispute");
        assertEquals("泡水痕迹明显", dispute.get("reason").getAsString());
        assertEquals("2", dispute.getAsJsonArray("labels").get(0).getAsJsonObject().get("labelID").getAsString());
    }

    @Test
    public void copyPicksShopAndProductAndAnswersTheNewReport() throws Exception {
        CommonCloudBridgeActivity page = openFromHost(false);
        assertEquals(View.GONE, page.findViewById(R.id.report_bottom_ll).getVisibility());
        TextView copy = page.findViewById(R.id.toolbar_title_right_tv);
        assertEquals("复制报告", copy.getText().toString());
        copy.performClick();

        Dialog shops = awaitDialog(R.id.picker_title, "服务商户");
        NumberPicker shopWheel = wheel(shops.getWindow().getDecorView());
        assertEquals("北京朝阳二手车店", shopWheel.getDisplayedValues()[0]);
        shopWheel.setValue(0);
        shops.findViewById(R.id.picker_finish).performClick();

        // the products are those of the chosen shop
        Dialog products = awaitDialog(R.id.picker_title, "产品");
        NumberPicker productWheel = wheel(products.getWindow().getDecorView());
        assertEquals("快速检测", productWheel.getDisplayedValues()[1]);
        productWheel.setValue(1);
        products.findViewById(R.id.picker_finish).performClick();
        StubServerRule.await(() -> !replies.isEmpty());

        assertEquals("copyReport", replies.get(0).get("backVaule"));
        String copied = (String) replies.get(0).get("reportCode");
        assertTrue(copied, copied.startsWith("R"));
        assertNotEquals("R700", copied);
        assertTrue(page.isFinishing());
    }
}

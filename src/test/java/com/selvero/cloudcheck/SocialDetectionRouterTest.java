package com.selvero.cloudcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.selvero.cloudcheck.bridge.CYPSCCRNAppData;
import com.velvimex.socialdetection.basecomponents.baseactivitys.CommonCloudBridgeActivity;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.checks.activity.SocialDetectionEntryActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.ServerMain;
import stubserver.StubServerRule;

/**
 * The cloudDetection route module as the RN/H5 pages call it: token from the sign-in stand-in, the detection SDK's
 * screen opened with the route's values, and the screen's answer back on the route's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialDetectionRouterTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private final List<Map<String, Object>> answers = new ArrayList<>();
    private Activity page;

    @Before
    public void signedInPage() {
        page = Robolectric.buildActivity(Activity.class).setup().get();
        // the RN home stores the profile through its native module before it routes
        for (ReactPackage p : RNManager.getReactPackages()) {
            for (NativeModule m : p.createNativeModules(new ReactApplicationContext(page))) {
                if (m instanceof CYPSCCRNAppData) {
                    ((CYPSCCRNAppData) m).setUserCodeAndShopCode("S1001", "北京朝阳二手车店", "U01", "zhang", "张伟", "13800000000");
                }
            }
        }
    }

    private Intent route(String uri) throws Exception {
        Router.parse(uri).call(page, answers::add);
        try {
            StubServerRule.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        } catch (AssertionError e) {
            throw new AssertionError("nothing opened; toast: " + ShadowToast.getTextOfLatestToast());
        }
        return shadowOf(page).getNextStartedActivity();
    }

    private static EditText firstEdit(View v) {
        if (v instanceof EditText && v.isShown()) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /** A new detection opens the entry screen; saving it as a draft answers the route. */
    @Test
    public void addDetectionOpensTheEntryScreenWhichAnswersTheRoute() throws Exception {
        Intent screen = route("cloudcheck://addDetection/cloudDetection");
        assertEquals(SocialDetectionEntryActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("1", screen.getStringExtra("vType"));
        assertTrue(screen.getStringExtra("mReportCode").startsWith("R"));
        assertFalse(screen.getStringExtra("carId").isEmpty());

        SocialDetectionEntryActivity entry = Robolectric.buildActivity(SocialDetectionEntryActivity.class, screen).setup().get();
        StubServerRule.await(() -> firstEdit(entry.getWindow().getDecorView()) != null);
        firstEdit(entry.getWindow().getDecorView()).setText("京A12345");
        entry.findViewById(com.velvimex.socialdetection.R.id.toolbar_title_right_tv).performClick();
        StubServerRule.await(() -> !answers.isEmpty());
        assertEquals("one_back", answers.get(0).get("backVaule"));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void goOnDetectionOpensTheDraftOfThatReportAndCar() throws Exception {
        Intent screen = route("cloudcheck://goOnDetection/cloudDetection?reportCode=R77&carId=C9");
        assertEquals(SocialDetectionEntryActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("4", screen.getStringExtra("vType"));
        assertEquals("R77", screen.getStringExtra("mReportCode"));
        assertEquals("C9", screen.getStringExtra("carId"));
    }

    @Test
    public void copyDetectionOpensTheCopyUnderANewCar() throws Exception {
        String report = route("cloudcheck://addDetection/cloudDetection").getStringExtra("mReportCode");
        Intent screen = route("cloudcheck://copyDetection/cloudDetection?reportCode=" + report + "&carId=C9");
        assertEquals(SocialDetectionEntryActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("4", screen.getStringExtra("vType"));
        assertNotEquals(report, screen.getStringExtra("mReportCode"));
        assertTrue(screen.getStringExtra("mReportCode").startsWith("R"));
        assertNotEquals("C9", screen.getStringExtra("carId"));
    }

    /** A disputed report opens the report page; confirming it answers the route. */
    @Test
    public void checkReportOpensTheReportPageWhoseConfirmAnswersTheRoute() throws Exception {
        String report = route("cloudcheck://addDetection/cloudDetection").getStringExtra("mReportCode");
        Intent screen = route("cloudcheck://checkReport/cloudDetection?reportCode=" + report
                + "&isToBeConfirmed=true&reportURL=https%3A%2F%2Fh5.example%2Freport&carId=C9");
        assertEquals(CommonCloudBridgeActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("6", screen.getStringExtra("vType"));
        assertEquals(report, screen.getStringExtra("mReportCode"));
        assertEquals("https://h5.example/report", screen.getStringExtra("reportURL"));
        assertTrue(screen.getBooleanExtra("isToBeConfirmed", false));

        CommonCloudBridgeActivity bridge = Robolectric.buildActivity(CommonCloudBridgeActivity.class, screen).setup().get();
        View confirm = bridge.findViewById(com.velvimex.socialdetection.R.id.report_comfirm);
        StubServerRule.await(() -> confirm.isShown());
        confirm.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.velvimex.socialdetection.R.id.dialog_tv_right).performClick();
        StubServerRule.await(() -> !answers.isEmpty());
        assertEquals("confirm", answers.get(0).get("backVaule"));
    }

    /** Without a profile the SDK refuses with its first missing field; without a token nothing opens. */
    @Test
    public void missingProfileOrTokenOpensNothing() throws Exception {
        for (String key : new String[]{"xrzShopCode", "xrzShopName", "xrzUserCode", "xrzUserName", "xrzRealName", "xrzUserPhone"}) {
            SharedPrefersUtils.putValue(page, key, "");
        }
        Router.parse("cloudcheck://goOnDetection/cloudDetection?reportCode=R77&carId=C9").call(page, answers::add);
        StubServerRule.await(() -> "店铺ID不能为空！".equals(ShadowToast.getTextOfLatestToast()));

        ServerMain.stop();
        Router.parse("cloudcheck://goOnDetection/cloudDetection?reportCode=R77&carId=C9").call(page, answers::add);
        StubServerRule.await(() -> "accessToken为空！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(answers.isEmpty());
    }
}

package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.utils.SharedPrefersUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServerRule;

/**
 * The third-party authorization (app key and secret) stays refused by the server replacement; the real-name check
 * (a plain stand-in) accepts a well-formed name and ID number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AuthorizationServerTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private Application app;

    @Before
    public void grant() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.INTERNET, Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void outAuthorizationIsRefused() throws Exception {
        Intent intent = new Intent(app, OutAuthorizationActivity.class).putExtra("ShopMemberCode", "M1001")
                .putExtra("Appkey", "key").putExtra("SecretKey", "secret").putExtra("Mobile", "13800000000").putExtra("pagetype", 2);
        OutAuthorizationActivity activity = Robolectric.buildActivity(OutAuthorizationActivity.class, intent).setup().get();
        activity.doneBtn.performClick();
        StubServerRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("授权校验失败"));
        assertEquals("", SharedPrefersUtils.getValue(app, "mbCode", ""));
    }

    @Test
    public void realNameIsAccepted() throws Exception {
        // the real-name page is opened from the personal centre, which it refreshes when done
        Robolectric.buildActivity(PersonalCenterActivity.class).setup();
        RealNameAuthenticActivity activity = Robolectric.buildActivity(RealNameAuthenticActivity.class).setup().get();
        activity.requestRealNameAuth(activity, "张伟", "11010519491231002X");
        StubServerRule.await(() -> shadowOf(activity).getResultCode() == 100);
    }
}

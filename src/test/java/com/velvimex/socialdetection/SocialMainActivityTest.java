package com.velvimex.socialdetection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.velvimex.socialdetection.checks.activity.QuickDetectionEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServerRule;

/** The entry screen's one action (AppStartTest covers reaching it from the launcher). */
@RunWith(RobolectricTestRunner.class)
public class SocialMainActivityTest {

    @Test
    public void cloudCheckOpensQuickDetection() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.INTERNET, Manifest.permission.RECORD_AUDIO);
        SocialMainActivity main = Robolectric.buildActivity(SocialMainActivity.class).setup().get();
        main.findViewById(R.id.check_cloud_tv).performClick();
        // ARouter hands the navigation to its interceptors' thread, then back to the main thread
        StubServerRule.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(QuickDetectionEntryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("vType"));
        assertEquals("", next.getStringExtra("mReportCode"));
    }
}

package com.velvimex.socialdetection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velvimex.socialdetection.checks.activity.QuickDetectionEntryActivity;
import com.velvimex.socialdetection.checks.adapter.CheckUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServerRule;

/** The entry screen's one action (AppStartTest covers reaching it from the launcher). */
@RunWith(RobolectricTestRunner.class)
public class SocialMainActivityTest {

    @Test
    public void cloudCheckOpensQuickDetection() throws Exception {
        CheckUi.grantPermissions();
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

package com.selvero.cloudcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.lanvitor.android.jarvis.webview.core.JarvisWebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The launcher's privacy dialog besides "agree" (AppStartTest): the two policy pages and cancel. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void policyLinksOpenTheirPagesAndCancelLeavesTheApp() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.velvimex_protocal_tv).performClick();
        Intent protocol = shadowOf(splash).getNextStartedActivity();
        assertEquals(JarvisWebviewActivity.class.getName(), protocol.getComponent().getClassName());
        assertEquals("https://www.vendor.example/protocol.html", protocol.getStringExtra(JarvisWebviewActivity.EXTRA_URL));
        TextView title = Robolectric.buildActivity(JarvisWebviewActivity.class, protocol).setup().get()
                .findViewById(com.lanvitor.android.jarvis.webview.R.id.jarvis_webview_title);
        assertEquals(splash.getString(R.string.splash_protocol_title), title.getText().toString());
        dialog.findViewById(R.id.velvimex_service).performClick();
        assertEquals("https://www.vendor.example/privacy.html",
                shadowOf(splash).getNextStartedActivity().getStringExtra(JarvisWebviewActivity.EXTRA_URL));
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());

        dialog.findViewById(R.id.pop_warm_cancle).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}

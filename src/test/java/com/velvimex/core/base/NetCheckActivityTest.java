package com.velvimex.core.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.velvimex.core.R;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.utils.netcheck.NetCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NetCheckActivityTest {

    @Test
    public void pingAppendsTheShellOutputAndCleanEmptiesIt() throws Exception {
        NetCheckActivity activity = Robolectric.buildActivity(NetCheckActivity.class).setup().get();
        EditText result = activity.findViewById(R.id.netcheck_result);
        activity.findViewById(R.id.netCheck_ping).performClick();
        long end = System.currentTimeMillis() + 30000;
        // The waiting text comes first, then whatever the shell printed for the three pings.
        while (System.currentTimeMillis() < end && result.getText().toString().split("\n").length < 3) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        String text = result.getText().toString();
        assertTrue(text, text.contains("网络检测中"));
        assertTrue(text, text.split("\n").length >= 3);

        activity.findViewById(R.id.netcheck_clean).performClick();
        assertEquals("", result.getText().toString());
    }
}

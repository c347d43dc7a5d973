package com.velvimex.socialdetection.basecomponents.application;

import static com.velvimex.socialdetection.checks.ChecksKit.icb;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.checks.bean.AuthToken;
import com.velvimex.socialdetection.checks.bean.GoCopyReport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServerRule;

/** The SDK's report calls against the server replacement: sign in, create, copy, confirm, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CheckSDKModelServerTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void signInCreateCopyConfirmDelete() throws Exception {
        Context ctx = CypAppUtils.getContext();
        CheckSDKModel model = CheckSDKModel.getInstance();
        Object token = icb(cb -> model.requestAuthToken(ctx, "190", "S1001", "北京朝阳二手车店", "0", "dev1",
                "U01", "zhang", "张伟", "13800000000", cb));
        String t = ((AuthToken.Token) token).getToken();
        assertFalse(t.isEmpty());
        SharedPrefersUtils.putValue(ctx, "token", t);

        String report = (String) icb(cb -> model.createDetectOrder(ctx, "S1001", "0", "{\"carId\":\"C9\"}", "P01", cb));
        assertEquals('R', report.charAt(0));

        String copy = ((GoCopyReport) icb(cb -> model.copyReport(ctx, report, "S1001", "0", "1", "C9", "P01", cb))).getData();
        assertNotEquals(report, copy);

        Object confirmed = icb(cb -> model.confirmReport(ctx, report, cb));
        assertFalse(String.valueOf(confirmed).startsWith("FAIL"));

        Object deleted = icb(cb -> model.deleteReport(ctx, copy, cb));
        assertFalse(String.valueOf(deleted).startsWith("FAIL"));
        // the server answers from its store: an unknown report cannot be confirmed
        Object unknown = icb(cb -> model.confirmReport(ctx, "NO-SUCH", cb));
        assertTrue(String.valueOf(unknown).startsWith("FAIL"));
    }
}

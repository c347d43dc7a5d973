package com.velvimex.socialdetection.basecomponents.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.checks.bean.AuthToken;
import com.velvimex.socialdetection.checks.bean.GoCopyReport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServerRule;

/** The SDK's report calls against the server replacement: sign in, create, copy, confirm, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CheckSDKModelServerTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private static <T> InterfaceManage.ICallBack<T> into(AtomicReference<Object> ref) {
        return new InterfaceManage.ICallBack<T>() {
            @Override
            public void onCallBackFailure(String message) {
                ref.set("FAIL:" + message);
            }

            @Override
            public void onCallBackSuccess(T t) {
                ref.set(t);
            }
        };
    }

    private static Object call(java.util.function.Consumer<AtomicReference<Object>> request) throws Exception {
        AtomicReference<Object> ref = new AtomicReference<>();
        request.accept(ref);
        StubServerRule.await(() -> ref.get() != null);
        return ref.get();
    }

    @Test
    public void signInCreateCopyConfirmDelete() throws Exception {
        Context ctx = CypAppUtils.getContext();
        CheckSDKModel model = CheckSDKModel.getInstance();
        Object token = call(ref -> model.requestAuthToken(ctx, "190", "S1001", "北京朝阳二手车店", "0", "dev1",
                "U01", "zhang", "张伟", "13800000000", into(ref)));
        String t = ((AuthToken.Token) token).getToken();
        assertFalse(t.isEmpty());
        SharedPrefersUtils.putValue(ctx, "token", t);

        String report = (String) call(ref -> model.createDetectOrder(ctx, "S1001", "0", "{\"carId\":\"C9\"}", "P01", into(ref)));
        assertEquals('R', report.charAt(0));

        String copy = ((GoCopyReport) call(ref -> model.copyReport(ctx, report, "S1001", "0", "1", "C9", "P01", into(ref)))).getData();
        assertNotEquals(report, copy);

        Object confirmed = call(ref -> model.confirmReport(ctx, report, into(ref)));
        assertFalse(String.valueOf(confirmed).startsWith("FAIL"));

        Object deleted = call(ref -> model.deleteReport(ctx, copy, into(ref)));
        assertFalse(String.valueOf(deleted).startsWith("FAIL"));
        // the server answers from its store: an unknown report cannot be confirmed
        Object unknown = call(ref -> model.confirmReport(ctx, "NO-SUCH", into(ref)));
        assertTrue(String.valueOf(unknown).startsWith("FAIL"));
    }
}

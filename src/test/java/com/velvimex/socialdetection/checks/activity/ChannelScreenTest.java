package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.os.Bundle;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServerRule;

/** Base of the channel-flow screen tests: the server replacement, a host screen, and what the screens report on RxBus. */
@RunWith(RobolectricTestRunner.class)
public abstract class ChannelScreenTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    protected Activity host;
    /** Results the child screens hand to step 2, and defect choices. */
    protected final List<ChildSubmitToParentEvent> results = new ArrayList<>();
    protected final List<RxBusDefectEvent> defects = new ArrayList<>();

    @Before
    public void openHost() {
        host = ChannelUi.host();
        RxBus2.get().register(this);
    }

    @After
    public void closeScreens() {
        RxBus2.get().unregister(this);
        ChannelUi.closeAll();
    }

    @Subscribe
    public void onResult(ChildSubmitToParentEvent event) {
        results.add(event);
    }

    @Subscribe
    public void onDefect(RxBusDefectEvent event) {
        defects.add(event);
    }

    /** Opens an entry of the sheet by its route, with the extras the sheet passes (a draft report, type 4). */
    protected <T extends Activity> T openEntry(String path, String report) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("reportCode", report);
        bundle.putString("vType", "4");
        IntentUtil.aRouterIntent(host, path, bundle);
        return ChannelUi.open(ChannelUi.next(host));
    }

    /** How many results of the flag (with the status, when one is given) were handed to step 2. */
    protected int reported(int flag, UploadStatus... status) {
        int n = 0;
        for (ChildSubmitToParentEvent e : results) {
            if (e.getPointId() == flag && (status.length == 0 || e.getUploadStatus() == status[0])) {
                n++;
            }
        }
        return n;
    }
}

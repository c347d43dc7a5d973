package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.checks.bean.SocialDetectionPhotoBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServerRule;

/** The check categories of step 2, each opened as the sheet opens it. */
@RunWith(RobolectricTestRunner.class)
public class ChannelChecksTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private final Activity host = ChannelEntryTest.host();
    private final List<ChildSubmitToParentEvent> results = new ArrayList<>();

    @After
    public void closeScreens() {
        RxBus2.get().unregister(this);
        ChannelUi.closeAll();
    }

    @Subscribe
    public void onResult(ChildSubmitToParentEvent event) {
        results.add(event);
    }

    private int count(int flag) {
        int n = 0;
        for (ChildSubmitToParentEvent e : results) {
            if (e.getPointId() == flag) {
                n++;
            }
        }
        return n;
    }

    private static boolean allFinished(List<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> points) {
        for (SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean p : points) {
            if (!p.isFinished()) {
                return false;
            }
        }
        return !points.isEmpty();
    }

    /** "All normal" then "next part" on every point, until the screen closes after the last one. */
    private void allNormal(Activity screen) throws Exception {
        StubServerRule.await(() -> ChannelUi.shows(ChannelUi.root(screen), "正常"));
        for (int guard = 0; guard < 10 && !screen.isFinishing(); guard++) {
            Thread.sleep(1100); // the part buttons refuse a tap within a second of the last
            screen.findViewById(R.id.toolbar_title_right_tv).performClick();
            screen.findViewById(R.id.doneBtn).performClick();
            ChannelUi.idle();
        }
        assertTrue(screen.isFinishing());
    }

    @Test
    public void appearanceInteriorAndAccidentPointsAllNormalAreHandedIn() throws Exception {
        String report = ChannelSheetTest.filledReport();
        RxBus2.get().register(this);

        AppearanceActivity.start(host, report, "4", "B01", null);
        allNormal(ChannelUi.open(ChannelUi.next(host)));
        InteriorActivity.launch(host, report, "4", "C01", null);
        allNormal(ChannelUi.open(ChannelUi.next(host)));
        DefecterActivity.launch(host, report, "4", "A01", null);
        allNormal(ChannelUi.open(ChannelUi.next(host)));

        StubServerRule.await(() -> {
            SocialDetectionPhotoBean.DataBean sheet = ChannelSheetTest.sheetOnServer(report);
            return allFinished(sheet.getAppearancePointInfos()) && allFinished(sheet.getInnerPointInfos())
                    && allFinished(sheet.getAccidentPointInfos());
        });
        SocialDetectionPhotoBean.DataBean sheet = ChannelSheetTest.sheetOnServer(report);
        assertEquals(sheet.getAppearancePointInfos().size(), count(FlagBase.APPEARANCE_FINISHED_FLAG));
    }
}

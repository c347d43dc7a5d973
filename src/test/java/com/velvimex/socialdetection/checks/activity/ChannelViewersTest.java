package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;

import org.junit.Test;

import stubserver.StubServerRule;

/** Guides and viewers: additional-photo guide, defect instructions, note guide, car point location, keep-alive screen. */
public class ChannelViewersTest extends ChannelScreenTest {

    @Test
    public void guidesAndViewersShowTheirContent() throws Exception {
        ChannelUi.report(false);
        // the additional-photo guide: one tab per photo kind the server describes
        IntentUtil.aRouterIntent(host, "/additional/guide");
        Activity guide = ChannelUi.open(ChannelUi.next(host));
        StubServerRule.await(() -> ((TabLayout) guide.findViewById(R.id.additional_photo_guide)).getTabCount() == 2);
        assertTrue(ChannelUi.shows(ChannelUi.root(guide), "缺陷照"));

        // the defect photo instructions of the second kind
        Activity instructions = ChannelUi.open(new Intent(host, DefectInstructionsActivity.class).putExtra("defect_instructions_index", 1));
        StubServerRule.await(() -> ((ImageView) instructions.findViewById(R.id.defect_instructions_iv)).getDrawable() != null);

        // the remark course closes from its last page only, and is then not shown again
        NoteGuideImageActivity.launch(host);
        Activity course = ChannelUi.open(ChannelUi.next(host));
        course.findViewById(R.id.car_status_remarks_photo_course_btn_ll).performClick();
        assertFalse(course.isFinishing());
        ((ViewPager) course.findViewById(R.id.car_status_remarks_photo_course_vp)).setCurrentItem(3);
        course.findViewById(R.id.car_status_remarks_photo_course_btn_ll).performClick();
        assertTrue(course.isFinishing());
        assertTrue(SharedPrefersUtils.getValue(course, "remarks_course", false));

        // car point location: provinces, then the cities of the one tapped
        Activity point = ChannelUi.open(new Intent(host, LocationCarPointActivity.class).putExtra("flag", 10082));
        StubServerRule.await(() -> ChannelUi.shows(ChannelUi.root(point), "北京"));
        ListView provinces = point.findViewById(R.id.fragment_lv_contnet);
        provinces.performItemClick(provinces.getChildAt(0), 0, 0);
        StubServerRule.await(() -> ChannelUi.shows(ChannelUi.root(point), "北京市"));

        // the keep-alive screen is one pixel and leaves as soon as the screen is on
        Activity keepAlive = ChannelUi.open(new Intent(host, BackstageActivity.class));
        assertEquals(1, keepAlive.getWindow().getAttributes().width);
        assertTrue(keepAlive.isFinishing());
    }
}

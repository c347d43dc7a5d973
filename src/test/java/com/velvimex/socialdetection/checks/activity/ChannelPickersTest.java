package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.velvimex.socialdetection.R;

import org.junit.Test;

import stubserver.StubServerRule;

/** The pickers of the vehicle form and of the cloud entry: models by VIN, examiner and car source, hot brands, colour, area. */
public class ChannelPickersTest extends ChannelScreenTest {

    private SocialDetectionEntryActivity form() throws Exception {
        String report = ChannelUi.report(false);
        Router.parse("cloudcheck://goOnDetection/cloudDetection?reportCode=" + report + "&carId=C400").call(host, r -> { });
        return ChannelEntryTest.awaitEntry(host);
    }

    @Test
    public void modelByVinAndExaminerSearchFillTheForm() throws Exception {
        SocialDetectionEntryActivity entry = form();
        ((EditText) ((ViewGroup) ChannelEntryTest.value(entry, "vin")).getChildAt(0)).setText("LSVAU2180N2183294");
        ChannelUi.tap(ChannelUi.root(entry), "查询");
        StubServerRule.await(() -> shadowOf(entry).peekNextStartedActivity() != null);
        Activity choose = ChannelUi.open(ChannelUi.next(entry));
        assertTrue(ChannelUi.shows(ChannelUi.root(choose), "自动"));
        ChannelUi.tap(ChannelUi.root(choose), "2021款 1.5L 自动舒适版");
        assertTrue(choose.isFinishing());
        assertEquals("2021款 1.5L 自动舒适版", ((TextView) ChannelEntryTest.value(entry, "modelId")).getText().toString());

        ChannelEntryTest.value(entry, "fromExaminer").performClick();
        Activity people = ChannelUi.open(ChannelUi.next(entry));
        EditText search = people.findViewById(R.id.people_car_edit);
        search.setText(""); // all examiners (a Chinese keyword is not matched by the server replacement yet)
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StubServerRule.await(() -> ChannelUi.shows(ChannelUi.root(people), "李雷"));
        ListView list = people.findViewById(R.id.people_car_list_data);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(people.isFinishing());
        assertEquals("李雷", ((TextView) ChannelEntryTest.value(entry, "fromExaminer")).getText().toString());
    }
}

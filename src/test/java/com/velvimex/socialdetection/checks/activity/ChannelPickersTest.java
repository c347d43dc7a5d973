package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.checks.bean.BodyColourBean;
import com.ypy.eventbus.EventBus;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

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

    private final List<JsMyBackEvent> backs = new ArrayList<>();

    public void onEvent(JsMyBackEvent event) {
        backs.add(event);
    }

    @Test
    public void hotBrandsColourAndAreaAnswerTheirCaller() throws Exception {
        ChannelUi.report(false);
        // hot brands, series, models: the model goes back on the event bus (code 111) and as result 113
        EventBus.getDefault().register(this);
        host.startActivityForResult(new Intent(host, HotbrandsActivity.class), 111);
        Activity hot = ChannelUi.open(ChannelUi.next(host));
        Activity series = null;
        Activity models = null;
        try {
            StubServerRule.await(() -> ChannelUi.shows(ChannelUi.root(hot), "比亚迪"));
            ChannelUi.tap(ChannelUi.root(hot), "比亚迪");
            series = ChannelUi.open(ChannelUi.next(hot));
            Activity s = series;
            StubServerRule.await(() -> ChannelUi.shows(ChannelUi.root(s), "汉"));
            ChannelUi.tap(ChannelUi.root(s), "汉");
            models = ChannelUi.open(ChannelUi.next(series));
            Activity m = models;
            StubServerRule.await(() -> ChannelUi.text(ChannelUi.root(m), "2020款 EV 超长续航版豪华型") != null);
            ChannelUi.tap(ChannelUi.root(m), "2020款 EV 超长续航版豪华型");
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(models.isFinishing());
        assertEquals(111, backs.get(0).code);
        assertEquals(113, shadowOf(models).getResultCode());
        assertEquals("比亚迪", shadowOf(models).getResultIntent().getStringExtra("BrandName"));

        // body colour: the chosen colour goes back as result 200
        CarBodyColourActivity.start(host);
        Activity colour = ChannelUi.open(ChannelUi.next(host));
        StubServerRule.await(() -> ChannelUi.shows(ChannelUi.root(colour), "银灰色"));
        ChannelUi.tap(ChannelUi.root(colour), "银灰色");
        assertEquals(200, shadowOf(colour).getResultCode());
        assertEquals("银灰色", ((BodyColourBean.DataBean) shadowOf(colour).getResultIntent().getSerializableExtra("dataBean")).getValueDesc());

        // detection area: province, then city, goes back as result 10099
        host.startActivityForResult(new Intent(host, DetectionLocationActivity.class), 10099);
        Activity area = ChannelUi.open(ChannelUi.next(host));
        StubServerRule.await(() -> ChannelUi.shows(ChannelUi.root(area), "北京"));
        ChannelUi.tap(ChannelUi.root(area), "北京");
        StubServerRule.await(() -> ChannelUi.shows(ChannelUi.root(area), "北京市"));
        ChannelUi.tap(ChannelUi.root(area), "北京市");
        assertEquals(10099, shadowOf(area).getResultCode());
        assertEquals("北京市", shadowOf(area).getResultIntent().getStringExtra("CantName_city"));
    }
}

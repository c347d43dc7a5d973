package com.velvimex.socialdetection.checks.fragment;

import static com.velvimex.socialdetection.checks.adapter.CheckUi.find;
import static com.velvimex.socialdetection.checks.adapter.CheckUi.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.cameras.CameraTestSupport;
import com.velvimex.socialdetection.cameras.PhotoSeeActivity;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.activity.BrandActivity;
import com.velvimex.socialdetection.checks.activity.DetectionLocationActivity;
import com.velvimex.socialdetection.checks.activity.LocationCarPointActivity;
import com.velvimex.socialdetection.checks.adapter.CheckUi;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.checks.event.CloudCheckFilmDetectionEvent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServerRule;

/** The brand/series/model, defect and location pickers, answered by the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class PickersServerTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    public static class Posted {
        final List<Object> events = new ArrayList<>();
        @Subscribe public void series(CloudCheckFilmDetectionEvent e) { events.add(e); }
        @Subscribe public void model(RxBusLicenceEvent e) { events.add(e); }
    }

    private final Posted posted = new Posted();

    @After
    public void tearDown() {
        RxBus2.get().unregister(posted);
    }

    private BrandActivity openBrands(boolean chooseModel, String shown) throws Exception {
        RxBus2.get().register(posted);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        if (chooseModel) {
            BrandActivity.startFromChoose(from);
        } else {
            BrandActivity.start(from);
        }
        BrandActivity activity = CheckUi.next(from);
        StubServerRule.await(() -> find(activity, shown) != null);
        return activity;
    }

    /** Brand picker in mode 1: letter index, scan history (brands of earlier reports), brand → series → model returns the model. */
    @Test
    public void historyBrandDrillsDownToTheChosenModel() throws Exception {
        CheckUi.newReport("LFMAP86C0L0123456"); // its model's brand comes back as history

        BrandActivity activity = openBrands(true, "本田");
        BrandSeriesFragment fragment = (BrandSeriesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_brand_series);
        assertArrayEquals(new String[]{"历", "B", "D", "F"}, fragment.gather_brand_letter_sbl.getLetters());
        fragment.gather_brand_letter_sbl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5,
                fragment.gather_brand_letter_sbl.getHeight() * 7 / 8f, 0));
        assertEquals("F", fragment.gather_brand_center_letter_tv.getText().toString());
        assertEquals("丰田", ((TextView) activity.findViewById(R.id.txt_hot_brands_name)).getText().toString());

        tap(activity, "丰田");
        tap(activity, "卡罗拉");
        tap(activity, "2021款 1.2T S-CVT 精英版");
        RxBusLicenceEvent picked = (RxBusLicenceEvent) posted.events.get(0);
        assertEquals("31011 20101", picked.getId() + " " + picked.getCarTypeID());
        assertTrue(activity.isFinishing());
    }

    /** Brand picker in mode 0: a search hit returns its series at once. */
    @Test
    public void searchHitReturnsItsSeries() throws Exception {
        BrandActivity activity = openBrands(false, "宝马");
        ((BrandSeriesFragment) activity.getSupportFragmentManager().getFragments().get(0)).brand_search_edit.setText("凯美");
        tap(activity, "凯美瑞");
        CloudCheckFilmDetectionEvent picked = (CloudCheckFilmDetectionEvent) posted.events.get(0);
        assertEquals("202|凯美瑞|2|丰田", picked.getSeriesId() + "|" + picked.getSeriesName() + "|" + picked.getBrandId() + "|" + picked.getBrandName());
        assertTrue(activity.isFinishing());
    }

    /** Province → city returns both with 10082; back from the cities shows the provinces again. */
    @Test
    public void quickEntryLocationReturnsProvinceAndCity() throws Exception {
        Intent intent = new Intent(CypAppUtils.getContext(), LocationCarPointActivity.class).putExtra("flag", 10082);
        LocationCarPointActivity activity = Robolectric.buildActivity(LocationCarPointActivity.class, intent).setup().get();
        tap(activity, "广东");
        StubServerRule.await(() -> find(activity, "深圳市") != null);
        activity.onBackPressed();
        assertNull(find(activity, "深圳市"));
        tap(activity, "广东");
        tap(activity, "深圳市");
        assertEquals(10082, shadowOf(activity).getResultCode());
        Bundle result = shadowOf(activity).getResultIntent().getExtras();
        assertEquals("广东 深圳市 440000 440300", result.getString("CantName_prov") + " " + result.getString("CantName_city")
                + " " + result.getString("provCode") + " " + result.getString("cityCode"));
        assertTrue(activity.isFinishing());
    }

    /** The nearby car point header keeps its title when the screen is recreated (a rotation, or a return after process death). */
    @Test
    public void carPointHeaderKeepsItsTitleWhenRecreated() {
        Intent intent = new Intent(CypAppUtils.getContext(), LocationCarPointActivity.class).putExtra("flag", 10081);
        ActivityController<LocationCarPointActivity> controller = Robolectric.buildActivity(LocationCarPointActivity.class, intent).setup();
        controller.recreate();
        TextView title = controller.get().findViewById(R.id.tv_title_c);
        assertEquals(controller.get().getString(R.string.nearby_car_point), title.getText().toString());
    }

    /** A province tapped again before its cities arrive is a province tap, not a row of the earlier cities. */
    @Test
    public void quickEntryLocationProvinceTappedTwiceReturnsItsCity() throws Exception {
        Intent intent = new Intent(CypAppUtils.getContext(), LocationCarPointActivity.class).putExtra("flag", 10082);
        LocationCarPointActivity activity = Robolectric.buildActivity(LocationCarPointActivity.class, intent).setup().get();
        tap(activity, "广东");
        StubServerRule.await(() -> find(activity, "深圳市") != null);
        activity.onBackPressed();
        tap(activity, "浙江");
        tap(activity, "浙江");
        tap(activity, "宁波市");
        Bundle result = shadowOf(activity).getResultIntent().getExtras();
        assertEquals("浙江 宁波市 330000 330200", result.getString("CantName_prov") + " " + result.getString("CantName_city")
                + " " + result.getString("provCode") + " " + result.getString("cityCode"));
    }

    /** Located city in the header, province → city returns 10099 and is kept as history for the next visit. */
    @Test
    public void detectionRegionReturnsTheCityAndRemembersIt() throws Exception {
        DetectionLocationActivity first = Robolectric.buildActivity(DetectionLocationActivity.class).setup().get();
        StubServerRule.await(() -> find(first, "北京市") != null); // the shop's city, located by the server
        tap(first, "浙江");
        StubServerRule.await(() -> find(first, "宁波市") != null);
        first.onBackPressed(); // back from the cities: the provinces and the located city again
        StubServerRule.await(() -> find(first, "北京市") != null);
        assertTrue(!first.isFinishing() && find(first, "宁波市") == null);
        tap(first, "浙江");
        tap(first, "宁波市");
        assertEquals(10099, shadowOf(first).getResultCode());
        assertEquals("330200", shadowOf(first).getResultIntent().getStringExtra("cityCode"));

        DetectionLocationActivity second = Robolectric.buildActivity(DetectionLocationActivity.class).setup().get();
        tap(second, "宁波市");
        assertEquals("浙江", shadowOf(second).getResultIntent().getStringExtra("CantName_prov"));
        assertTrue(second.isFinishing());
    }

    /** A province tapped again before its cities arrive is a province tap, not a row of the earlier cities. */
    @Test
    public void detectionRegionProvinceTappedTwiceReturnsItsCity() throws Exception {
        DetectionLocationActivity activity = Robolectric.buildActivity(DetectionLocationActivity.class).setup().get();
        StubServerRule.await(() -> find(activity, "北京市") != null);
        tap(activity, "广东");
        StubServerRule.await(() -> find(activity, "深圳市") != null);
        activity.onBackPressed();
        StubServerRule.await(() -> find(activity, "北京市") != null);
        tap(activity, "浙江");
        tap(activity, "浙江");
        tap(activity, "宁波市");
        assertEquals(10099, shadowOf(activity).getResultCode());
        assertEquals("浙江 330200", shadowOf(activity).getResultIntent().getStringExtra("CantName_prov") + " "
                + shadowOf(activity).getResultIntent().getStringExtra("cityCode"));
    }

    /** In the photo viewer, typing lists matching check items; a ticked value becomes the photo's defect. */
    @Test
    public void defectSearchInThePhotoViewerSetsThePhotosDefect() throws Exception {
        CameraBean photo = CameraTestSupport.slot("附加1", "PT02");
        photo.setPhotoLocalPath(CameraTestSupport.jpegFile(CypAppUtils.getContext().getExternalFilesDir("t"), "p.jpg").getPath());
        photo.setReportCode("R1");
        photo.setEnableSearchCheckItem(1);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoSeeActivity.start(from, new ArrayList<>(Collections.singletonList(photo)), 0, 31002, 0);
        PhotoSeeActivity viewer = CheckUi.next(from);
        StubServerRule.await(() -> { // the check items arrive from the server after the screen opens
            viewer.photo_see_input_edt.setText("");
            viewer.photo_see_input_edt.setText("保险");
            return find(viewer, "前保险杠") != null;
        });
        assertNull(find(viewer, "发动机盖"));
        tap(viewer, "前保险杠");
        tap(viewer, "凹陷");
        viewer.photo_see_upload_tv.performClick();
        assertEquals("前保险杠凹陷", ((TextView) viewer.findViewById(R.id.toolbar_title_tv)).getText().toString());
        assertEquals("A1", photo.getAddDefectDataBean().getAppearance().get(0).getPhotoAreaCode());
    }
}

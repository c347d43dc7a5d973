package com.velvimex.socialdetection.checks.fragment;

import static com.velvimex.socialdetection.checks.adapter.CheckUi.find;
import static com.velvimex.socialdetection.checks.adapter.CheckUi.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.activity.BrandActivity;
import com.velvimex.socialdetection.checks.activity.DetectionLocationActivity;
import com.velvimex.socialdetection.checks.activity.LocationCarPointActivity;
import com.velvimex.socialdetection.checks.adapter.CheckUi;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.checks.event.CloudCheckFilmDetectionEvent;
import com.velvimex.socialdetection.checks.model.CloudDetectionModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServerRule;

/** The brand/series/model picker and the location pickers, answered by the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class PickersServerTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /** What the pickers post on RxBus2. */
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

    private BrandActivity openBrands(boolean chooseModel) throws Exception {
        RxBus2.get().register(posted);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        if (chooseModel) {
            BrandActivity.startFromChoose(from);
        } else {
            BrandActivity.start(from);
        }
        return CheckUi.next(from);
    }

    /** Job 6 (mode 1): letter index, scan history, then brand → series → model returns the model. */
    @Test
    public void historyBrandDrillsDownToTheChosenModel() throws Exception {
        JSONObject form = new JSONObject().put("vin", "LFMAP86C0L0123456").put("modelId", "20101").put("modelCode", "Standard");
        Object[] code = new Object[1];
        new CloudDetectionModel().saveCloudInfoMode(CypAppUtils.getContext(), form, new com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack() {
            @Override public void onSuccess(Object result) { code[0] = result; }
            @Override public void onFailure(String message, Exception ex) { code[0] = message; }
        });
        StubServerRule.await(() -> code[0] != null);

        BrandActivity activity = openBrands(true);
        StubServerRule.await(() -> find(activity, "本田") != null);
        BrandSeriesFragment fragment = (BrandSeriesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_brand_series);
        assertArrayEquals(new String[]{"历", "B", "D", "F"}, fragment.gather_brand_letter_sbl.getLetters());
        fragment.gather_brand_letter_sbl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5,
                fragment.gather_brand_letter_sbl.getHeight() * 7 / 8f, 0));
        assertEquals("F", fragment.gather_brand_center_letter_tv.getText().toString());

        // the brand of the handed-in report's model heads the list as history
        assertNotNull(find(activity, "丰田"));
        tap(activity, "丰田");
        tap(activity, "卡罗拉");
        tap(activity, "2021款 1.2T S-CVT 精英版");
        RxBusLicenceEvent picked = (RxBusLicenceEvent) posted.events.get(0);
        assertEquals(31011, (int) picked.getId());
        assertEquals("20101", picked.getCarTypeID());
        assertTrue(activity.isFinishing());
    }

    /** Job 6 (mode 0): a search hit returns its series at once. */
    @Test
    public void searchHitReturnsItsSeries() throws Exception {
        BrandActivity activity = openBrands(false);
        StubServerRule.await(() -> find(activity, "宝马") != null);
        BrandSeriesFragment fragment = (BrandSeriesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_brand_series);
        fragment.brand_search_edit.setText("凯美");
        tap(activity, "凯美瑞");
        CloudCheckFilmDetectionEvent picked = (CloudCheckFilmDetectionEvent) posted.events.get(0);
        assertEquals("202|凯美瑞|2|丰田", picked.getSeriesId() + "|" + picked.getSeriesName() + "|" + picked.getBrandId() + "|" + picked.getBrandName());
        assertTrue(activity.isFinishing());
    }

    private static <T extends Activity> T open(Class<T> type, int flag) {
        Intent intent = new Intent(CypAppUtils.getContext(), type);
        intent.putExtras(new Bundle());
        intent.putExtra("flag", flag);
        intent.putExtra("CantCode", "110100");
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Job 11: province → city returns both with 10082; back from the cities shows the provinces again. */
    @Test
    public void quickEntryLocationReturnsProvinceAndCity() throws Exception {
        LocationCarPointActivity activity = open(LocationCarPointActivity.class, 10082);
        tap(activity, "广东");
        StubServerRule.await(() -> find(activity, "深圳市") != null);
        activity.onBackPressed();
        assertNull(find(activity, "深圳市"));
        tap(activity, "广东");
        tap(activity, "深圳市");
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(10082, shadow.getResultCode());
        Bundle result = shadow.getResultIntent().getExtras();
        assertEquals("广东 深圳市 440000 440300", result.getString("CantName_prov") + " " + result.getString("CantName_city")
                + " " + result.getString("provCode") + " " + result.getString("cityCode"));
        assertTrue(activity.isFinishing());
    }

    /** Job 12: the province list opens its cities (10080); the car points of a city are listed (10081). */
    @Test
    public void provinceOpensCitiesAndCityListsCarPoints() throws Exception {
        LocationCarPointActivity provinces = open(LocationCarPointActivity.class, 10080);
        tap(provinces, "浙江");
        StubServerRule.await(() -> find(provinces, "宁波市") != null);
        assertNull(find(provinces, "上海"));

        LocationCarPointActivity points = open(LocationCarPointActivity.class, 10081);
        StubServerRule.await(() -> find(points, "海淀区西三旗车点") != null);
        assertNotNull(find(points, "朝阳区十里河车点"));
        assertNull(find(points, "浦东新区康桥车点"));
    }

    /** Job 13: located city in the header, province → city returns 10099 and is kept as history for the next visit. */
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
}

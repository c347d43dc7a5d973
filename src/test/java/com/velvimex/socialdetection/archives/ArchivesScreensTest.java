package com.velvimex.socialdetection.archives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.archives.activity.ArchivesCarBigpicActivity;
import com.velvimex.socialdetection.archives.activity.ArchivesCarDetailActivity;
import com.velvimex.socialdetection.archives.activity.ArchivesCommonBridgeActivity;
import com.velvimex.socialdetection.archives.bean.ArchivesCarDetailBasicBean;
import com.velvimex.socialdetection.archives.bean.ArchivesPhotoListBean;
import com.velvimex.socialdetection.cameras.CameraTestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServerRule;

/** The car archive detail, its top part and banner, the big pictures and the H5 bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ArchivesScreensTest {

    private static final String DETAIL = "{\"code\":200,\"msg\":\"ok\",\"data\":{"
            + "\"basicInfo\":{\"carVin\":\"LSVAA4182E2123456\",\"license\":\"京A12345\",\"location\":\"北京\","
            + "\"productName\":\"大众 朗逸 2018款\",\"photoList\":[{\"description\":\"左前45度\","
            + "\"originalPicPath\":\"https://img.example/1.jpg\",\"picPath\":\"https://img.example/1s.jpg\"},"
            + "{\"description\":\"正后\",\"originalPicPath\":\"https://img.example/2.jpg\",\"picPath\":\"https://img.example/2s.jpg\"}]},"
            + "\"evaluation\":{\"evaluationStatus\":\"4\",\"buyCarPrice\":\"8.50\",\"sellerCarPrice\":\"9.20\","
            + "\"newCarPrice\":\"12.00\",\"buyCarPriceSwitch\":1,\"sellerCarPriceSwitch\":1,\"appraiser\":\"张三\"},"
            + "\"orderList\":[{\"key\":\"订单号\",\"value\":\"O1\"}],\"goodList\":[{\"key\":\"表显里程\",\"value\":\"3万公里\"}],"
            + "\"reportInfo\":{\"reportUrl\":\"https://h5.example/report\",\"reportList\":[{\"reportName\":\"外观\","
            + "\"reportStatus\":1,\"exceptionItem\":[{\"key\":\"左前门\",\"value\":\"划痕\"}]}],\"insuranceStatus\":2,"
            + "\"insuranceCount\":3,\"insuranceUrl\":\"https://h5.example/insurance\",\"repairStatus\":2,\"repairCount\":1,"
            + "\"repairUrl\":\"https://h5.example/repair\",\"illegalStatus\":0,\"illegalCount\":0,"
            + "\"quickPricing\":\"valuation/quick_pricing\",\"evaluationHelperUrl\":\"https://h5.example/help\"}}}";

    private Activity from;

    @Before
    public void setUp() throws Exception {
        CameraTestSupport.start();
        CameraTestSupport.routes();
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent next() {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    @Test
    public void garageDetailIsInjectedLoadedAndShown() throws Exception {
        ArchivesCarDetailActivity.navigateToGarageDetail(from, "R300", "E300", "/sdcard/l.jpg", "7", "U1", "LSVAA4182E2123456");
        Intent intent = next();
        assertEquals(ArchivesCarDetailActivity.class.getName(), intent.getComponent().getClassName());
        final ArchivesCarDetailActivity activity = Robolectric.buildActivity(ArchivesCarDetailActivity.class, intent).setup().get();
        assertEquals("R300", activity.getReportCode());
        assertEquals("E300", activity.getEvaluationNo());
        assertEquals("7", activity.getVType());

        // Without the server replacement the detail request fails: the error view is shown.
        // The detail the server returns is then handed to the screen as the presenter does.
        activity.callBackBase(new Gson().fromJson(DETAIL, ArchivesCarDetailBasicBean.class));
        final TextView carName = activity.findViewById(R.id.car_details_top_carname_tv);
        StubServerRule.await(() -> "大众 朗逸 2018款".equals(carName.getText().toString()));
        assertEquals("京A12345", ((TextView) activity.findViewById(R.id.car_details_base_license_tv)).getText().toString());
        assertEquals("8.50", ((TextView) activity.findViewById(R.id.car_detail_buy_price_tv)).getText().toString());
        assertEquals("(3条)", ((TextView) activity.findViewById(R.id.car_detail_insurance_count_tv)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.check_valuation_quick_pricing).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.car_appraiser).getVisibility());
        TextView counter = activity.findViewById(R.id.car_detail_banner_total_tv);
        assertTrue(counter.getText().toString(), counter.getText().toString().contains("2"));

        // The insurance row opens its H5 page through the bridge route.
        activity.findViewById(R.id.car_detail_insurance_ll).performClick();
        Intent bridge = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArchivesCommonBridgeActivity.class.getName(), bridge.getComponent().getClassName());
        assertEquals("https://h5.example/insurance", bridge.getStringExtra("webUrl"));
        assertEquals("保险记录", bridge.getStringExtra("webTitle"));
    }

    @Test
    public void detailWithoutReportInfoIsShown() throws Exception {
        ArchivesCarDetailActivity.navigateToGarageDetail(from, "R301", "E301", "/sdcard/l.jpg", "7", "U1", "LSVAA4182E2123456");
        final ArchivesCarDetailActivity activity = Robolectric.buildActivity(ArchivesCarDetailActivity.class, next()).setup().get();
        ArchivesCarDetailBasicBean detail = new Gson().fromJson(DETAIL, ArchivesCarDetailBasicBean.class);
        detail.getData().setReportInfo(null);

        activity.callBackBase(detail);
        final TextView carName = activity.findViewById(R.id.car_details_top_carname_tv);
        StubServerRule.await(() -> "大众 朗逸 2018款".equals(carName.getText().toString()));
        assertEquals("京A12345", ((TextView) activity.findViewById(R.id.car_details_base_license_tv)).getText().toString());
    }

    @Test
    public void bigPicturesPageThroughThePhotos() {
        List<ArchivesPhotoListBean> photos = new Gson().fromJson(DETAIL, ArchivesCarDetailBasicBean.class)
                .getData().getBasicInfo().getPhotoList();
        ArchivesCarBigpicActivity.launch(from, photos, 1);
        Intent intent = next();
        ArchivesCarBigpicActivity activity = Robolectric.buildActivity(ArchivesCarBigpicActivity.class, intent).setup().get();
        assertEquals("正后", ((TextView) activity.findViewById(R.id.car_bigpic_desc_tv)).getText().toString());
        activity.findViewById(R.id.car_bigpic_back_llyt).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bridgeLoadsThePageAndClosesOnTheH5Command() throws Exception {
        ArchivesCommonBridgeActivity.navigateToCommonBridge(from, "https://h5.example/repair", "维修保养", false);
        Intent intent = next();
        ArchivesCommonBridgeActivity activity = Robolectric.buildActivity(ArchivesCommonBridgeActivity.class, intent).setup().get();
        BridgeWebView webView = activity.findViewById(R.id.JsBridgeWebView);
        assertEquals("https://h5.example/repair", shadowOf(webView).getLastLoadedUrl());

        JSONObject message = new JSONObject().put("handlerName", "appCommFun")
                .put("data", "{\"type\":\"closeCwz\"}").put("callbackId", "cb_9");
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "jsbridge://message/" + Uri.encode(message.toString()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}

package com.velvimex.socialdetection.checks.activity;

import static com.velvimex.socialdetection.checks.activity.CloudFlowSupport.field;
import static com.velvimex.socialdetection.checks.activity.CloudFlowSupport.follow;
import static com.velvimex.socialdetection.checks.activity.CloudFlowSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.cameras.CameraTestSupport;
import com.velvimex.socialdetection.checks.bean.RxBusTradingHallEvent;
import com.velvimex.socialdetection.checks.bean.ValuationInfoBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServerRule;

/** The valuation order: created from its link, its licence scanned, photos taken and handed in, then viewed. */
@RunWith(RobolectricTestRunner.class)
public class ValuationListActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private static ValuationListActivity open(String link) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtil.aRouterUriIntent(host, link);
        return follow(host, ValuationListActivity.class);
    }

    @Test
    public void orderIsCreatedWithScannedLicenceAndPhotosThenShownReadOnly() throws Exception {
        login();
        ValuationListActivity order = open("app://seller.m.app.example/valuation/list?vType=1&evaluationNo=abc");
        assertEquals("1", order.vType);
        StubServerRule.await(() -> field(order, "valuationInfo") != null);

        order.ownerNameEdit.setText("王五");
        order.ownerTelEdit.setText("13912345678");
        order.locationLayout.performClick();
        Intent area = shadowOf(order).getNextStartedActivityForResult().intent;
        shadowOf(order).receiveResult(area, Activity.RESULT_OK, new Intent().putExtra("CantName_prov", "北京")
                .putExtra("CantName_city", "北京市").putExtra("provCode", "110000").putExtra("cityCode", "110100"));
        order.scanLayout.performClick();
        Intent camera = shadowOf(order).getNextStartedActivityForResult().intent;
        shadowOf(order).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("recogResult", "LSVAU2180N2183294")
                .putExtra("brandModeNum", "大众汽车SVW71513BM").putExtra("registrationDate", "2021-05-20")
                .putExtra("numPlate", "京A12345").putExtra("engineNum", "EA211778899").putExtra("useNature", "非营运"));

        // a submit without photos names the first missing one
        order.submitButton.performClick();
        assertEquals("请添加行驶证!", ShadowToast.getTextOfLatestToast());

        // the camera screen hands the order back with its photos (event 40013)
        ValuationInfoBean.DataBean info = (ValuationInfoBean.DataBean) field(order, "valuationInfo");
        for (ValuationInfoBean.DataBean.ImageCategoriesBean category : info.getImageCategories()) {
            for (ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean image : category.getImageInfos()) {
                image.setLocalPhotoPath(CameraTestSupport.jpegFile(order.getCacheDir(), image.getPhotoCode() + ".jpg").getAbsolutePath());
            }
        }
        RxBus2.get().post(new RxBusTradingHallEvent(40013, info));
        order.submitButton.performClick();
        StubServerRule.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_message) != null);
        assertEquals(order.getString(R.string.valuation_dialog_message), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.dialog_tv_message)).getText().toString());

        // the view mode loads the stored order (the server finds it by number or VIN) read-only
        ValuationListActivity view = open("app://seller.m.app.example/valuation/list?vType=3&evaluationNo=LSVAU2180N2183294");
        StubServerRule.await(() -> "王五".equals(view.ownerNameEdit.getText().toString()));
        assertEquals("京A12345", view.plateNoEdit.getText().toString());
        assertFalse(view.ownerNameEdit.isEnabled());
    }
}

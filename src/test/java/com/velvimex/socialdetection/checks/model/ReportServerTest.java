package com.velvimex.socialdetection.checks.model;

import static com.velvimex.socialdetection.checks.ChecksKit.data;
import static com.velvimex.socialdetection.checks.ChecksKit.handIn;
import static com.velvimex.socialdetection.checks.ChecksKit.icb;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.businesscomponents.api.URLBuilder;
import com.velvimex.socialdetection.cameras.CameraTestSupport;
import com.velvimex.socialdetection.checks.bean.BodyColourBean;
import com.velvimex.socialdetection.checks.bean.CheckGetPhotoDefectFullInfoBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.GetReportCopyPermission;
import com.velvimex.socialdetection.checks.bean.GoCopyReport;
import com.velvimex.socialdetection.checks.bean.PersonalCenterBean;
import com.velvimex.socialdetection.checks.bean.ReportURLBean;
import com.velvimex.socialdetection.checks.bean.ValuationInfoBean;
import com.velvimex.socialdetection.checks.bean.ValuationResultBean;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServerRule;

/** Reading a handed-in report back: its H5 page, the examiner's counts, copying it, and valuation orders. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ReportServerTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void handedInReportPageCountsCopyAndValuation() throws Exception {
        Context ctx = CypAppUtils.getContext();
        JSONObject form = new JSONObject().put("memberCode", "M1001").put("vin", "LVHFC1650K6012345").put("modelId", "30201")
                .put("license", "粤A88888").put("modelCode", "Standard");
        String code = (String) data(cb -> new CloudDetectionModel().saveCloudInfoMode(ctx, form, cb));
        CloudDetectionInfoBean.DataBean sheet = (CloudDetectionInfoBean.DataBean) data(cb -> new CloudDetectionPhotoModel().initCloudInfoMode(ctx, code, cb));
        String[] photo = CloudDetectionServerTest.upload(ctx, CameraTestSupport.jpegFile(ctx.getCacheDir(), "side.jpg"));
        handIn(ctx, code, sheet, photo[0]);

        CommonModel common = CommonModel.getInstance();
        ReportURLBean.DataBean page = (ReportURLBean.DataBean) data(cb -> common.getReportUrl(ctx, code, cb));
        try (InputStream in = new URL(page.getH5SimpleURL()).openStream()) {
            String html = new String(in.readAllBytes(), "UTF-8");
            assertTrue(html.contains("LVHFC1650K6012345") && html.contains("思域") && html.contains(photo[1]));
        }
        PersonalCenterBean.DataBean me = (PersonalCenterBean.DataBean) data(cb -> common.getPersonalCenter(ctx, "M1001", "U01", cb));
        assertEquals("1", me.getCarDetecNum());
        BodyColourBean colours = (BodyColourBean) data(cb -> common.getBodyColour(ctx, cb));
        assertEquals(6, colours.getData().size());
        CheckGetPhotoDefectFullInfoBean defects = (CheckGetPhotoDefectFullInfoBean) icb(cb -> common.queryDefectFullInfo(ctx, code, cb));
        assertTrue(defects.getData().size() > 0);

        GetReportCopyPermission.GetReportCopyData permission = (GetReportCopyPermission.GetReportCopyData) icb(cb ->
                ReportCopyModel.getInstance().checkCopyPermission(ctx, code, cb));
        assertEquals(1, permission.getReportCopy());
        GoCopyReport copy = (GoCopyReport) icb(cb -> ReportCopyModel.getInstance().submitCopyReport(ctx, code, "S1001", "P01", cb));
        assertNotEquals(code, copy.getData());

        ValuationListModel valuation = new ValuationListModel();
        String order = new JSONObject().put("vin", "LVHFC1650K6012345").put("license", "粤A88888").put("carOwnerName", "李雷")
                .put("photoRecognite", new JSONObject().put("brandModel", "本田思域")).toString();
        ValuationResultBean.DataBean saved = (ValuationResultBean.DataBean) data(cb ->
                valuation.saveValuationListMode(ctx, new URLBuilder.SaveValuationListURLEntity(order, "[]"), cb));
        AtomicReference<ValuationInfoBean.DataBean> found = new AtomicReference<>();
        valuation.queryValuationListMode(ctx, new JSONObject().put("evaluationNo", saved.getEvaluationNo()).toString(), found::set);
        StubServerRule.await(() -> found.get() != null);
        assertEquals("李雷", found.get().getCarOwnerName());
        assertEquals("本田思域", found.get().getBrandModel());
    }
}

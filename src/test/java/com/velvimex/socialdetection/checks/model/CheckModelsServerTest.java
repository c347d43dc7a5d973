package com.velvimex.socialdetection.checks.model;

import static com.velvimex.socialdetection.checks.ChecksKit.ask;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;
import android.widget.TextView;

import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.checks.ChecksKit;
import com.velvimex.socialdetection.checks.bean.*;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.*;
import java.util.*;

import stubserver.StubServerRule;

/** The model calls the other server tests leave out, each answered by the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CheckModelsServerTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private final Activity ctx = Robolectric.buildActivity(Activity.class).setup().get();

    private static HashMap<String, String> map(String... kv) {
        HashMap<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    @Test
    public void entryFormLookupsRecognitionAndQuickEntry() throws Exception {
        BrandByVinModel.getInstance().queryBrandByVin(ctx, "LSVAU2180N2183294");
        StubServerRule.await(() -> shadowOf(ctx).peekNextStartedActivity() != null);
        Intent choose = shadowOf(ctx).getNextStartedActivity();
        assertTrue(choose.getComponent().getClassName().endsWith("BrandChooseActivity"));
        assertNotNull(choose.getSerializableExtra("brandByVinBean"));

        CloudDetectionModel cloud = new CloudDetectionModel();
        Object[] sources = ask(InterfaceManage.ICallBackCarSource.class, cb -> cloud.searchCarSourceList(ctx, "1", "110100", "张伟", "", "M1001", cb));
        assertEquals("个人车源-张伟", ((List<CarSourceBean.DataBean>) sources[1]).get(0).getSLongName());
        Object[] none = ask(InterfaceManage.ICallBackCarSource.class, cb -> cloud.searchCarSourceList(ctx, "1", "110100", "赵六", "", "M1001", cb));
        assertEquals("onFailureCarSourceResult", none[0]);
        Object[] mine = ask(InterfaceManage.ICallBackCarSource.class, cb -> cloud.loadCarSourceMode(ctx, "U2003", cb));
        assertEquals("1003", ((List<CarSourceBean.DataBean>) mine[1]).get(0).getSCarSourceID());
        Object[] people = ask(InterfaceManage.ICallBack.class, cb -> cloud.getFollowPeopleList(ctx, "hanmei", cb));
        assertEquals("韩梅梅", ((List<CloudeFollowPeopleBean.DataBean>) people[1]).get(0).getRealName());

        SignModel.getInstance().setContext(ctx);
        Object[] points = ask(InterfaceManage.UICallBack.class, cb -> SignModel.getInstance().queryCarLocation(map("type", "2", "provincesCode", "440000"), cb));
        assertEquals("深圳市", ((List<CarLocationBean>) points[2]).get(1).getName());
        Object[] common = ask(InterfaceManage.CallBackCommon.class, cb -> SignModel.getInstance().queryCarLocationCommon(map("flag", "4", "parentCode", "110100"), cb));
        assertEquals("朝阳区十里河车点", ((List<CarLocationBean>) common[1]).get(0).getName());

        String licence = Base64.encodeToString(ChecksKit.commentedJpeg("vehicleVinNumber=LFMAP8AB1M0123456\nvehicleOwner=李雷"), Base64.NO_WRAP);
        JSONObject image = new JSONObject().put("imgStr", licence);
        Object[] read = ask(InterfaceManage.ICallBackUploadOcrImg.class, cb -> cloud.upLoadOcrRecognizeImg(ctx, image, cb));
        assertEquals("李雷", ((DaLanviTorDrivingLicenseOcrBean) read[1]).getData().getVehicleOwner());

        JSONObject quick = new JSONObject().put("Vin", "LFMAP8AB1M0123456").put("YscInputInfo", new JSONObject().put("MemberCode", "M1001"));
        Object[] stocked = ask(ICommonDataCallBack.class, cb -> cloud.saveQuickInfoMode(ctx, quick, cb));
        assertEquals("onSuccess", stocked[0]);
        List<Object[]> again = new ArrayList<>();
        cloud.saveQuickInfoMode(ctx, quick, ChecksKit.recorder(ICommonDataCallBack.class, again));
        StubServerRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog already = ShadowDialog.getLatestDialog();
        assertEquals("老板,此车已在您的库存中.", ((TextView) already.findViewById(R.id.dialog_tv_message)).getText().toString());
        assertTrue("no answer to the caller", again.isEmpty());

        String rc = ChecksKit.cloudReport(ctx, "LSVAU2180N2183294", "京A12345");
        Object[] shown = ask(InterfaceManage.CallBackShowCloudDetection.class, cb -> cloud.showCloudInfoMode(ctx, rc, cb));
        assertEquals("京A12345", ((ShowCloudDetectionInfoBean.DataBean) shown[1]).getLicense());
    }

    @Test
    public void reportCallsOfStepTwoAndTheirAnswers() throws Exception {
        String rc = ChecksKit.cloudReport(ctx, "LSVAU2180N2183294", "京A12345");
        CloudDetectionPhotoModel photos = new CloudDetectionPhotoModel();
        Object[] status = ask(InterfaceManage.CallBackCarValuationStatus.class, cb -> photos.getCarValuationStatusModel(ctx, rc, "M1001", cb));
        assertEquals("0", ((CarValuationStatusBean.DataBean) status[1]).getServiceType());
        Object[] sku = ask(InterfaceManage.CallBackSku.class, cb -> photos.getSkuModel(ctx, "1", "M1001", "", "", "", "", cb));
        assertEquals("199.00", ((SkuBean.DataBean) sku[1]).getMarketPrice());
        Object[] records = ask(InterfaceManage.ICallBackResult.class, cb -> photos.getWeiBaoSearchModel(ctx, rc, cb));
        assertEquals(1, ((WeiBaoSearchBean.DataBean) records[1]).getResultStatus());

        EcuAccountBean.DataBean account = (EcuAccountBean.DataBean) ask(ICommonDataCallBack.class, cb -> ECUModel.getInstance().getEcuAccountData(ctx, cb))[1];
        assertFalse(account.getServicePwd().isEmpty());
        assertEquals("onFailure", ask(ICommonDataCallBack.class, cb -> ECUModel.getInstance().seeEcuData(ctx, rc, cb))[0]);
        JSONObject upload = new JSONObject().put("reportCode", rc);
        assertEquals("1", ask(InterfaceManage.CallBackUpLoadDetectionData.class, cb -> CommonModel.getInstance().uploadDetectionData(ctx, upload, cb))[1]);
        ValuationInfoBean.DataBean sheet = (ValuationInfoBean.DataBean) ask(InterfaceManage.CallBackValuationInfo.class, cb ->
                new ValuationListModel().requestValuationInfo(ctx, "LSVAU2180N2183294", cb))[1];
        assertFalse(sheet.getImageCategories().isEmpty());

        // a defect outside the check list: the photo is read on upload, then saved with its remark
        File defect = new File(ctx.getCacheDir(), "scratch.jpg");
        try (FileOutputStream out = new FileOutputStream(defect)) {
            out.write(ChecksKit.commentedJpeg("x=1"));
        }
        SocialDetectionPhotoModel model = new SocialDetectionPhotoModel();
        OtherSyncAiBean uploaded = (OtherSyncAiBean) ask(InterfaceManage.UICallBack.class, cb -> model.uploadSyncImage(ctx, rc, defect, cb))[2];
        AdditionalTypeListItemBean item = new AdditionalTypeListItemBean();
        item.setPhotoPath(uploaded.getData().getRelativePath());
        item.setRemark("后备箱底板锈蚀");
        OtherDefecterBean others = new OtherDefecterBean();
        others.data = new ArrayList<>(Collections.singletonList(item));
        assertEquals("onSuccess", ask(ICommonDataCallBack.class, cb -> model.saveOtherDefectInfo(ctx, "1", rc, others, cb))[0]);
        OtherDefecterBean saved = (OtherDefecterBean) ask(ICommonDataCallBack.class, cb -> model.loadOtherDefectInfo(ctx, rc, cb))[1];
        assertEquals("后备箱底板锈蚀", saved.data.get(0).getRemark());
        assertTrue(saved.data.get(0).getFullPhotoPath().endsWith(uploaded.getData().getRelativePath()));
    }
}

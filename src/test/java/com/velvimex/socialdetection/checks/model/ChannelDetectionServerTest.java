package com.velvimex.socialdetection.checks.model;

import static com.velvimex.socialdetection.checks.ChecksKit.ask;
import static com.velvimex.socialdetection.checks.ChecksKit.commentedJpeg;
import static com.velvimex.socialdetection.checks.ChecksKit.data;
import static com.velvimex.socialdetection.checks.ChecksKit.icb;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonInitCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonSocialCallBack;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.bean.DaLanviTorDrivingLicenseOcrBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionPhotoSubmitBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionConfigBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionPhotoBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import stubserver.StubServerRule;

/**
 * The channel detection flow against the server replacement: a report for a shop's product, the config-driven
 * vehicle form saved and shown again, step 2's settings, and a defect check saved and read back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ChannelDetectionServerTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private static SocialDetectionConfigBean.DataBean.FieldConfigListBean field(SocialDetectionConfigBean config, String code) {
        for (SocialDetectionConfigBean.DataBean.FieldConfigListBean f : config.getData().getFieldConfigList()) {
            if (code.equals(f.getFieldCode())) {
                return f;
            }
        }
        throw new AssertionError("no field " + code);
    }

    private static JSONObject value(String code, String value) throws Exception {
        return new JSONObject().put("fieldCode", code).put("fieldValue", value);
    }

    @Test
    public void formConfigStepTwoAndADefectCheck() throws Exception {
        Context ctx = CypAppUtils.getContext();
        SocialDetectionConfigModel config = SocialDetectionConfigModel.getInstance();
        String report = (String) icb(cb -> config.loadReport(ctx, "S1001", "P01", cb));
        assertTrue(report, report.startsWith("R"));
        SocialDetectionConfigBean empty = (SocialDetectionConfigBean) icb(cb -> config.loadConfig(ctx, report, cb));
        assertEquals("", field(empty, "vin").getFieldValue());

        JSONArray values = new JSONArray().put(value("vin", "LSVAU2180N2183294")).put(value("license", "京A12345"))
                .put(value("modelId", "10101")).put(value("registerDate", "2021-05-20")).put(value("mileage", "3.2"))
                .put(value("bodyColor", "1")).put(value("useNature", "1"));
        JSONObject form = new JSONObject().put("reportCode", report).put("draft", "0").put("detectFieldList", values);
        Object saved = data(cb -> new SocialDetectionModel().saveCloudInfoMode(ctx, form, cb));
        assertFalse(String.valueOf(saved), String.valueOf(saved).startsWith("FAIL"));

        SocialDetectionConfigBean filled = (SocialDetectionConfigBean) icb(cb -> config.loadConfig(ctx, report, cb));
        assertEquals("LSVAU2180N2183294", field(filled, "vin").getFieldValue());
        assertEquals("白色", field(filled, "bodyColor").getFieldValueDesc());
        assertEquals("大众 朗逸 2021款 1.5L 自动舒适版", field(filled, "modelId").getFieldValueDesc());

        // licence recognition: the stand-in reads the fields the photo carries in its JPEG comment
        String licence = android.util.Base64.encodeToString(commentedJpeg("vehicleVinNumber=LSVAU2180N2183294\nvehiclePlateNumber=京A12345"),
                android.util.Base64.NO_WRAP);
        JSONObject scan = new JSONObject().put("imgStr", licence).put("reportCode", report);
        Object[] ocr = ask(InterfaceManage.ICallBackUploadOcrImg.class, cb -> new SocialDetectionModel().uploadDrivingLicenseOcr(ctx, scan, cb));
        assertEquals("京A12345", ((DaLanviTorDrivingLicenseOcrBean) ocr[1]).getData().getVehiclePlateNumber());
        SocialDetectionConfigBean withPhoto = (SocialDetectionConfigBean) icb(cb -> config.loadConfig(ctx, report, cb));
        assertTrue(withPhoto.getData().getFunctionConfigList().get(0).getPhotoUrl().startsWith("https://img.example/"));

        SocialDetectionPhotoBean step2 = (SocialDetectionPhotoBean) ask(ICommonInitCallBack.class, cb ->
                new SocialDetectionInitSavePhotoModel().getInitCloudDetectionConfig(ctx, report, cb))[1];
        assertEquals(2, step2.getData().getAppearancePointInfos().size());
        assertFalse(step2.getData().getAppearancePointInfos().get(0).isFinished());

        // the appearance check of the front bumper: "has defects", scratches, with a photo
        SocialDetectionPhotoModel defects = new SocialDetectionPhotoModel();
        AccidentDefecterBean appearance = (AccidentDefecterBean) data(cb -> defects.loadAppearanceData(ctx, report, cb));
        AccidentDefecterBean.DataBean bumper = appearance.getData().get(0);
        assertEquals("B01", bumper.getPointCode());
        AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean damaged = bumper.getQuestions().get(0).getAnswers().get(1);
        damaged.setChecked(1);
        damaged.getDefectItems().get(0).selected = 1;
        AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photo = new AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean();
        photo.setPhotoId("P1");
        photo.setPhotoURL("detect/bumper.jpg");
        photo.setDefectValueCode(damaged.getDefectItems().get(0).getDefectValueCode());
        damaged.setPhotoList(new ArrayList<>(java.util.Collections.singletonList(photo)));
        Object submitted = data(cb -> SocialDetectionPhotoModel.submitAppearanceInfo(ctx, report, bumper, cb));
        assertFalse(String.valueOf(submitted), String.valueOf(submitted).startsWith("FAIL"));

        AccidentDefecterBean again = (AccidentDefecterBean) data(cb -> defects.loadAppearanceData(ctx, report, cb));
        AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean back = again.getData().get(0).getQuestions().get(0).getAnswers().get(1);
        assertEquals(1, back.getChecked());
        assertEquals(1, back.getDefectItems().get(0).selected);
        assertEquals("detect/bumper.jpg", back.getPhotoList().get(0).getPhotoURL());

        // step 2 saved as a draft: the remark comes back with the settings
        SocialDetectionPhotoSubmitBean draft = new SocialDetectionPhotoSubmitBean();
        draft.setReportCode(report);
        draft.setCarRemark("前保险杠有轻微划痕");
        draft.setDraft(1);
        ask(ICommonSocialCallBack.class, cb -> new SocialDetectionInitSavePhotoModel().saveCloudDraftDetectionModel(ctx, draft, cb));
        SocialDetectionPhotoBean.DataBean settings = ((SocialDetectionPhotoBean) ask(ICommonInitCallBack.class, cb ->
                new SocialDetectionInitSavePhotoModel().getInitCloudDetectionConfig(ctx, report, cb))[1]).getData();
        assertEquals("前保险杠有轻微划痕", settings.getCarRemark());
        assertEquals(1, settings.getAppearancePointInfos().get(0).getMessageCount());
    }
}

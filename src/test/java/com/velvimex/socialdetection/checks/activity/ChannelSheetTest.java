package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonSocialCallBack;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.checks.ChecksKit;
import com.velvimex.socialdetection.checks.bean.SocialDetectionPhotoBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.model.SocialDetectionModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServerRule;

/** Channel detection step 2: the sheet of checks, opened from step 1 of a report reopened through the router. */
public class ChannelSheetTest extends ChannelScreenTest {

    private final List<Map<String, Object>> replies = new ArrayList<>();
    private String report;

    private SocialDetectionEntryPhotoActivity openSheet() throws Exception {
        report = ChannelUi.report(true);
        Router.parse("cloudcheck://goOnDetection/cloudDetection?reportCode=" + report + "&carId=C300").call(host, replies::add);
        SocialDetectionEntryActivity entry = ChannelEntryTest.awaitEntry(host);
        ChannelEntryTest.next(entry);
        StubServerRule.await(() -> shadowOf(entry).peekNextStartedActivity() != null);
        SocialDetectionEntryPhotoActivity sheet = ChannelUi.open(ChannelUi.next(entry));
        StubServerRule.await(() -> sheet.findViewById(R.id.have_data_layout).getVisibility() == View.VISIBLE);
        return sheet;
    }

    @Test
    public void entriesOpenTheirScreensAndTheDraftKeepsRemarkGradeAndUrgency() throws Exception {
        SocialDetectionEntryPhotoActivity sheet = openSheet();
        Object[][] entries = {{R.id.process_photo_layout, ProcessPhotoActivity.class}, {R.id.car_photo_layout, CarPhotoActivity.class},
                {R.id.new_video_layout, NewVideoActivity.class}, {R.id.configure_fault_layout, ConfigurationAndFaultSelectionActivity.class},
                {R.id.film_layout, FilmDetectionActivity.class}, {R.id.quick_choose_car_condition, CloudFastCarConditionChoiceActivity.class},
                {R.id.maintenance_layout, WeiBaoSearchWvActivity.class}};
        for (Object[] e : entries) {
            sheet.findViewById((Integer) e[0]).performClick();
            Intent intent = ChannelUi.next(sheet);
            assertEquals(((Class<?>) e[1]).getName(), intent.getComponent().getClassName());
            if (e[1] != WeiBaoSearchWvActivity.class) {
                String code = intent.getStringExtra("reportCode");
                assertEquals(report, code != null ? code : intent.getStringExtra("mReportCode"));
            } else { // the maintenance record report is shown in the web view
                Activity page = ChannelUi.open(intent);
                assertEquals(intent.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.wei_bao_search_wv)).getLastLoadedUrl());
            }
        }

        // remark, fast grade, urgency (asked in a dialog), then "save to draft"
        ((EditText) sheet.findViewById(R.id.defect_info_car_condition_remarks_edt)).setText("左前门有划痕");
        ChannelUi.tap(sheet.findViewById(R.id.quickGradView), "正常");
        sheet.findViewById(R.id.i_need_urgent_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.urgent_dialog_tv_right).performClick();
        assertTrue(((CheckBox) sheet.findViewById(R.id.i_need_urgent_checkbox)).isChecked());
        sheet.findViewById(R.id.toolbar_title_right_tv).performClick();
        StubServerRule.await(() -> "保存草稿成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sheet.isFinishing());
        assertTrue(SharedPrefersUtils.getValue(sheet, "two_photoBean/" + report, "").contains("左前门有划痕"));

        SocialDetectionPhotoBean.DataBean saved = ChannelUi.sheet(report);
        assertEquals("左前门有划痕", saved.getCarRemark());
        assertEquals(1, saved.getUrgentInfo().getHasUrgent());
        assertEquals("正常", saved.getFastGrades().get(0).getTagName());
        assertEquals(1, saved.getFastGrades().get(0).getTagValue());
    }

    @Test
    public void childResultsUpdateTheEntriesAndSubmitNamesTheFirstMissingPart() throws Exception {
        SocialDetectionEntryPhotoActivity sheet = openSheet();
        RxBus2.get().post(new ChildSubmitToParentEvent(FlagBase.PROCESS_PHOTO_FINISHED_FLAG, UploadStatus.SUCCESS));
        RxBus2.get().post(new ChildSubmitToParentEvent(FlagBase.CAR_PHOTO_FINISHED_FLAG, UploadStatus.UPLOADING));
        ChannelUi.idle();
        assertEquals("已添加", ((TextView) sheet.findViewById(R.id.process_photo_status)).getText().toString());
        assertEquals("上传中", ((TextView) sheet.findViewById(R.id.car_photo_status)).getText().toString());
        // an entry still uploading does not open
        sheet.findViewById(R.id.car_photo_layout).performClick();
        assertEquals("车辆照片上传中，请稍等", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(sheet).getNextStartedActivity());

        // the ECU dialog: "no device" is an answer of its own
        sheet.findViewById(R.id.ecu_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ecu_no_tools).performClick();
        assertEquals("无检测设备", ((TextView) sheet.findViewById(R.id.ecu_status)).getText().toString());

        // submit checks the parts in order: procedure photos are done, car photos are not
        sheet.findViewById(R.id.big_submit).performClick();
        assertEquals("请完善车辆照片！", ShadowToast.getTextOfLatestToast());
        assertTrue(replies.isEmpty());

        // back saves a draft (with the ECU answer) and closes the sheet once the server took it
        ChannelUi.toolbarBack(sheet);
        StubServerRule.await(sheet::isFinishing);
        assertEquals("0", ChannelUi.sheet(report).getEcuData());
    }

    /** Film opened from the sheet is for the report's car: a car known only by its VIN shows that VIN's series. */
    @Test
    public void filmOpensForTheReportsCar() throws Exception {
        String report = ChannelUi.report(false);
        JSONArray values = new JSONArray().put(new JSONObject().put("fieldCode", "vin").put("fieldValue", "LFV2A21K5L4012345"));
        JSONObject draft = new JSONObject().put("reportCode", report).put("draft", "1").put("detectFieldList", values);
        ChecksKit.ask(ICommonSocialCallBack.class, cb -> new SocialDetectionModel().saveCloudDraftInfoMode(host, draft, cb));
        Bundle bundle = new Bundle();
        bundle.putString("mReportCode", report);
        bundle.putString("vType", "4");
        IntentUtil.aRouterIntent(host, "/socialdetection/detection_second", bundle);
        SocialDetectionEntryPhotoActivity sheet = ChannelUi.open(ChannelUi.next(host));
        StubServerRule.await(() -> sheet.findViewById(R.id.have_data_layout).getVisibility() == View.VISIBLE);
        sheet.findViewById(R.id.film_layout).performClick();
        FilmDetectionActivity film = ChannelUi.open(ChannelUi.next(sheet));
        StubServerRule.await(() -> film.findViewById(R.id.social_filmdetect_cartype_cl).hasOnClickListeners());
        assertEquals("速腾", ((TextView) film.findViewById(R.id.social_filmdetect_carmodel_et)).getText().toString());
    }
}

package com.velvimex.socialdetection.checks.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.socialdetection.basecomponents.utils.sharedpreferences.SharedPreferencesUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.checks.ChecksKit;
import com.velvimex.socialdetection.checks.bean.ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean;
import com.velvimex.socialdetection.checks.model.SocialDetectionConfigModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.*;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServerRule;

/** Dialogs and pickers, opened with what the screens hand them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CheckDialogsTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static Dialog latest() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static List<NumberPicker> wheels(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Turns the picker's wheels to the given texts and taps its finish button. */
    private static void pick(String title, String... texts) throws Exception {
        StubServerRule.await(() -> latest() != null && latest().isShowing() && latest().findViewById(R.id.picker_title) != null);
        Dialog d = latest();
        assertEquals(title, ((TextView) d.findViewById(R.id.picker_title)).getText().toString());
        List<NumberPicker> wheels = wheels(d.getWindow().getDecorView(), new ArrayList<>());
        for (int i = 0; i < texts.length; i++) {
            wheels.get(i).setValue(Arrays.asList(wheels.get(i).getDisplayedValues()).indexOf(texts[i]));
        }
        d.findViewById(R.id.picker_finish).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void ecuDialogsReportTheTappedChoiceAndUploadDialogCounts() {
        AtomicReference<String> flag = new AtomicReference<>();
        EcuDialogUtils.getInstance().showStartCheckDialog(activity, flag::set);
        Dialog start = latest();
        start.findViewById(R.id.ecu_no_ecu).performClick();
        assertEquals("3", flag.get());
        assertFalse(start.isShowing());
        EcuDialogUtils.getInstance().showSeeResultDialog(activity, flag::set);
        latest().findViewById(R.id.ecu_check_again).performClick();
        assertEquals("2", flag.get());

        UploadDialogUtils upload = new UploadDialogUtils(activity);
        upload.setTotalCount(3);
        upload.show();
        upload.setUploadedCount(2);
        upload.show();
        assertEquals("正在上传(2/3)", ((TextView) upload.findViewById(R.id.upload_num)).getText().toString());
        upload.onBackPressed();
        assertTrue(upload.isShowing());
    }

    @Test
    public void configurationDialogNeedsAMustChoiceAndCancelGivesTheOriginalBack() {
        List<DefectValuesBean> values = new Gson().fromJson("[{\"defectValueCode\":\"1\",\"defectValueName\":\"手动\",\"valueType\":\"1\"},"
                + "{\"defectValueCode\":\"2\",\"defectValueName\":\"自动\",\"valueType\":\"1\"},"
                + "{\"defectValueCode\":\"3\",\"defectValueName\":\"天窗\",\"valueType\":\"2\"}]", new TypeToken<List<DefectValuesBean>>() {
        }.getType());
        AtomicReference<List<DefectValuesBean>> back = new AtomicReference<>();
        ConfigurationDialogUtils dialogs = new ConfigurationDialogUtils();
        dialogs.show(activity, values, back::set);
        Dialog d = latest();
        d.findViewById(R.id.config_dialog_ok).performClick();
        assertNull("no must item chosen", back.get());
        assertTrue(d.isShowing());
        RecyclerView must = d.findViewById(R.id.config_dialog_must_list);
        RecyclerView optional = d.findViewById(R.id.config_dialog_not_must_list);
        must.getChildAt(1).performClick();
        optional.getChildAt(0).performClick();
        d.findViewById(R.id.config_dialog_ok).performClick();
        assertFalse(d.isShowing());
        assertEquals(3, back.get().size());
        assertTrue(back.get().get(1).isSelected() && back.get().get(2).isSelected() && !back.get().get(0).isSelected());

        back.set(null);
        dialogs.show(activity, values, back::set);
        Dialog again = latest();
        ((RecyclerView) again.findViewById(R.id.config_dialog_must_list)).getChildAt(0).performClick();
        again.findViewById(R.id.config_dialog_cancle).performClick();
        assertFalse(back.get().get(0).isSelected());
        assertTrue(back.get().get(1).isSelected());
    }

    @Test
    public void shopAndProductPickersLeadToANewReport() throws Exception {
        List<Object[]> answers = Collections.synchronizedList(new ArrayList<>());
        SocialDetectionConfigModel.getInstance().loadShops(activity, ChecksKit.recorder(InterfaceManage.ICallBack.class, answers));
        pick("服务商户", "广州天河二手车店");
        pick("产品", "寄售检测");
        assertTrue(String.valueOf(ChecksKit.awaitCall(answers, "onCallBackSuccess")[1]).startsWith("R"));

        // a shop with one product goes on without the product picker
        answers.clear();
        SocialDetectionConfigModel.getInstance().loadShops(activity, ChecksKit.recorder(InterfaceManage.ICallBack.class, answers));
        pick("服务商户", "上海浦东二手车店");
        ChecksKit.awaitCall(answers, "onCallBackSuccess");
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView title = d.findViewById(R.id.picker_title);
            assertFalse(d.isShowing() && title != null && "产品".contentEquals(title.getText()));
        }
    }

    @Test
    public void addressPickerUsesTheFetchedAreasAndStartsOnTheGivenOne() throws Exception {
        GetAddressData.fetchAddressData(activity);
        StubServerRule.await(() -> !SharedPreferencesUtils.getString("car", activity, "address_json_data", "").isEmpty());
        AtomicReference<String> picked = new AtomicReference<>();
        new AddressPickerViewUtils(activity).loadAddressData("车辆所在地", "3", "广东/广州市/天河区", (code, text) -> picked.set(code + " " + text));
        pick("车辆所在地");
        assertEquals("440106 广东/广州市/天河区", picked.get());
        new AddressPickerViewUtils(activity).loadAddressData("车辆所在地", "2", "", (code, text) -> picked.set(code + " " + text));
        pick("车辆所在地", "上海", "上海市");
        assertEquals("310100 上海/上海市", picked.get());
    }

    @Test
    public void voiceRemarkReportsWhatTheSpeechEngineHeard() {
        EditText remark = new EditText(activity);
        remark.setText("左前门");
        VoiceUtils voice = new VoiceUtils(activity);
        voice.init();
        voice.setEditText(remark);
        voice.startListening();
        assertEquals(activity.getString(R.string.check_text_begin), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("您好像没有说话哦"));
        assertEquals("左前门", remark.getText().toString());
    }
}

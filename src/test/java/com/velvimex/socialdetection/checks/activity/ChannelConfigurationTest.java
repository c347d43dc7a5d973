package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.checks.ChecksKit;
import com.velvimex.socialdetection.checks.bean.ConfigrationAndFaultSelectionBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionPhotoBean;
import com.velvimex.socialdetection.checks.model.ConfigurationAndFaultSelectionModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import stubserver.StubServerRule;

/** Step 2's configuration and fault selection: required items, the value dialog, submit. */
public class ChannelConfigurationTest extends ChannelScreenTest {

    /** Taps a row, picks a value in its dialog and confirms (rows refuse a tap within a second of the last). */
    private static void pick(Activity screen, String row, String value) throws InterruptedException {
        Thread.sleep(1100);
        ChannelUi.tap(ChannelUi.root(screen), row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        ChannelUi.tap(root, value);
        dialog.findViewById(R.id.config_dialog_ok).performClick();
        ChannelUi.idle();
    }

    @Test
    public void requiredItemsThenSubmitStoresTheChoices() throws Exception {
        String report = ChannelUi.report(true);
        ConfigurationAndFaultSelectionActivity screen = openEntry("/cloudcheck/configuration_and_faultselection", report);
        StubServerRule.await(() -> ChannelUi.shows(ChannelUi.root(screen), "天窗"));

        screen.findViewById(R.id.configuration_submit).performClick();
        assertEquals("天窗尚未确认，暂时无法提交", ShadowToast.getTextOfLatestToast());
        pick(screen, "天窗", "全景天窗");
        pick(screen, "座椅材质", "真皮");
        screen.findViewById(R.id.configuration_submit).performClick();
        assertEquals("空调系统尚未确认，暂时无法提交", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        if (!screen.findViewById(R.id.configuration_fault_list).isShown()) {
            screen.findViewById(R.id.configuration_fault_layout).performClick();
        }
        pick(screen, "空调系统", "正常");
        pick(screen, "电动车窗", "正常");
        screen.findViewById(R.id.configuration_submit).performClick();

        StubServerRule.await(screen::isFinishing);
        assertEquals(1, reported(FlagBase.CONFIGURE_FAULT_FINISHED_FLAG));
        HashMap<String, String> params = new HashMap<>();
        params.put("reportCode", report);
        ConfigrationAndFaultSelectionBean.ConfigrationDataBean data = ((ConfigrationAndFaultSelectionBean) ChecksKit.ui(cb ->
                ConfigurationAndFaultSelectionModel.getInstance().getConfigurationInfo(CypAppUtils.getContext(), params, cb))).getData();
        assertTrue(data.getConfigItems().get(0).getDefectValues().get(2).isSelected());
        assertFalse(data.getConfigItems().get(0).getDefectValues().get(0).isSelected());
        assertTrue(data.getDefectItems().get(1).getDefectValues().get(0).isSelected());
    }

    /** Opens a row's drawer, picks a value and confirms. */
    private static void choose(CarConfigurationActivity screen, String row, String value) throws InterruptedException {
        Thread.sleep(1100);
        ChannelUi.tap(ChannelUi.root(screen), row);
        ViewGroup options = screen.findViewById(R.id.ll_config_options);
        for (int i = 0; i < options.getChildCount(); i++) {
            View option = options.getChildAt(i);
            if (value.equals(((TextView) option.findViewById(R.id.config_tv_content)).getText().toString())) {
                option.performClick();
            }
        }
        screen.findViewById(R.id.tv_ok).performClick();
        ChannelUi.idle();
    }

    @Test
    public void carConfigurationSubmitIsNotTurnedBackIntoADraftOnClose() throws Exception {
        String report = ChannelUi.report(true);
        CarConfigurationActivity.startCarConfiguration(host, report, true);
        CarConfigurationActivity screen = ChannelUi.open(ChannelUi.next(host));
        StubServerRule.await(() -> ChannelUi.shows(ChannelUi.root(screen), "配置选择"));
        ChannelUi.tap(ChannelUi.root(screen), "配置选择");

        screen.findViewById(R.id.act_selected_count).performClick();
        assertEquals("天窗未确认，暂时无法提交", ShadowToast.getTextOfLatestToast());
        choose(screen, "*天窗", "全景天窗");
        choose(screen, "*座椅材质", "真皮");
        Thread.sleep(1100);
        ChannelUi.tap(ChannelUi.root(screen), "配置选择");
        ChannelUi.tap(ChannelUi.root(screen), "故障选择（可选）");
        choose(screen, "*空调系统", "正常");
        choose(screen, "*电动车窗", "正常");
        screen.findViewById(R.id.act_selected_count).performClick();
        StubServerRule.await(screen::isFinishing);
        assertEquals(1, reported(FlagBase.CONFIGURE_FAULT_FINISHED_FLAG));

        // leaving the finished screen must not hand a draft in over the submitted choice
        ChannelUi.closeAll();
        Thread.sleep(1000);
        ChannelUi.idle();
        for (SocialDetectionPhotoBean.DataBean.FunctionsBean f : ChannelUi.sheet(report).getFunctions()) {
            if ("ConfigSelection".equals(f.getFunctionCode())) {
                assertTrue("configuration handed in", f.isFinished());
            }
        }
    }

    @Test
    public void carConfigurationShortcutTappedThenCancelledIsNotSubmitted() throws Exception {
        String report = ChannelUi.report(true);
        CarConfigurationActivity.startCarConfiguration(host, report, true);
        CarConfigurationActivity screen = ChannelUi.open(ChannelUi.next(host));
        StubServerRule.await(() -> ChannelUi.shows(ChannelUi.root(screen), "配置选择"));
        ChannelUi.tap(ChannelUi.root(screen), "配置选择");
        choose(screen, "*天窗", "全景天窗");
        choose(screen, "*座椅材质", "真皮");
        Thread.sleep(1100);
        ChannelUi.tap(ChannelUi.root(screen), "配置选择");
        ChannelUi.tap(ChannelUi.root(screen), "高级配置");
        // a shortcut tapped in the drawer and then cancelled must not be handed in
        ChannelUi.tap(ChannelUi.root(screen), "驾驶辅助");
        ChannelUi.tap(screen.findViewById(R.id.ll_shortcup_options), "定速巡航");
        screen.findViewById(R.id.cancel).performClick();
        ChannelUi.idle();
        Thread.sleep(1100);
        ChannelUi.tap(ChannelUi.root(screen), "高级配置");
        ChannelUi.tap(ChannelUi.root(screen), "故障选择（可选）");
        choose(screen, "*空调系统", "正常");
        choose(screen, "*电动车窗", "正常");
        screen.findViewById(R.id.act_selected_count).performClick();
        StubServerRule.await(screen::isFinishing);

        HashMap<String, String> params = new HashMap<>();
        params.put("reportCode", report);
        ConfigrationAndFaultSelectionBean.ConfigrationDataBean data = ((ConfigrationAndFaultSelectionBean) ChecksKit.ui(cb ->
                ConfigurationAndFaultSelectionModel.getInstance().getConfigurationInfo(CypAppUtils.getContext(), params, cb))).getData();
        assertFalse(data.getAdvanceConfigItems().get(0).getDefectValues().get(0).isSelected());
    }
}

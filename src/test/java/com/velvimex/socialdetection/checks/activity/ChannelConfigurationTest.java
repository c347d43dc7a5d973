package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.checks.bean.ConfigrationAndFaultSelectionBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.model.ConfigurationAndFaultSelectionModel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServerRule;

/** Step 2's configuration and fault selection: required items, the value dialog, submit. */
@RunWith(RobolectricTestRunner.class)
public class ChannelConfigurationTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private final Activity host = ChannelEntryTest.host();
    private final List<Integer> results = new ArrayList<>();

    @After
    public void closeScreens() {
        RxBus2.get().unregister(this);
        ChannelUi.closeAll();
    }

    @Subscribe
    public void onResult(ChildSubmitToParentEvent event) {
        results.add(event.getPointId());
    }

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
        String report = ChannelSheetTest.filledReport();
        Bundle bundle = new Bundle();
        bundle.putString("reportCode", report);
        bundle.putString("vType", "4");
        IntentUtil.aRouterIntent(host, "/cloudcheck/configuration_and_faultselection", bundle);
        ConfigurationAndFaultSelectionActivity screen = ChannelUi.open(ChannelUi.next(host));
        RxBus2.get().register(this);
        StubServerRule.await(() -> screen.findViewById(R.id.configuration_submit).isShown()
                && screen.findViewById(R.id.configuration_basic_list).isShown());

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
        assertTrue(results.contains(FlagBase.CONFIGURE_FAULT_FINISHED_FLAG));
        AtomicReference<Object> got = new AtomicReference<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("reportCode", report);
        ConfigurationAndFaultSelectionModel.getInstance().getConfigurationInfo(CypAppUtils.getContext(), params, (c, o) -> got.set(o));
        StubServerRule.await(() -> got.get() != null);
        ConfigrationAndFaultSelectionBean.ConfigrationDataBean data = ((ConfigrationAndFaultSelectionBean) got.get()).getData();
        assertTrue(data.getConfigItems().get(0).getDefectValues().get(2).isSelected());
        assertFalse(data.getConfigItems().get(0).getDefectValues().get(0).isSelected());
        assertTrue(data.getDefectItems().get(1).getDefectValues().get(0).isSelected());
    }
}

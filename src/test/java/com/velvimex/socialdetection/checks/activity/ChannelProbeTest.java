package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class ChannelProbeTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @After
    public void closeScreens() {
        ChannelUi.closeAll();
    }

    @Test
    public void probe() throws Exception {
        Activity host = ChannelEntryTest.host();
        String report = ChannelSheetTest.filledReport();
        String which = System.getProperty("probe", "app");
        switch (which) {
            case "app": AppearanceActivity.start(host, report, "4", "B01", null); break;
            case "int": InteriorActivity.launch(host, report, "4", "C01", null); break;
            case "acc": DefecterActivity.launch(host, report, "4", "A01", null); break;
            case "fire": FireDefectActivity.launch(host, report, "4", null); break;
            case "power": PowerActivity.launch(host, report, "4", null); break;
            case "water": WaterFallDefectActivity.start(host, report, "4", null); break;
            case "other": OtherDefectActivity.start(host, report, "4", null, "1"); break;
            case "film": FilmDetectionActivity.start(host, "LSJW24G30AS056228", report, "4", 0); break;
            case "carconfig": CarConfigurationActivity.startCarConfiguration(host, report, true); break;
        }
        Activity a = ChannelUi.open(ChannelUi.next(host));
        Thread.sleep(2500);
        ChannelUi.idle();
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        if (which.equals("carconfig")) {
            ChannelUi.tap(ChannelUi.root(a), "配置选择");
            Thread.sleep(1100);
            ChannelUi.idle();
            ChannelUi.tap(ChannelUi.root(a), "*天窗");
            Thread.sleep(300);
            ChannelUi.idle();
        }
        ChannelUi.dump(ChannelUi.root(a), "");
    }
}

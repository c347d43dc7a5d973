package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.otaliastudios.cameraview.CameraShots;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;
import com.velvimex.socialdetection.cameras.CameraAccidentActivity;
import com.velvimex.socialdetection.cameras.CameraBaseActivity;
import com.velvimex.socialdetection.cameras.CameraTestSupport;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionPhotoBean;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import java.util.List;

import stubserver.StubServerRule;

/** The check categories of step 2, each opened as the sheet opens it. */
public class ChannelChecksTest extends ChannelScreenTest {

    private static boolean allFinished(List<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> points) {
        for (SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean p : points) {
            if (!p.isFinished()) {
                return false;
            }
        }
        return !points.isEmpty();
    }

    /** "All normal" then "next part" on every point, until the screen closes after the last one. */
    private void allNormal(Activity screen, String normal) throws Exception {
        StubServerRule.await(() -> ChannelUi.shows(ChannelUi.root(screen), normal));
        for (int guard = 0; guard < 10 && !screen.isFinishing(); guard++) {
            Thread.sleep(1100); // the part buttons refuse a tap within a second of the last
            screen.findViewById(R.id.toolbar_title_right_tv).performClick();
            screen.findViewById(R.id.doneBtn).performClick();
            ChannelUi.idle();
        }
        assertTrue(screen.isFinishing());
    }

    @Test
    public void appearanceInteriorAndAccidentPointsAllNormalAreHandedIn() throws Exception {
        String report = ChannelUi.report(true);

        AppearanceActivity.start(host, report, "4", "B01", null);
        allNormal(ChannelUi.open(ChannelUi.next(host)), "正常");
        InteriorActivity.launch(host, report, "4", "C01", null);
        allNormal(ChannelUi.open(ChannelUi.next(host)), "正常");
        DefecterActivity.launch(host, report, "4", "A01", null);
        allNormal(ChannelUi.open(ChannelUi.next(host)), "正常");

        StubServerRule.await(() -> {
            SocialDetectionPhotoBean.DataBean sheet = ChannelUi.sheet(report);
            return allFinished(sheet.getAppearancePointInfos()) && allFinished(sheet.getInnerPointInfos())
                    && allFinished(sheet.getAccidentPointInfos());
        });
        SocialDetectionPhotoBean.DataBean sheet = ChannelUi.sheet(report);
        assertEquals(sheet.getAppearancePointInfos().size(), reported(FlagBase.APPEARANCE_FINISHED_FLAG));
    }

    @Test
    public void fireAndPowerQuestionsAllNormalAreHandedIn() throws Exception {
        String report = ChannelUi.report(true);

        FireDefectActivity.launch(host, report, "4", null);
        allNormal(ChannelUi.open(ChannelUi.next(host)), "无");
        PowerActivity.launch(host, report, "4", null);
        allNormal(ChannelUi.open(ChannelUi.next(host)), "正常");

        StubServerRule.await(() -> ChannelUi.finished(report, "M_Fire_Photo") && ChannelUi.finished(report, "M_Power_Photo"));
        assertTrue(reported(FlagBase.FIRE_FINISHED_FLAG) > 0);
    }

    /** The screen's data answers while the user has it in the background: the questions show on return. */
    private void answersInTheBackground(Intent intent, String answer) throws Exception {
        TestScheduler io = new TestScheduler(); // holds the request until the screen is in the background
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        ActivityController<Activity> screen;
        try {
            screen = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().pause().saveInstanceState(new Bundle()).stop();
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        io.triggerActions();
        View empty = screen.get().findViewById(R.id.check_empty_view_layout);
        StubServerRule.await(() -> screen.get().getFragmentManager().findFragmentById(R.id.fl_fire_defect) != null
                || empty.getVisibility() == View.VISIBLE);
        screen.restart().resume();
        assertEquals(View.GONE, empty.getVisibility());
        StubServerRule.await(() -> ChannelUi.shows(ChannelUi.root(screen.get()), answer));
        screen.pause().stop().destroy();
    }

    @Test
    public void checkDataAnsweringWhileInTheBackgroundShowsOnReturn() throws Exception {
        String report = ChannelUi.report(true);
        FireDefectActivity.launch(host, report, "4", null);
        answersInTheBackground(ChannelUi.next(host), "无");
        PowerActivity.launch(host, report, "4", null);
        answersInTheBackground(ChannelUi.next(host), "正常");
        AppearanceActivity.start(host, report, "4", "B01", null);
        answersInTheBackground(ChannelUi.next(host), "正常");
        InteriorActivity.launch(host, report, "4", "C01", null);
        answersInTheBackground(ChannelUi.next(host), "正常");
        DefecterActivity.launch(host, report, "4", "A01", null);
        answersInTheBackground(ChannelUi.next(host), "正常");
    }

    @Test
    public void soakWaterItemsArePhotographedRatedAndHandedIn() throws Exception {
        String report = ChannelUi.report(true);
        WaterFallDefectActivity.start(host, report, "4", null);
        WaterFallDefectActivity water = ChannelUi.open(ChannelUi.next(host));
        StubServerRule.await(() -> ChannelUi.shows(ChannelUi.root(water), "座椅滑轨"));

        water.findViewById(R.id.social_defect_waterz_doneBtn).performClick();
        assertEquals("请拍摄座椅滑轨", ShadowToast.getTextOfLatestToast());

        // the soak-water camera: a photo and a rating for each item, then back to the list
        ViewGroup grid = water.findViewById(R.id.social_defect_water_bgv);
        grid.getChildAt(0).findViewById(R.id.defect_item_answer_item_pic_iv).performClick();
        ActivityController<CameraAccidentActivity> camera = Robolectric.buildActivity(CameraAccidentActivity.class,
                ChannelUi.next(water)).setup();
        CameraAccidentActivity shooter = camera.get();
        Field beans = CameraBaseActivity.class.getDeclaredField("cameraBeans");
        beans.setAccessible(true);
        for (int i = 0; i < 3; i++) {
            CameraBean slot = ((List<CameraBean>) beans.get(shooter)).get(i);
            CameraShots.deliver(shooter.camera_preview_new, CameraTestSupport.jpeg(320, 240), 320, 240);
            StubServerRule.await(() -> slot.getPhotoLocalPath() != null && !slot.getPhotoLocalPath().isEmpty());
            View normal = shooter.cloud_defect_item_type_bgv.getAdapter().getView(0, null, shooter.cloud_defect_item_type_bgv);
            normal.findViewById(R.id.use_nature_grid_item_layout).performClick();
            ChannelUi.idle();
        }
        shooter.camera_impl_back_fl.performClick();
        camera.pause().stop().destroy();
        ChannelUi.idle();

        Thread.sleep(1100); // the button refuses a tap within a second of the last
        water.findViewById(R.id.social_defect_waterz_doneBtn).performClick();
        StubServerRule.await(() -> ChannelUi.finished(report, "M_SoakWater_Photo"));
        assertTrue(water.isFinishing());
    }

    @Test
    public void otherDefectsNeedPhotosUnlessOptional() throws Exception {
        String report = ChannelUi.report(true);
        OtherDefectActivity.start(host, report, "4", null, "1");
        OtherDefectActivity must = ChannelUi.open(ChannelUi.next(host));
        StubServerRule.await(() -> ChannelUi.shows(ChannelUi.root(must), "+"));
        must.findViewById(R.id.social_defect_waterz_doneBtn).performClick();
        assertEquals("照片信息不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(must.isFinishing());

        // "other defects" optional for the report: an empty list is handed in
        OtherDefectActivity.start(host, report, "4", null, "2");
        OtherDefectActivity optional = ChannelUi.open(ChannelUi.next(host));
        StubServerRule.await(() -> ChannelUi.shows(ChannelUi.root(optional), "+"));
        optional.findViewById(R.id.social_defect_waterz_doneBtn).performClick();
        StubServerRule.await(optional::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reported(FlagBase.OTHER_PHOTO_FINISHED_FLAG) > 0);
        assertTrue(ChannelUi.finished(report, "M_Other_Photo"));
    }

    @Test
    public void addDefectTagPicksAPartAnItemAndAValue() throws Exception {
        String report = ChannelUi.report(true);
        Bundle bundle = new Bundle();
        bundle.putString("reportCode", report);
        bundle.putInt("tabIndex", 0);
        IntentUtil.aRouterIntent(host, "/cloudcheck/add_defect_tag", bundle);
        AddDefectTagActivity tags = ChannelUi.open(ChannelUi.next(host));
        StubServerRule.await(() -> ChannelUi.shows(ChannelUi.root(tags), "外观"));
        assertEquals(report, tags.reportCode);

        // the left front of the car diagram: its defect items, then the values of one item (the diagram, the
        // item list and the ensure button refuse a tap within a second of the last)
        Thread.sleep(1100);
        tags.findViewById(R.id.car_front_left).performClick();
        DefectItemActivity items = ChannelUi.open(ChannelUi.next(tags));
        assertEquals("A1", items.photoArea);
        Thread.sleep(1100);
        ChannelUi.tap(ChannelUi.root(items), "前保险杠");
        assertFalse(items.findViewById(R.id.iv_ensure).isEnabled());
        ChannelUi.tap(ChannelUi.root(items), "凹陷");
        assertTrue(items.findViewById(R.id.iv_ensure).isEnabled());
        Thread.sleep(1100);
        items.findViewById(R.id.iv_ensure).performClick();

        assertTrue(items.isFinishing());
        assertTrue(tags.isFinishing());
        Bundle values = new Bundle(items.getIntent().getExtras());
        values.putString("checkItemValue", "前保险杠"); // the value list alone, by its route
        IntentUtil.aRouterIntent(host, "/cloudcheck/add_defect_item_value", values);
        DefectItemValueActivity valueList = ChannelUi.open(ChannelUi.next(host));
        assertTrue(ChannelUi.shows(ChannelUi.root(valueList), "破损"));
        RxBusDefectEvent chosen = defects.get(defects.size() - 1);
        assertEquals(Integer.valueOf(50001), chosen.getIndex());
        assertEquals("K0102", chosen.getDefectData().getAppearance().get(0).getDefectItemInfos().get(0).getDValueList().get(0).getDValueCode());
    }
}

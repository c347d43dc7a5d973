package com.velvimex.socialdetection.checks.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;


import com.google.gson.Gson;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.view.multiedit.AccidentMultiEditObserver;
import com.velvimex.socialdetection.basecomponents.view.multiedit.FireMultiEditObserver;
import com.velvimex.socialdetection.checks.activity.AddDefectTagActivity;
import com.velvimex.socialdetection.checks.activity.DefectItemActivity;
import com.velvimex.socialdetection.checks.activity.FireDefectActivity;
import com.velvimex.socialdetection.checks.adapter.CheckTestRoutes;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.bean.FireDefecterBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionPhotoBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.utils.AccentUploadUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import butterknife.ButterKnife;

/**
 * The screens of checks/fragment, run through the real fragments and their layouts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CheckFragmentsTest {

    private static final int CONTAINER = 0x7f7f0001;

    /** Host of the fire page: it must implement FireMultiEditObserver. */
    public static class FireHost extends Activity implements FireMultiEditObserver {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(CONTAINER);
            setContentView(container);
        }

        @Override public void OnsendNextStep(int position, int isLast, FireDefecterBean item) { }
        @Override public void OnsendLastStep(int position, int isLast, FireDefecterBean item) { }
        @Override public void Onselect(boolean isAdd, int position, FireDefecterBean item) { }
        @Override public void onBack() { }
    }

    /** Host of the accident pages: it must implement AccidentMultiEditObserver. */
    public static class AccidentHost extends Activity implements AccidentMultiEditObserver {
        int nextCalls;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(CONTAINER);
            setContentView(container);
        }

        @Override public void OnsendNextStep(int position, int isLast, AccidentDefecterBean.DataBean item) { nextCalls++; }
        @Override public void OnsendLastStep(int position, int isLast, AccidentDefecterBean.DataBean item) { }
        @Override public void Onselect(boolean isAdd, int position, AccidentDefecterBean.DataBean item) { }
        @Override public void onBack() { }
    }

    @Before
    public void setUp() throws Exception {
        CheckTestRoutes.start();
    }

    private static SocialDetectionPhotoBean photoBean(String functionsJson) {
        return new Gson().fromJson("{\"code\":\"200\",\"data\":{\"functions\":" + functionsJson + "}}",
                SocialDetectionPhotoBean.class);
    }

    /** The defect overview shows the fire/water/power rows by function, follows child events, opens the fire page. */
    @Test
    public void defectOverviewShowsRowsFollowsEventsAndOpensTheFirePage() {
        FireHost host = Robolectric.buildActivity(FireHost.class).setup().get();
        DefectInSocialDetectphotosentryFragment fragment = new DefectInSocialDetectphotosentryFragment();
        fragment.photoBean = photoBean("[{\"functionCode\":\"M_Fire_Photo\",\"functionValue\":1},"
                + "{\"functionCode\":\"M_SoakWater_Photo\",\"functionValue\":0},"
                + "{\"functionCode\":\"M_Power_Photo\",\"functionValue\":1,\"finished\":true}]");
        fragment.detectionNo = "R100";
        fragment.detectionType = "1";
        fragment.detectionCode = "";
        host.getFragmentManager().beginTransaction().add(CONTAINER, fragment).commitNow();

        View root = fragment.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.social_defect_fire_ll).getVisibility());
        assertEquals("请检测", ((TextView) root.findViewById(R.id.social_defect_fire_tv)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.social_defect_water_ll).getVisibility());
        assertEquals("已检测", ((TextView) root.findViewById(R.id.defect_power_status)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.accident_defect_ll).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.defect_accident_tip_num).getVisibility());

        RxBus2.get().post(new ChildSubmitToParentEvent(FlagBase.FIRE_FINISHED_FLAG, true));
        assertEquals("已检测", ((TextView) root.findViewById(R.id.social_defect_fire_tv)).getText().toString());

        root.findViewById(R.id.social_defect_fire_layout).performClick();
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(FireDefectActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("R100", started.getStringExtra("reportcode"));
        host.getFragmentManager().beginTransaction().remove(fragment).commitNow();
    }

    /** The fire page lists its questions and refuses "确定" while a chosen answer lacks its photo. */
    @Test
    public void firePageListsQuestionsAndRefusesAnAnswerWithoutPhoto() {
        FireHost host = Robolectric.buildActivity(FireHost.class).setup().get();
        FireFragment fragment = new FireFragment();
        fragment.stepCount = 1;
        fragment.currentStep = 0;
        fragment.caseId = "R200";
        fragment.status = "1";
        fragment.defectBean = new Gson().fromJson("{\"data\":[{\"question\":\"是否火烧\",\"isMust\":1,\"sortCode\":\"1\","
                + "\"answers\":[{\"answerCode\":\"Y_1\",\"answerDesc\":\"是\",\"checked\":1,\"needPhoto\":0},"
                + "{\"answerCode\":\"N_1\",\"answerDesc\":\"否\",\"checked\":0,\"needPhoto\":1}]}]}", FireDefecterBean.class);
        host.getFragmentManager().beginTransaction().add(CONTAINER, fragment).commitNow();
        View root = fragment.getView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);

        TextView done = root.findViewById(R.id.doneBtn);
        assertEquals("确定", done.getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.cancelrl).getVisibility());
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) root.findViewById(R.id.defect_detection_item_xr)).getAdapter().getItemCount());

        done.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("是否火烧选择的异常并没有选择照片", ShadowToast.getTextOfLatestToast());
        assertFalse(host.isFinishing());
    }

    /**
     * An accident page lists its point's questions; "下一部位" waits while the next point is still
     * uploading (this needs the whole bean, which DefecterActivity passes as "accent_accentBigData"),
     * and otherwise checks the page and hands on to the host.
     */
    @Test
    public void accidentPageWaitsForTheNextPointsUploadThenMovesOn() throws Exception {
        AccidentDefecterBean bean = new Gson().fromJson("{\"data\":["
                + "{\"pointCode\":\"P1\",\"questions\":[{\"question\":\"左前翼子板\",\"isMust\":1,\"sortCode\":\"1\","
                + "\"answers\":[{\"answerCode\":\"N_1\",\"answerDesc\":\"正常\",\"checked\":1,\"needPhoto\":1,\"photoList\":[],\"defectItems\":[]}]}]},"
                + "{\"pointCode\":\"P2\",\"questions\":[{\"question\":\"右前翼子板\",\"isMust\":1,\"sortCode\":\"1\","
                + "\"answers\":[{\"answerCode\":\"N_1\",\"answerDesc\":\"正常\",\"checked\":1,\"needPhoto\":1,\"photoList\":[],\"defectItems\":[]}]}]}]}",
                AccidentDefecterBean.class);
        AccidentHost host = Robolectric.buildActivity(AccidentHost.class).setup().get();
        AccentFragment fragment = new AccentFragment();
        Bundle args = new Bundle();
        args.putInt("accent_position", 0);
        args.putInt("accent_total", 2);
        args.putString("reportcode", "R300");
        args.putString("type", "1");
        args.putString("accent_rejectRemark", "");
        args.putSerializable("accent_item", bean.getData().get(0));
        args.putSerializable("accent_accentBigData", bean);
        fragment.setArguments(args);
        host.getFragmentManager().beginTransaction().add(CONTAINER, fragment).commitNow();
        View root = fragment.getView();
        TextView done = root.findViewById(R.id.doneBtn);
        assertEquals("下一部位", done.getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.cancelrl).getVisibility());
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) root.findViewById(R.id.defect_detection_item_xr)).getAdapter().getItemCount());

        AccentUploadUtils uploads = AccentUploadUtils.getInstance();
        assertTrue(uploads.preparePoint("P2", "1", "R300", bean.getData().get(1), bean));
        uploads.getPointStatusMap().get("P2").setBigStatus(UploadStatus.UPLOADING);
        Thread.sleep(1100); // clicks closer than 1 s apart are dropped (DisplayUtil.isFastDoubleClick, wall clock)
        done.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("照片正在上传中，请稍侯！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, host.nextCalls);

        uploads.getPointStatusMap().get("P2").setBigStatus(UploadStatus.SUCCESS);
        Thread.sleep(1100); // clicks closer than 1 s apart are dropped (DisplayUtil.isFastDoubleClick, wall clock)
        done.performClick();
        assertEquals(1, host.nextCalls);
    }

    /** The skeleton picker highlights the area already chosen and opens the defect items of a tapped area. */
    @Test
    public void skeletonPickerHighlightsTheChosenAreaAndOpensATappedOne() throws Exception {
        Gson gson = new Gson();
        CloudAddDefectDataBean.DataBean chosen = gson.fromJson("{\"skeleton\":[{\"photoAreaCode\":\"C4\"}]}",
                CloudAddDefectDataBean.DataBean.class);
        CloudAddDefectDataBean.DataBean areas = gson.fromJson("{\"skeleton\":[{\"photoAreaCode\":\"C1\"},{\"photoAreaCode\":\"C4\"}]}",
                CloudAddDefectDataBean.DataBean.class);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddDefectTagActivity.class);
        intent.putExtra("defectInfo", chosen);
        AddDefectTagActivity host = Robolectric.buildActivity(AddDefectTagActivity.class, intent).setup().get();
        DefectSkeletonFragment fragment = DefectSkeletonFragment.newInstance(areas);
        host.getFragmentManager().beginTransaction().add(host.cloud_fragment_container.getId(), fragment).commitNow();

        assertNotNull(fragment.mSkeletonRightFront.getDrawable());
        assertEquals(null, fragment.mSkeletonLeftFront.getDrawable());

        Shadows.shadowOf(host).clearNextStartedActivities();
        Thread.sleep(1100); // clicks closer than 1 s apart are dropped (DisplayUtil.isFastDoubleClick, wall clock)
        fragment.mSkeletonLeftFront.performClick();
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(DefectItemActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("C1", started.getStringExtra("photoArea"));
    }

    /** The area-picker bindings no screen test above reaches find their views in the layouts they bind. */
    @Test
    public void fragmentBindingsMatchTheirLayouts() {
        LayoutInflater inflater = LayoutInflater.from(org.robolectric.RuntimeEnvironment.getApplication());
        DefectAppearanceFragment appearance = new DefectAppearanceFragment();
        ButterKnife.bind(appearance, inflater.inflate(R.layout.check_fragment_defect_appearance, null));
        assertNotNull(appearance.mCarRightBackDoor);
        DefectInterTrimFragment trim = new DefectInterTrimFragment();
        ButterKnife.bind(trim, inflater.inflate(R.layout.check_fragment_defect_inter_trim, null));
        assertNotNull(trim.mBackSeatThird);
    }
}

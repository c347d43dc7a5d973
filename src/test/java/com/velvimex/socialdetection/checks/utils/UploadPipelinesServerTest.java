package com.velvimex.socialdetection.checks.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.gson.Gson;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean.DataBean.QuestionsBean;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean;
import com.velvimex.socialdetection.checks.bean.FireDefecterBean;
import com.velvimex.socialdetection.checks.bean.GetNewVideoConfigBean;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.bean.WaterDefecterBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.model.CarPhotoModel;
import com.velvimex.socialdetection.checks.model.SocialDetectionConfigModel;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.velvimex.socialdetection.checks.model.UploadImageUtil;
import com.velvimex.socialdetection.checks.model.VideoRecordModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import stubserver.StubServerRule;

/** 1.3 upload pipelines: photos compressed and uploaded, the page handed in, the status posted, the draft kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class UploadPipelinesServerTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private final List<ChildSubmitToParentEvent> events = new ArrayList<>();
    private final Context ctx = CypAppUtils.getContext();
    private final SocialDetectionPhotoModel model = new SocialDetectionPhotoModel();

    @Subscribe
    public void on(ChildSubmitToParentEvent e) {
        events.add(e);
    }

    @Before
    public void register() {
        RxBus2.get().register(this);
    }

    @After
    public void unregister() {
        RxBus2.get().unregister(this);
    }

    private void awaitEvent(int flag, UploadStatus status) throws Exception {
        StubServerRule.await(() -> {
            for (ChildSubmitToParentEvent e : new ArrayList<>(events)) {
                if (e.getPointId() == flag && (status == null ? e.isSubmitted() : e.getUploadStatus() == status)) {
                    return true;
                }
            }
            return false;
        });
    }

    private String report() throws Exception {
        AtomicReference<Object> code = new AtomicReference<>();
        SocialDetectionConfigModel.getInstance().loadReport(ctx, "S1001", "P01", new InterfaceManage.ICallBack<Object>() {
            @Override public void onCallBackFailure(String message) { code.set("FAIL:" + message); }
            @Override public void onCallBackSuccess(Object o) { code.set(o); }
        });
        StubServerRule.await(() -> code.get() != null);
        return (String) code.get();
    }

    private File jpeg(String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        File f = new File(ctx.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    @SuppressWarnings("unchecked")
    private static <T> T data(Consumer<ICommonDataCallBack> request) throws Exception {
        AtomicReference<Object> ref = new AtomicReference<>();
        request.accept(new ICommonDataCallBack() {
            @Override public void onSuccess(Object result) { ref.set(result); }
            @Override public void onFailure(String msg, Exception e) { ref.set("FAIL:" + msg); }
        });
        StubServerRule.await(() -> ref.get() != null);
        return (T) ref.get();
    }

    /** Checks the question's second answer with its first defect and one photo at path. */
    private static AnswersBean damaged(QuestionsBean question, String path) {
        AnswersBean answer = question.getAnswers().get(1);
        answer.setChecked(1);
        answer.getDefectItems().get(0).selected = 1;
        AnswersBean.PhotoListBean photo = new AnswersBean.PhotoListBean();
        photo.setPhotoId("CAMERA_ADD_ICON");
        photo.setDefectValueCode(answer.getDefectItems().get(0).getDefectValueCode());
        photo.photoLocalPath = path;
        answer.setPhotoList(new ArrayList<>(Collections.singletonList(photo)));
        return answer;
    }

    private static String sentPhoto(AccidentDefecterBean bean) {
        return bean.getData().get(0).getQuestions().get(0).getAnswers().get(1).getPhotoList().get(0).getPhotoURL();
    }

    @Test
    public void pointPipelinesUploadThePhotosThenHandThePointIn() throws Exception {
        String rc = report();
        String photo = jpeg("point.jpg").getPath();

        AccidentDefecterBean accident = data(cb -> model.loadAccidentDefectInfo(ctx, rc, cb));
        AccidentDefecterBean.DataBean point = accident.getData().get(0);
        AnswersBean answer = damaged(point.getQuestions().get(0), photo);
        AccentUploadUtils accent = AccentUploadUtils.getInstance();
        assertTrue(accent.preparePoint(point.getPointCode(), "1", rc, point, accident));
        accent.startUpload(point.getPointCode());
        awaitEvent(FlagBase.ACCIDENT_STATUS_FLAG, UploadStatus.SUCCESS);
        assertEquals(UploadStatus.SUCCESS, accent.getUploadStatus(point.getPointCode()));
        assertEquals("", answer.getPhotoList().get(0).getPhotoId());
        String url = answer.getPhotoList().get(0).getPhotoURL();
        assertFalse(url.isEmpty());
        assertTrue(SharedPrefersUtils.getValue(ctx, "defect_accident_" + rc, "").contains(answer.getPhotoList().get(0).photoFullURL));
        assertEquals(url, sentPhoto(data(cb -> model.loadAccidentDefectInfo(ctx, rc, cb))));

        AccidentDefecterBean outside = data(cb -> model.loadAppearanceData(ctx, rc, cb));
        damaged(outside.getData().get(0).getQuestions().get(0), photo);
        AppearanceUploadUtils appearance = AppearanceUploadUtils.getInstance();
        String front = outside.getData().get(0).getPointCode();
        assertTrue(appearance.preparePoint(front, "1", rc, outside.getData().get(0), outside));
        appearance.startUpload(front);
        awaitEvent(FlagBase.APPEARANCE_STATUS_FLAG, UploadStatus.SUCCESS);
        assertEquals(sentPhoto(outside), sentPhoto(data(cb -> model.loadAppearanceData(ctx, rc, cb))));

        AccidentDefecterBean inside = data(cb -> model.loadInteriorData(ctx, rc, cb));
        damaged(inside.getData().get(0).getQuestions().get(0), "/nowhere/seat.jpg");
        InteriorUploadUtils interior = InteriorUploadUtils.getInstance();
        String seat = inside.getData().get(0).getPointCode();
        assertTrue(interior.prepareUpload(seat, "1", rc, inside.getData().get(0), inside));
        interior.startUpload(seat);
        StubServerRule.await(() -> interior.getPointBigStatus(seat) == UploadStatus.FAIL);
    }

    @Test
    public void pagePipelinesUploadThePhotosThenHandThePageIn() throws Exception {
        String rc = report();
        String photo = jpeg("page.jpg").getPath();

        FireDefecterBean fire = data(cb -> model.loadFireDefectInfo(ctx, rc, cb));
        AnswersBean burnt = damaged(fire.data.get(0), photo);
        assertTrue(FireUploadUtils.getInstance().loadData("1", rc, fire));
        awaitEvent(FlagBase.FIRE_FINISHED_FLAG, null);
        assertFalse(burnt.getPhotoList().get(0).getPhotoURL().isEmpty());
        assertEquals("", SharedPrefersUtils.getValue(ctx, "defect_fire_accident_" + rc, "x"));

        FireDefecterBean power = data(cb -> model.loadPowerData(ctx, rc, cb));
        damaged(power.data.get(0), photo);
        assertTrue(PowerUploadUtils.getInstance().checkAndUpload("1", rc, power));
        awaitEvent(FlagBase.POWER_FINISHED_FLAG, null);
        FireDefecterBean powerBack = data(cb -> model.loadPowerData(ctx, rc, cb));
        assertEquals(power.data.get(0).getAnswers().get(1).getPhotoList().get(0).getPhotoURL(),
                powerBack.data.get(0).getAnswers().get(1).getPhotoList().get(0).getPhotoURL());

        WaterDefecterBean water = data(cb -> model.loadWaterDefectInfo(ctx, rc, cb));
        for (WaterDefecterBean.DataBean item : water.data) {
            item.defectValues.get(1).selected = true;
            item.photoLocalPath = photo;
        }
        assertTrue(WaterUploadUtils.getInstance().prepareUpload("1", rc, water));
        awaitEvent(FlagBase.SOAKWATER_FINISHED_FLAG, null);
        WaterDefecterBean waterBack = data(cb -> model.loadWaterDefectInfo(ctx, rc, cb));
        assertEquals(water.data.get(0).defectValues.get(1).getDefectValueCode(), waterBack.data.get(0).defectValueCode);
        assertFalse(waterBack.data.get(0).photoFullUrl.isEmpty());
    }

    @Test
    public void carPhotosAreUploadedThenTheGroupIsSubmitted() throws Exception {
        String rc = report();
        HashMap<String, String> params = new HashMap<>();
        params.put("reportCode", rc);
        AtomicReference<Object> got = new AtomicReference<>();
        CarPhotoModel.getInstance().loadCarPhoto(ctx, params, (c, v) -> got.set(v));
        StubServerRule.await(() -> got.get() != null);
        ProcessPhotoBean.ProcessData group = ((ProcessPhotoBean) got.get()).getData();
        group.setReportCode(rc);
        for (ProcessPhotoBean.ProcessData.ProcessPhotos p : group.getPhotoes()) {
            p.setLocalPhotoPath(jpeg(p.getPhotoCode() + ".jpg").getPath());
        }
        assertTrue(UploadImageUtil.getInstance().prepareUpload("car_photo", "1", group));
        awaitEvent(FlagBase.CAR_PHOTO_FINISHED_FLAG, UploadStatus.SUCCESS);
        got.set(null);
        CarPhotoModel.getInstance().loadCarPhoto(ctx, params, (c, v) -> got.set(v));
        StubServerRule.await(() -> got.get() != null);
        assertEquals(group.getPhotoes().get(0).getPhotoPath(), ((ProcessPhotoBean) got.get()).getData().getPhotoes().get(0).getPhotoPath());

        // a required photo that was never taken stops the group before any upload
        ProcessPhotoBean.ProcessData missing = new Gson().fromJson(new Gson().toJson(group), ProcessPhotoBean.ProcessData.class);
        missing.getPhotoes().get(0).setLocalPhotoPath("");
        missing.getPhotoes().get(0).setPhotoPath("");
        missing.getPhotoes().get(0).setRequire(1);
        assertFalse(UploadImageUtil.getInstance().prepareUpload("car_photo", "1", missing));
        assertEquals("请添加未拍照片!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordedVideosAreUploadedThenTheConfigIsSaved() throws Exception {
        String rc = report();
        HashMap<String, String> params = new HashMap<>();
        params.put("reportCode", rc);
        AtomicReference<Object> got = new AtomicReference<>();
        VideoRecordModel.getNewVideoConfig(ctx, params, (c, v) -> got.set(v));
        StubServerRule.await(() -> got.get() != null);
        GetNewVideoConfigBean.NewVideoConfigDataBean config = ((GetNewVideoConfigBean) got.get()).getData();
        GetNewVideoConfigBean.NewVideoConfigDataBean.NewVideos first = config.getVideoIds().get(0);
        File clip = new File(ctx.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        first.setVideoLocalPath(clip.getPath());
        first.setCompress(true);

        // as NewVideoActivity hands them over on submit
        UploadVideoUtils videos = UploadVideoUtils.getInstance();
        videos.setReportCode(rc);
        videos.setConfig(config);
        videos.setVideoList(new ArrayList<>(Collections.singletonList(first)));
        videos.startUpload();
        awaitEvent(FlagBase.NEW_VIDEO_FINISHED_FLAG, UploadStatus.SUCCESS);
        assertEquals("", SharedPrefersUtils.getValue(ctx, "new_video_detection/" + rc, "x"));
        assertTrue(first.getVideoAddress().startsWith(config.getVodAddress()));
        try (InputStream in = new URL(first.getVideoAddress()).openStream()) {
            assertArrayEquals(Files.readAllBytes(clip.toPath()), in.readAllBytes());
        }
    }
}

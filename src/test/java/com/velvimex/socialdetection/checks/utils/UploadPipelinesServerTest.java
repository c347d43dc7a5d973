package com.velvimex.socialdetection.checks.utils;

import static org.junit.Assert.*;

import android.content.Context;

import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.cameras.CameraTestSupport;
import com.velvimex.socialdetection.checks.ChecksKit;
import com.velvimex.socialdetection.checks.bean.*;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean.DataBean.QuestionsBean;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.model.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.function.Consumer;

import stubserver.StubServerRule;

/** Upload pipelines: photos compressed and uploaded, the page or point handed in, its status posted, the draft kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class UploadPipelinesServerTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private final ChecksKit.Bus bus = new ChecksKit.Bus();
    private final Context ctx = CypAppUtils.getContext();
    private final SocialDetectionPhotoModel model = new SocialDetectionPhotoModel();

    @Before
    public void register() {
        RxBus2.get().register(bus);
    }

    @After
    public void unregister() {
        RxBus2.get().unregister(bus);
    }

    private void awaitEvent(int flag, UploadStatus status) throws Exception {
        StubServerRule.await(() -> {
            for (ChildSubmitToParentEvent e : bus.of(ChildSubmitToParentEvent.class)) {
                if (e.getPointId() == flag && (status == null ? e.isSubmitted() : e.getUploadStatus() == status)) {
                    return true;
                }
            }
            return false;
        });
    }

    /** The draft an upload singleton keeps, read through its own context (it keeps the first application's). */
    private static String draft(Object uploads, String key) throws Exception {
        for (java.lang.reflect.Field f : uploads.getClass().getDeclaredFields()) {
            if (Context.class.isAssignableFrom(f.getType())) {
                f.setAccessible(true);
                return SharedPrefersUtils.getValue((Context) f.get(uploads), key, "x");
            }
        }
        throw new AssertionError("no context");
    }

    @SuppressWarnings("unchecked")
    private static <T> T data(Consumer<ICommonDataCallBack> request) throws Exception {
        return (T) ChecksKit.ask(ICommonDataCallBack.class, request::accept)[1];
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
        String rc = ChecksKit.channelReport(ctx);
        String photo = CameraTestSupport.jpegFile(ctx.getCacheDir(), "point.jpg").getPath();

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
        assertTrue(draft(accent, "defect_accident_" + rc).contains(answer.getPhotoList().get(0).photoFullURL));
        assertEquals(url, sentPhoto(data(cb -> model.loadAccidentDefectInfo(ctx, rc, cb))));

        AccidentDefecterBean inside = data(cb -> model.loadInteriorData(ctx, rc, cb));
        damaged(inside.getData().get(0).getQuestions().get(0), "/nowhere/seat.jpg");
        InteriorUploadUtils interior = InteriorUploadUtils.getInstance();
        String seat = inside.getData().get(0).getPointCode();
        assertTrue(interior.preparePoint(seat, "1", rc, inside.getData().get(0), inside));
        interior.startUpload(seat);
        StubServerRule.await(() -> interior.getUploadStatus(seat) == UploadStatus.FAIL);
    }

    @Test
    public void aPointPreparedAgainWhileItsPhotoIsCompressingIsHandedInWithoutCrashing() throws Exception {
        String rc = ChecksKit.channelReport(ctx);
        String photo = CameraTestSupport.jpegFile(ctx.getCacheDir(), "again.jpg").getPath();

        AccidentDefecterBean accident = data(cb -> model.loadAccidentDefectInfo(ctx, rc, cb));
        AccidentDefecterBean.DataBean point = accident.getData().get(0);
        String code = point.getPointCode();
        AnswersBean answer = damaged(point.getQuestions().get(0), photo);
        AccentUploadUtils accent = AccentUploadUtils.getInstance();
        assertTrue(accent.preparePoint(code, "1", rc, point, accident));
        accent.startUpload(code);
        // back to the point and "下一部位" again before its photo's compression has reported
        assertTrue(accent.preparePoint(code, "1", rc, point, accident));
        accent.startUpload(code);
        StubServerRule.await(() -> accent.getUploadStatus(code) == UploadStatus.SUCCESS || accent.getUploadStatus(code) == UploadStatus.FAIL);

        assertTrue(accent.preparePoint(code, "1", rc, point, accident));
        accent.startUpload(code);
        StubServerRule.await(() -> accent.getUploadStatus(code) == UploadStatus.SUCCESS);
        String url = answer.getPhotoList().get(0).getPhotoURL();
        assertNotNull(url);
        assertFalse(url.isEmpty());
        assertEquals(url, sentPhoto(data(cb -> model.loadAccidentDefectInfo(ctx, rc, cb))));
    }

    @Test
    public void pagePipelinesUploadThePhotosThenHandThePageIn() throws Exception {
        String rc = ChecksKit.channelReport(ctx);
        String photo = CameraTestSupport.jpegFile(ctx.getCacheDir(), "page.jpg").getPath();

        FireDefecterBean fire = data(cb -> model.loadFireDefectInfo(ctx, rc, cb));
        AnswersBean burnt = damaged(fire.data.get(0), photo);
        assertTrue(FireUploadUtils.getInstance().loadData("1", rc, fire));
        awaitEvent(FlagBase.FIRE_FINISHED_FLAG, null);
        assertFalse(burnt.getPhotoList().get(0).getPhotoURL().isEmpty());
        assertEquals("", draft(FireUploadUtils.getInstance(), "defect_fire_accident_" + rc));

        FireDefecterBean power = data(cb -> model.loadPowerData(ctx, rc, cb));
        damaged(power.data.get(0), photo);
        assertTrue(PowerUploadUtils.getInstance().checkAndUpload("1", rc, power));
        awaitEvent(FlagBase.POWER_FINISHED_FLAG, null);
        assertEquals("", draft(PowerUploadUtils.getInstance(), "power_accident_" + rc));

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
        String rc = ChecksKit.channelReport(ctx);
        HashMap<String, String> params = new HashMap<>();
        params.put("reportCode", rc);
        ProcessPhotoBean.ProcessData group = ((ProcessPhotoBean) ChecksKit.ask(InterfaceManage.UICallBack.class, cb ->
                CarPhotoModel.getInstance().loadCarPhoto(ctx, params, cb))[2]).getData();
        group.setReportCode(rc);
        for (ProcessPhotoBean.ProcessData.ProcessPhotos p : group.getPhotoes()) {
            p.setLocalPhotoPath(CameraTestSupport.jpegFile(ctx.getCacheDir(), p.getPhotoCode() + ".jpg").getPath());
        }
        assertTrue(UploadImageUtil.getInstance().prepareUpload("car_photo", "1", group));
        awaitEvent(FlagBase.CAR_PHOTO_FINISHED_FLAG, UploadStatus.SUCCESS);
        ProcessPhotoBean again = (ProcessPhotoBean) ChecksKit.ask(InterfaceManage.UICallBack.class, cb -> CarPhotoModel.getInstance().loadCarPhoto(ctx, params, cb))[2];
        assertEquals(group.getPhotoes().get(0).getPhotoPath(), again.getData().getPhotoes().get(0).getPhotoPath());
    }

    @Test
    public void recordedVideosAreUploadedThenTheConfigIsSaved() throws Exception {
        String rc = ChecksKit.channelReport(ctx);
        HashMap<String, String> params = new HashMap<>();
        params.put("reportCode", rc);
        GetNewVideoConfigBean.NewVideoConfigDataBean config = ((GetNewVideoConfigBean) ChecksKit.ask(InterfaceManage.UICallBack.class, cb ->
                VideoRecordModel.getNewVideoConfig(ctx, params, cb))[2]).getData();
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
        assertEquals("", draft(videos, "new_video_detection/" + rc));
        assertTrue(first.getVideoAddress().startsWith(config.getVodAddress()));
    }
}

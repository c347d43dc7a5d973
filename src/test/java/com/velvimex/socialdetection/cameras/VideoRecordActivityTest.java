package com.velvimex.socialdetection.cameras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.ChecksKit;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.RxBusEventBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import stubserver.StubServerRule;

/** The additional videos. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class VideoRecordActivityTest {

    /**
     * Media scanner stand-in: the platform turns the file named as the camera's output into a
     * media URI before the camera app starts; here the scan answers with the file itself.
     */
    public static final class MediaScanner extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        CameraTestSupport.start();
        CameraTestSupport.routes();
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    private ActivityController<VideoRecordActivity> openByRoute(String vType) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        VideoRecordActivity.launchRecord(from, new ArrayList<CloudDetectionInfoBean.DataBean.vedioItem>(), vType, "R200");
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("route /cloudcheck/native_vdieo_recode", intent);
        return Robolectric.buildActivity(VideoRecordActivity.class, intent).setup();
    }

    public static Intent capture(Activity activity) {
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if ("android.media.action.VIDEO_CAPTURE".equals(started.intent.getAction())) {
                return started.intent;
            }
        }
        return null;
    }

    /** The camera app stand-in: writes the clip where it was asked to and reports its length. */
    public static void record(Intent capture, long millis) throws Exception {
        File out = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            stream.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(out.getPath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
    }

    @Test
    public void recordedVideoFillsTheFirstSlotAndTheListGoesBackOnExit() throws Exception {
        ActivityController<VideoRecordActivity> controller = openByRoute("1");
        VideoRecordActivity activity = controller.get();
        assertEquals("1", activity.vType);
        assertEquals("R200", activity.mDirpath);
        assertEquals(View.VISIBLE, activity.first_camera_fl.getVisibility());
        assertEquals(View.GONE, activity.second_camera_fl.getVisibility());

        activity.first_camera_status_iv.performClick();
        Intent capture = capture(activity);
        assertNotNull(capture);
        assertEquals(30, capture.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        record(capture, 12000);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(1, activity.videoItems.size());
        assertEquals("12", activity.videoItems.get(0).duration);
        assertEquals(View.VISIBLE, activity.second_camera_fl.getVisibility());
        assertEquals(View.VISIBLE, activity.delete_first_camera_iv.getVisibility());

        // A cancelled recording adds nothing.
        activity.second_camera_status_iv.performClick();
        shadowOf(activity).receiveResult(capture(activity), Activity.RESULT_CANCELED, null);
        assertEquals(1, activity.videoItems.size());

        ChecksKit.Bus bus = new ChecksKit.Bus();
        RxBus2.get().register(bus);
        controller.pause().stop().destroy();
        RxBus2.get().unregister(bus);
        List<RxBusEventBean> events = bus.of(RxBusEventBean.class);
        assertEquals(1, events.size());
        assertEquals(Integer.valueOf(1111), events.get(0).getId());
        assertEquals(1, ((List<?>) events.get(0).obj).size());
    }

    @Test
    public void tooLongVideoIsRefused() throws Exception {
        VideoRecordActivity activity = openByRoute("1").get();
        activity.first_camera_status_iv.performClick();
        Intent capture = capture(activity);
        record(capture, 45000);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals("视频拍摄不得超过30秒，请重新拍摄", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.videoItems.size());
    }

    @Test
    public void submitWithoutVideosAsksForOne() {
        VideoRecordActivity activity = openByRoute("1").get();
        activity.findViewById(R.id.toolbar_title_right_tv).performClick();
        assertEquals("请拍摄视频", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedSubmitClosesTheLoadingDialog() {
        VideoRecordActivity activity = openByRoute("1").get();
        activity.findViewById(R.id.toolbar_title_right_tv).performClick();
        assertEquals("请拍摄视频", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void submitDuringCompressionUploadsOnceTheCompressedVideo() throws Exception {
        final VideoRecordActivity activity = openByRoute("1").get();
        activity.first_camera_status_iv.performClick();
        Intent capture = capture(activity);
        record(capture, 8000);
        // A clip the compressor can read, so the compression started by the recording succeeds.
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 320, 240);
        format.setLong(MediaFormat.KEY_DURATION, 8000000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()),
                format, new byte[64]);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);

        // Submitted before the compression has reported anything.
        activity.findViewById(R.id.toolbar_title_right_tv).performClick();
        StubServerRule.await(() -> "视频上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, activity.videoItems.get(0).iscompress);
        // One upload, of the compressed copy: the network error and the upload failure.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void uploadAnswerAfterLeavingTheScreenIsDropped() throws Exception {
        ActivityController<VideoRecordActivity> controller = openByRoute("1");
        VideoRecordActivity activity = controller.get();
        activity.first_camera_status_iv.performClick();
        Intent capture = capture(activity);
        record(capture, 8000);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        activity.findViewById(R.id.toolbar_title_right_tv).performClick();

        controller.pause().stop().destroy();
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        final String networkError = activity.getString(R.string.toast_port_error);
        StubServerRule.await(() -> networkError.equals(ShadowToast.getTextOfLatestToast()));
        RxJavaPlugins.setErrorHandler(null);
        assertTrue(String.valueOf(crashes), crashes.isEmpty());
    }

    @Test
    public void submitUploadsTheLocalVideoOrReportsTheFailure() throws Exception {
        final VideoRecordActivity activity = openByRoute("1").get();
        activity.first_camera_status_iv.performClick();
        Intent capture = capture(activity);
        record(capture, 8000);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);

        activity.findViewById(R.id.toolbar_title_right_tv).performClick();
        // Without the server replacement the upload address request fails and the screen stays.
        StubServerRule.await(() -> "视频上传失败，请重试".equals(ShadowToast.getTextOfLatestToast())
                || activity.isFinishing());
    }

    @Test
    public void deletingAVideoBeforeARejectedOneMovesItsReasonAlong() {
        ArrayList<CloudDetectionInfoBean.DataBean.vedioItem> items = new ArrayList<>();
        for (String path : new String[]{"/sdcard/new.mp4", "http://v.test/rejected.mp4", "http://v.test/original.mp4"}) {
            CloudDetectionInfoBean.DataBean.vedioItem item = new CloudDetectionInfoBean.DataBean.vedioItem();
            item.videoPath = path;
            items.add(item);
        }
        items.get(1).rejectReason = "画面模糊";
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        VideoRecordActivity.launchRecord(from, items, "2", "R200");
        VideoRecordActivity activity = Robolectric.buildActivity(VideoRecordActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        activity.delete_first_camera_iv.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_right).performClick();
        assertEquals("视频1驳回原因：画面模糊", activity.first_reject_reason.getText().toString());
        assertEquals(View.GONE, activity.second_reject_reason.getVisibility());
        // The original server video now in the second slot cannot be deleted.
        assertEquals(View.GONE, activity.delete_second_camera_iv.getVisibility());
    }

    @Test
    public void deletingAVideoWhileTheNextCompressesLeavesTheCompressionToThatVideo() throws Exception {
        VideoRecordActivity activity = openByRoute("1").get();
        activity.first_camera_status_iv.performClick();
        Intent capture = capture(activity);
        record(capture, 8000);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        activity.second_camera_status_iv.performClick();
        capture = capture(activity);
        record(capture, 8000);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()),
                MediaFormat.createVideoFormat("video/avc", 320, 240), new byte[64]);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);

        // The first video is deleted before the second one's compression reports back.
        activity.delete_first_camera_iv.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_right).performClick();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, activity.videoItems.get(0).iscompress);
    }
}

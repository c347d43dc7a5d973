package com.velvimex.socialdetection.archives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.TextView;

import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.archives.activity.ArchivesCarDetailActivity;
import com.velvimex.socialdetection.cameras.CameraTestSupport;
import com.velvimex.socialdetection.cameras.VideoRecordActivity;
import com.velvimex.socialdetection.cameras.VideoRecordActivityTest;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.diagnose.CheckDiagnoseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import stubserver.ServerMain;
import stubserver.StubServerRule;

/**
 * The cameras module's calls against the server replacement: the car archive detail, the ECU data upload
 * and the video upload. The JVM needs the server replacement's hosts file and trust store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CamerasServerTest {

    private Activity from;

    @Before
    public void setUp() throws Exception {
        File dir = Files.createTempDirectory("stubserver").toFile();
        String report = "{\"reportCode\":\"%s\",\"kind\":\"cloud\",\"status\":\"draft\",\"createTime\":\"2024-05-01 10:00:00\","
                + "\"entry\":{\"vin\":\"LSVAA4182E2123456\",\"license\":\"京A12345\",\"carLocationCity\":\"北京\"}}";
        Files.write(new File(dir, "state.json").toPath(), ("{\"reports\":{\"R500\":" + String.format(report, "R500")
                + ",\"1\":" + String.format(report, "1") + "}}").getBytes(StandardCharsets.UTF_8));
        ServerMain.start(dir);
        CameraTestSupport.start();
        CameraTestSupport.routes();
        Robolectric.setupContentProvider(VideoRecordActivityTest.MediaScanner.class, MediaStore.AUTHORITY);
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        ServerMain.stop();
    }

    @Test
    public void carArchiveDetailComesFromTheServer() throws Exception {
        ArchivesCarDetailActivity.navigateToGarageDetail(from, "R500", "", "", "8", "", "LSVAA4182E2123456");
        Intent intent = shadowOf(from).getNextStartedActivity();
        ArchivesCarDetailActivity activity = Robolectric.buildActivity(ArchivesCarDetailActivity.class, intent).setup().get();
        final TextView vin = activity.findViewById(R.id.car_details_vin_tv);
        StubServerRule.await(() -> "LSVAA4182E2123456".equals(vin.getText().toString()));
        assertEquals("京A12345", ((TextView) activity.findViewById(R.id.car_details_base_license_tv)).getText().toString());
        assertEquals("北京", ((TextView) activity.findViewById(R.id.car_details_location_tv)).getText().toString());
    }

    @Test
    public void ecuDataOfTheDiagnosisIsUploaded() throws Exception {
        CameraTestSupport.freshDiagnoseManager();
        org.robolectric.android.controller.ActivityController<CheckDiagnoseActivity> controller =
                Robolectric.buildActivity(CheckDiagnoseActivity.class).setup();
        CheckDiagnoseActivity activity = controller.get();
        activity.findViewById(R.id.blue_tooth_connect_btn).performClick();
        File saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "diag.json");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            out.write("{\"vin\":\"LSVAA4182E2123456\",\"ecus\":[{\"name\":\"ECM\"}]}".getBytes(StandardCharsets.UTF_8));
        }
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("send.cyp.action.save.diagnosedata.success").putExtra("path", saved.getPath()));
        final TextView shown = activity.findViewById(R.id.blue_tooth_show_tv);
        // The screen shows the ECU data once the server has taken it.
        StubServerRule.await(() -> shown.getText().toString().contains("ECM"));
        controller.pause().stop().destroy();
    }

    @Test
    public void recordedVideoIsUploadedAndReplacedByItsAddress() throws Exception {
        VideoRecordActivity.launchRecord(from, new ArrayList<CloudDetectionInfoBean.DataBean.vedioItem>(), "1", "R500");
        Intent intent = shadowOf(from).getNextStartedActivity();
        final VideoRecordActivity activity = Robolectric.buildActivity(VideoRecordActivity.class, intent).setup().get();
        activity.findViewById(R.id.first_camera_status_iv).performClick();
        Intent capture = VideoRecordActivityTest.capture(activity);
        VideoRecordActivityTest.record(capture, 9000);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);

        activity.findViewById(R.id.toolbar_title_right_tv).performClick();
        StubServerRule.await(activity::isFinishing);
        String address = ((CloudDetectionInfoBean.DataBean.vedioItem) getVideos(activity).get(0)).videoPath;
        assertTrue(address, address.startsWith("https://img.example/vod/R500/"));
    }

    private static ArrayList<?> getVideos(VideoRecordActivity activity) throws Exception {
        java.lang.reflect.Field f = VideoRecordActivity.class.getDeclaredField("videoItems");
        f.setAccessible(true);
        return (ArrayList<?>) f.get(activity);
    }
}

package com.velvimex.socialdetection.basecomponents.retrofit.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.cameras.CameraTestSupport;
import com.velvimex.socialdetection.checks.adapter.CheckUi;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.Stream;

import stubserver.ServerMain;
import stubserver.StubServerRule;

/** The request demo screen: the activity list loaded three ways, and the photo upload with its progress dialog. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitMainActivityServerTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private RetrofitMainActivity activity;

    @Before
    public void setUp() {
        CheckUi.grantPermissions();
        activity = Robolectric.buildActivity(RetrofitMainActivity.class).setup().get();
    }

    @Test
    public void threeLoadButtonsShowTheFirstActivity() throws Exception {
        int before = ShadowToast.shownToastCount();
        activity.findViewById(R.id.execute_get_btn2).performClick(); // raw bean: parsed, nothing shown
        activity.findViewById(R.id.mvp_resolve_btn).performClick();
        TextView result = activity.findViewById(R.id.main_tv);
        StubServerRule.await(() -> "春季车况检测月".equals(result.getText().toString()));

        activity.findViewById(R.id.execute_get_btn).performClick();
        StubServerRule.await(() -> ShadowToast.shownToastCount() == before + 2);
        assertEquals("春季车况检测月", ShadowToast.getTextOfLatestToast());
        // the presenter's and the model's toasts only: no request failed
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(before + 2, ShadowToast.shownToastCount());
    }

    @Test
    public void uploadSendsThePhotoUnderItsProgressDialog() throws Exception {
        File folder = new File(PathManagerBase.attachmentDir + "appphoto/");
        File photo = CameraTestSupport.jpegFile(folder, "appphoto.jpg");
        activity.findViewById(R.id.retrofit_upload_btn).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        // the progress handler closes the dialog once every byte is sent
        StubServerRule.await(() -> !progress.isShowing());

        byte[] sent = Files.readAllBytes(photo.toPath());
        StubServerRule.await(() -> {
            try (Stream<java.nio.file.Path> files = Files.walk(new File(server.dir(), "objects").toPath())) {
                return files.filter(Files::isRegularFile).count() == 1;
            }
        });
        try (Stream<java.nio.file.Path> files = Files.walk(new File(server.dir(), "objects").toPath())) {
            assertArrayEquals(sent, Files.readAllBytes(files.filter(Files::isRegularFile).findFirst().get()));
        }
    }

    @Test
    public void failedUploadClosesItsProgressDialog() throws Exception {
        // the server can't be reached: the upload fails and the dialog must not keep the screen blocked
        CameraTestSupport.jpegFile(new File(PathManagerBase.attachmentDir + "appphoto/"), "appphoto.jpg");
        ServerMain.stop();
        int shown = ShadowDialog.getShownDialogs().size();
        activity.findViewById(R.id.retrofit_upload_btn).performClick();
        Dialog progress = ShadowDialog.getShownDialogs().get(shown); // the screen's own, before the client's loading dialog
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        StubServerRule.await(() -> !progress.isShowing());
    }
}

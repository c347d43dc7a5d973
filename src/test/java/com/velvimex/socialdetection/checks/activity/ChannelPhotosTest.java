package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CheckBox;

import androidx.core.content.FileProvider;

import com.otaliastudios.cameraview.CameraShots;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.cameras.CameraImplActivity;
import com.velvimex.socialdetection.cameras.CameraTestSupport;
import com.velvimex.socialdetection.checks.ChecksKit;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.model.CarPhotoModel;
import com.velvimex.socialdetection.checks.model.ProcessPhotoModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServerRule;

/** Step 2's photo entries: procedure photos (here: "documents not found") and car photos taken with the camera. */
public class ChannelPhotosTest extends ChannelScreenTest {

    private static ProcessPhotoBean.ProcessData onServer(boolean car, String report) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("reportCode", report);
        return ((ProcessPhotoBean) ChecksKit.ui(cb -> {
            if (car) {
                CarPhotoModel.getInstance().loadCarPhoto(CypAppUtils.getContext(), params, cb);
            } else {
                ProcessPhotoModel.getInstance().getProcessPhoto(CypAppUtils.getContext(), params, cb);
            }
        })).getData();
    }

    @Test
    public void procedureDocumentsNotFoundAreSubmittedWithThePlaceholder() throws Exception {
        String report = ChannelUi.report(true);
        ProcessPhotoActivity screen = openEntry("/cloudcheck/process_photo", report);
        StubServerRule.await(() -> ChannelUi.shows(ChannelUi.root(screen), "行驶证正本"));

        // submitting with required photos missing is refused
        screen.findViewById(R.id.process_photo_submit).performClick();
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.process_photo_not_found_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_right).performClick();
        assertTrue(((CheckBox) screen.findViewById(R.id.process_photo_checkbox)).isChecked());
        screen.findViewById(R.id.process_photo_submit).performClick();
        assertTrue(screen.isFinishing());

        StubServerRule.await(() -> reported(FlagBase.PROCESS_PHOTO_FINISHED_FLAG, UploadStatus.SUCCESS) > 0);
        ProcessPhotoBean.ProcessData saved = onServer(false, report);
        assertTrue(saved.isProcedurePhotoNotFound());
        assertEquals(1, saved.getPhotoes().get(0).getNotFound());
        assertFalse(saved.getPhotoes().get(0).getPhotoPath().isEmpty());
    }

    @Test
    public void carPhotosTakenWithTheCameraAreUploadedAndStored() throws Exception {
        String report = ChannelUi.report(true);
        CarPhotoActivity screen = openEntry("/cloudcheck/car_photo", report);
        StubServerRule.await(() -> ChannelUi.shows(ChannelUi.root(screen), "左前45度"));

        // the first slot opens the camera on the car photo list; four shots fill the four required slots
        ((android.view.ViewGroup) screen.findViewById(R.id.car_photo_list)).getChildAt(0)
                .findViewById(R.id.open_plat_form_take_photo_layout).performClick();
        Intent intent = ChannelUi.next(screen);
        assertEquals(CameraImplActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CameraImplActivity> camera = Robolectric.buildActivity(CameraImplActivity.class, intent).setup();
        Field beans = com.velvimex.socialdetection.cameras.CameraBaseActivity.class.getDeclaredField("cameraBeans");
        beans.setAccessible(true);
        for (int i = 0; i < 4; i++) {
            final int slot = i;
            CameraShots.deliver(camera.get().camera_preview_new, CameraTestSupport.jpeg(320, 240), 320, 240);
            StubServerRule.await(() -> ((List<com.velvimex.socialdetection.cameras.bean.CameraBean>) beans.get(camera.get()))
                    .get(slot).getPhotoLocalPath() != null && !((List<com.velvimex.socialdetection.cameras.bean.CameraBean>) beans.get(camera.get())).get(slot).getPhotoLocalPath().isEmpty());
        }
        camera.pause().stop().destroy();
        ChannelUi.idle();

        screen.findViewById(R.id.car_photo_submit).performClick();
        assertTrue(screen.isFinishing());
        StubServerRule.await(() -> reported(FlagBase.CAR_PHOTO_FINISHED_FLAG, UploadStatus.SUCCESS) > 0);
        ProcessPhotoBean.ProcessData saved = onServer(true, report);
        for (int i = 0; i < 4; i++) {
            assertFalse(saved.getPhotoes().get(i).getPhotoDesc(), saved.getPhotoes().get(i).getPhotoPath().isEmpty());
        }
        assertTrue(saved.getPhotoes().get(4).getPhotoPath().isEmpty());
    }

    @Test
    public void videoListComesFromTheServerAndSubmitNeedsTheClips() throws Exception {
        String report = ChannelUi.report(true);
        NewVideoActivity screen = openEntry("/cloudcheck/new_video", report);
        StubServerRule.await(() -> ChannelUi.shows(ChannelUi.root(screen), "车辆外观环绕"));
        screen.findViewById(R.id.new_video_submit).performClick();
        assertEquals("请添加未拍视频!", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    /**
     * FileProvider keeps an authority's roots from its first use and PathManagerBase its folder from the first test
     * that read it: the storage is pointed at that folder's and the roots are read afresh (and dropped after).
     */
    private static void freshFileProviderRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void tappingAVideoItemHandsTheCameraAContentUri() throws Exception {
        String report = ChannelUi.report(true);
        NewVideoActivity screen = openEntry("/cloudcheck/new_video", report);
        StubServerRule.await(() -> ChannelUi.shows(ChannelUi.root(screen), "车辆外观环绕"));
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_VIDEO_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(camera, capture);
        File storage = new File(PathManagerBase.socialDetectionDir).getParentFile().getParentFile().getParentFile().getParentFile();
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
        freshFileProviderRoots();
        try {
            ChannelUi.tap(ChannelUi.root(screen), "车辆外观环绕");
            Uri output = ChannelUi.next(screen).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals("content", output.getScheme());
        } finally {
            freshFileProviderRoots();
        }
    }
}

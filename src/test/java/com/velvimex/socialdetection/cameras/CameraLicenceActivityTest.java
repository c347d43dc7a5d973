package com.velvimex.socialdetection.cameras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.checks.ChecksKit;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import stubserver.StubServerRule;

/** The licence camera, reached by its route, and its camera surface. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CameraLicenceActivityTest {

    private static Intent startedForResult(Activity activity, int requestCode) {
        org.robolectric.shadows.ShadowActivity.IntentForResult started;
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (started.requestCode == requestCode) {
                return started.intent;
            }
        }
        return null;
    }

    @Before
    public void setUp() throws Exception {
        CameraTestSupport.start();
        CameraTestSupport.routes();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    }

    private CameraLicenceActivity openByRoute(String position) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("photo_position", position);
        IntentUtil.aRouterIntent(from, "/camera/ocr/licence", bundle);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("route /camera/ocr/licence", intent);
        assertEquals(CameraLicenceActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CameraLicenceActivity.class, intent).setup().get();
    }

    @Test
    public void albumPhotoIsCompressedAndPostedForTheDrivingLicence() throws Exception {
        CameraLicenceActivity activity = openByRoute("0");
        assertEquals("将行驶证正面置于此区域", activity.camera_licence_guide_info_tv.getText().toString());
        ChecksKit.Bus bus = new ChecksKit.Bus();
        RxBus2.get().register(bus);

        CameraTestSupport.tick();
        activity.mCameraLicenceAlbumFl.performClick();
        Intent pick = startedForResult(activity, 10062);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = CameraTestSupport.jpegFile(RuntimeEnvironment.getApplication().getExternalFilesDir("test"), "licence.jpg");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        RxBus2.get().unregister(bus);
        List<RxBusLicenceEvent> events = bus.of(RxBusLicenceEvent.class);

        assertEquals(1, events.size());
        assertEquals(Integer.valueOf(31010), events.get(0).getId());
        File out = new File(events.get(0).getLicenceFile());
        assertTrue(out.getPath(), out.isFile() && out.getPath().contains("/drivingLicenseFolder/"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void surfaceShotIsReviewedThenPostedForTheRegistration() throws Exception {
        final CameraLicenceActivity activity = openByRoute("1");
        CameraSurfaceView surface = activity.cameraSurface;
        assertNotNull(surface);
        surface.surfaceCreated(surface.getHolder());

        // The shutter asks the camera for a picture and shows the saving dialog.
        CameraTestSupport.tick();
        activity.mCameraTakePictureIv.performClick();
        assertNotNull(ShadowDialog.getLatestDialog());

        // The camera stand-in hands over a frame: it is saved, reviewed and posted.
        Field callback = CameraSurfaceView.class.getDeclaredField("pictureCallback");
        callback.setAccessible(true);
        ((Camera.PictureCallback) callback.get(surface)).onPictureTaken(CameraTestSupport.jpeg(640, 480), null);
        StubServerRule.await(() -> activity.mTouchEventLayout.getVisibility() == View.VISIBLE);

        ChecksKit.Bus bus = new ChecksKit.Bus();
        RxBus2.get().register(bus);
        CameraTestSupport.tick();
        activity.mCameraEnsurePictureIv.performClick();
        assertTrue(activity.isFinishing());
        StubServerRule.await(() -> bus.of(RxBusLicenceEvent.class).size() == 1);
        RxBus2.get().unregister(bus);
        List<RxBusLicenceEvent> events = bus.of(RxBusLicenceEvent.class);
        assertEquals(Integer.valueOf(31030), events.get(0).getId());
        assertTrue(new File(events.get(0).getLicenceFile()).isFile());
    }

    @Test
    public void flashButtonTurnsTheTorchOnFirst() throws Exception {
        CameraLicenceActivity activity = openByRoute("0");
        activity.cameraSurface.surfaceCreated(activity.cameraSurface.getHolder());
        CameraTestSupport.tick();
        activity.mCameraLicenceUpIv.performClick();
        assertTrue(activity.flashOn);
    }
}

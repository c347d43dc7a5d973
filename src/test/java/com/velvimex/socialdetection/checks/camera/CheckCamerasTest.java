package com.velvimex.socialdetection.checks.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.*;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.cameras.CameraTestSupport;
import com.velvimex.socialdetection.checks.ChecksKit;
import com.velvimex.socialdetection.checks.bean.RxBusTradingHallEvent;
import com.velvimex.socialdetection.checks.bean.ValuationInfoBean;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import stubserver.StubServerRule;

/** Camera screens: the additional photo camera, the valuation camera and the guided camera. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, shadows = CheckCamerasTest.ShotCamera.class)
public class CheckCamerasTest {

    /** Test support: the camera hands a real JPEG to the picture callback (Robolectric's camera hands an empty one). */
    @Implements(Camera.class)
    public static class ShotCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpg) {
            jpg.onPictureTaken(CameraTestSupport.jpeg(800, 600), null);
        }
    }

    /**
     * Test support: the media store of a device for an app that targets API 28, where the DATA column may hold a file
     * path (Robolectric's media provider refuses it, as for apps targeting API 29+).
     */
    public static class LegacyMedia extends ContentProvider {
        static String data;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return "image/jpeg"; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            data = values.getAsString(MediaStore.Images.ImageColumns.DATA);
            return Uri.withAppendedPath(uri, "1");
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(new File(data), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    private final ChecksKit.Bus bus = new ChecksKit.Bus();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RxBus2.get().register(bus);
    }

    @After
    public void tearDown() {
        RxBus2.get().unregister(bus);
    }

    private RxBusTradingHallEvent lastEvent() {
        shadowOf(Looper.getMainLooper()).idle();
        List<RxBusTradingHallEvent> events = bus.of(RxBusTradingHallEvent.class);
        return events.get(events.size() - 1);
    }

    /** Started as CloudDetectionEntryPhotoActivity's "take photo" starts it (request code 10063). */
    private ActivityController<CameraAdditionalPhotoActivity> additional(String folder) {
        Bundle extras = new Bundle();
        extras.putString("folderName", folder);
        extras.putString("fileName", "0101120000000");
        return Robolectric.buildActivity(CameraAdditionalPhotoActivity.class, new Intent(app, CameraAdditionalPhotoActivity.class).putExtras(extras)).setup();
    }

    private static File[] photos(String folder) {
        File[] files = new File(PathManagerBase.attachmentDir + folder + "/").listFiles();
        return files == null ? new File[0] : files;
    }

    private static void shoot(View shutter) throws Exception {
        shutter.performClick();
        StubServerRule.await(() -> "图片生成成功!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void additionalPhotoIsShotMarkedAndRemarked() throws Exception {
        SharedPrefersUtils.putValue(app, "remarks_course", true);
        ActivityController<CameraAdditionalPhotoActivity> c = additional("R-add-1");
        CameraAdditionalPhotoActivity a = c.get();
        shoot(a.camera_take_picture_iv);
        File[] shot = photos("R-add-1");
        assertEquals(1, shot.length);
        Bitmap saved = BitmapFactory.decodeFile(shot[0].getPath());
        assertEquals(1600, saved.getWidth());
        assertEquals(1200, saved.getHeight());

        a.camera_next_tv.performClick();
        assertEquals(View.VISIBLE, a.camera_edit_photo_layout.getVisibility());
        a.mark_remarks_ll.performClick();
        long t = SystemClock.uptimeMillis();
        a.camera_preview_ptl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        a.voice_remarks_edt.setText("左前门划痕");
        a.camera_header_edit_photo_sure_iv.performClick();
        assertTrue(a.isFinishing());
        List<HashMap<String, Object>> rows = CYPDBHelper.getHelper(app).queryList("SELECT * FROM tb_remarksInfo WHERE key_id = '"
                + shot[0].getName().replace(".jpg", "") + "'");
        assertEquals(1, rows.size());
        assertEquals("左前门划痕", rows.get(0).get("voice_remarks"));
        assertEquals("300", rows.get(0).get("x_point"));
        c.pause().stop().destroy();
        assertEquals(Integer.valueOf(40016), lastEvent().getId());
    }

    @Test
    public void valuationPhotosAreShotInTurnAndHandedBackOnExit() throws Exception {
        // as ValuationExpandableListAdapter.startCamera starts it for the first slot (flag 40012)
        Bundle extras = new Bundle();
        extras.putSerializable("valuationInfo", new Gson().fromJson("{\"imageCategories\":[{\"imageInfos\":[{\"photoCode\":\"P1\","
                + "\"photoDesc\":\"左前45度\",\"imageRemarks\":[{\"remark\":\"反光\"},{\"remark\":\"模糊\"}]},{\"photoDesc\":\"正后方\"}]}]}",
                ValuationInfoBean.DataBean.class));
        extras.putString("valuationPicPath", "");
        extras.putInt("valuationFlag", 40012);
        ActivityController<CameraHorizontalActivity> c = Robolectric.buildActivity(CameraHorizontalActivity.class,
                new Intent(app, CameraHorizontalActivity.class).putExtras(extras)).setup();
        Activity a = c.get();
        TextView desc = a.findViewById(R.id.camera_photo_desc_tv);
        assertEquals("左前45度", desc.getText().toString());
        assertEquals("反光,模糊", ((TextView) a.findViewById(R.id.camera_remake_reason_tv)).getText().toString());

        a.findViewById(R.id.camera_take_picture_iv).performClick();
        StubServerRule.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片保存成功"));
        a.findViewById(R.id.camera_next_tv).performClick();
        assertEquals("正后方", desc.getText().toString());
        a.findViewById(R.id.camera_carry_out_iv).performClick();
        assertTrue(a.isFinishing());
        RxBusTradingHallEvent event = lastEvent();
        assertEquals(Integer.valueOf(40012), event.getId());
        Bitmap saved = BitmapFactory.decodeFile(event.getmValuationInfoBean().getImageCategories().get(0).getImageInfos().get(0).getLocalPhotoPath());
        assertEquals("turned upright", 600, saved.getWidth());
        c.pause().stop().destroy();
    }

    @Test
    public void guidedCameraSavesTheShotAndCyclesTheGuides() {
        ShadowContentResolver.registerProviderInternal("media", new LegacyMedia());
        ActivityController<CameraLevelActivity> c = Robolectric.buildActivity(CameraLevelActivity.class).setup();
        CameraLevelActivity a = c.get();
        TextView guide = a.findViewById(R.id.camera_line_text_tv);
        assertEquals("车顶", guide.getText().toString());
        a.findViewById(R.id.camera_next_tv).performClick();
        assertEquals("车顶棚(天窗)", guide.getText().toString());

        CameraPreview preview = a.findViewById(R.id.cameraPreview);
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(preview.getHolder());
            cb.surfaceChanged(preview.getHolder(), 0, 1600, 1200);
        }
        ViewGroup take = a.findViewById(R.id.take_photo_layout);
        for (int i = 0; i < take.getChildCount(); i++) {
            if (take.getChildAt(i) instanceof ImageView && take.getChildAt(i).getId() == View.NO_ID) {
                take.getChildAt(i).performClick(); // the shutter: android:onClick="takePhoto"
            }
        }
        assertEquals(View.VISIBLE, a.findViewById(R.id.remark_layout).getVisibility());
        File[] saved = new File(CameraLevelActivity.mediaSaveDir).listFiles();
        assertEquals(1, saved.length);
        assertEquals(saved[0].getPath(), LegacyMedia.data);
        assertNotNull(((ImageView) a.findViewById(R.id.camera_show_image)).getDrawable());
        a.findViewById(R.id.camera_remark_btn).performClick();
        assertEquals(View.VISIBLE, take.getVisibility());
        c.pause().stop().destroy();
    }
}
